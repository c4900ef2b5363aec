/*
 * Holds fixed references to the views of a sign-up contract layout. That layout has a
 * RelativeLayout root, a confirm card with an icon, title and description TextViews, and two
 * LinearLayout blocks, each with a SwitchCompat, a Button and a description. Both inflate methods
 * build the hierarchy and end in bind, and callers with an already inflated root can call bind
 * directly. bind resolves every required child exactly once and then passes them to the private
 * constructor. Because all fields are final, the references never change after construction and no
 * later lookups happen.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class SignUpContractBinding implements ViewBinding {
  /**
   * Returned by getRoot, and bind also stores this same object in contractBackground.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not found by id: bind casts the root itself, so this field and rootView refer to one
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout contractBackground;

  @NonNull
  public final MaterialCardView contractConfirm;

  @NonNull
  public final IconicsImageView contractConfirmIcon;

  @NonNull
  public final TextView contractDescription;

  @NonNull
  public final TextView contractTitle;

  @NonNull
  public final TextView privacyDescription;

  @NonNull
  public final LinearLayout privacyLayout;

  @NonNull
  public final SwitchCompat privacySwitch;

  @NonNull
  public final Button privacyTitle;

  @NonNull
  public final TextView tosDescription;

  @NonNull
  public final LinearLayout tosLayout;

  @NonNull
  public final SwitchCompat tosSwitch;

  @NonNull
  public final Button tosTitle;

  /**
   * Private, so instances come only from bind, which has already checked that each of these views
   * is non-null.
   */
  private SignUpContractBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contractBackground, @NonNull MaterialCardView contractConfirm,
      @NonNull IconicsImageView contractConfirmIcon, @NonNull TextView contractDescription,
      @NonNull TextView contractTitle, @NonNull TextView privacyDescription,
      @NonNull LinearLayout privacyLayout, @NonNull SwitchCompat privacySwitch,
      @NonNull Button privacyTitle, @NonNull TextView tosDescription,
      @NonNull LinearLayout tosLayout, @NonNull SwitchCompat tosSwitch, @NonNull Button tosTitle) {
    this.rootView = rootView;
    this.contractBackground = contractBackground;
    this.contractConfirm = contractConfirm;
    this.contractConfirmIcon = contractConfirmIcon;
    this.contractDescription = contractDescription;
    this.contractTitle = contractTitle;
    this.privacyDescription = privacyDescription;
    this.privacyLayout = privacyLayout;
    this.privacySwitch = privacySwitch;
    this.privacyTitle = privacyTitle;
    this.tosDescription = tosDescription;
    this.tosLayout = tosLayout;
    this.tosSwitch = tosSwitch;
    this.tosTitle = tosTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static SignUpContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so a parent can still supply layout params during
   * inflation; attaching happens separately through addView. When attachToParent is true, parent
   * must be non-null because addView is called on it directly.
   */
  @NonNull
  public static SignUpContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sign_up_contract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inside the labeled block, id is set before every lookup, so when a lookup returns null and
   * break leaves the block, id still names the view that was absent. Only the first missing view
   * in this order is reported. For example, if privacyLayout is absent, the five lookups before it
   * succeed, id holds R.id.privacyLayout at the break, and the later views are never searched.
   */
  @NonNull
  public static SignUpContractBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than the missing-view error.
      RelativeLayout contractBackground = (RelativeLayout) rootView;

      id = R.id.contractConfirm;
      MaterialCardView contractConfirm = ViewBindings.findChildViewById(rootView, id);
      if (contractConfirm == null) {
        break missingId;
      }

      id = R.id.contractConfirmIcon;
      IconicsImageView contractConfirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (contractConfirmIcon == null) {
        break missingId;
      }

      id = R.id.contractDescription;
      TextView contractDescription = ViewBindings.findChildViewById(rootView, id);
      if (contractDescription == null) {
        break missingId;
      }

      id = R.id.contractTitle;
      TextView contractTitle = ViewBindings.findChildViewById(rootView, id);
      if (contractTitle == null) {
        break missingId;
      }

      id = R.id.privacyDescription;
      TextView privacyDescription = ViewBindings.findChildViewById(rootView, id);
      if (privacyDescription == null) {
        break missingId;
      }

      id = R.id.privacyLayout;
      LinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.privacySwitch;
      SwitchCompat privacySwitch = ViewBindings.findChildViewById(rootView, id);
      if (privacySwitch == null) {
        break missingId;
      }

      id = R.id.privacyTitle;
      Button privacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (privacyTitle == null) {
        break missingId;
      }

      id = R.id.tosDescription;
      TextView tosDescription = ViewBindings.findChildViewById(rootView, id);
      if (tosDescription == null) {
        break missingId;
      }

      id = R.id.tosLayout;
      LinearLayout tosLayout = ViewBindings.findChildViewById(rootView, id);
      if (tosLayout == null) {
        break missingId;
      }

      id = R.id.tosSwitch;
      SwitchCompat tosSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tosSwitch == null) {
        break missingId;
      }

      id = R.id.tosTitle;
      Button tosTitle = ViewBindings.findChildViewById(rootView, id);
      if (tosTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view.
      return new SignUpContractBinding((RelativeLayout) rootView, contractBackground,
          contractConfirm, contractConfirmIcon, contractDescription, contractTitle,
          privacyDescription, privacyLayout, privacySwitch, privacyTitle, tosDescription,
          tosLayout, tosSwitch, tosTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // identifies the layout entry instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
