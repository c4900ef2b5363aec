/*
 * Gives the forgot_password layout typed view references, including an email field of the app's
 * CardViewEditText control and a confirmation card with its icon. bind casts the root to serve as
 * the background, then looks up five children by id in a fixed order and throws on the first
 * absent one. inflate creates the tree and defers to bind, and the final fields are set only by
 * the private constructor.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.ralvirex.premiumapp3.ui.controls.CardViewEditText;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class ForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind stores the cast root in both fields.
   */
  @NonNull
  public final RelativeLayout forgotBackground;

  @NonNull
  public final TextView forgotDescription;

  /**
   * Typed with the app's own CardViewEditText, so the view under the forgotEmail id must be that
   * class for the assignment in bind to succeed.
   */
  @NonNull
  public final CardViewEditText forgotEmail;

  @NonNull
  public final MaterialCardView forgotPasswordConfirm;

  @NonNull
  public final IconicsImageView forgotPasswordConfirmIcon;

  @NonNull
  public final TextView forgotTitle;

  private ForgotPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout forgotBackground, @NonNull TextView forgotDescription,
      @NonNull CardViewEditText forgotEmail, @NonNull MaterialCardView forgotPasswordConfirm,
      @NonNull IconicsImageView forgotPasswordConfirmIcon, @NonNull TextView forgotTitle) {
    this.rootView = rootView;
    this.forgotBackground = forgotBackground;
    this.forgotDescription = forgotDescription;
    this.forgotEmail = forgotEmail;
    this.forgotPasswordConfirm = forgotPasswordConfirm;
    this.forgotPasswordConfirmIcon = forgotPasswordConfirmIcon;
    this.forgotTitle = forgotTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the new root for bind; parent, when given, still
    // supplies layout params. A true attachToParent with no parent throws at addView.
    View root = inflater.inflate(R.layout.forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The cast precedes every lookup, so a root of another class fails with ClassCastException
      // before any id is checked.
      RelativeLayout forgotBackground = (RelativeLayout) rootView;

      id = R.id.forgotDescription;
      TextView forgotDescription = ViewBindings.findChildViewById(rootView, id);
      if (forgotDescription == null) {
        break missingId;
      }

      id = R.id.forgotEmail;
      CardViewEditText forgotEmail = ViewBindings.findChildViewById(rootView, id);
      if (forgotEmail == null) {
        break missingId;
      }

      id = R.id.forgotPasswordConfirm;
      MaterialCardView forgotPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.forgotPasswordConfirmIcon;
      IconicsImageView forgotPasswordConfirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordConfirmIcon == null) {
        break missingId;
      }

      id = R.id.forgotTitle;
      TextView forgotTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgotTitle == null) {
        break missingId;
      }

      return new ForgotPasswordBinding((RelativeLayout) rootView, forgotBackground,
          forgotDescription, forgotEmail, forgotPasswordConfirm, forgotPasswordConfirmIcon,
          forgotTitle);
    }
    // Only a break reaches here, with id holding the last attempted lookup. For example, an absent
    // confirmation icon yields a message ending in the resource name of forgotPasswordConfirmIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
