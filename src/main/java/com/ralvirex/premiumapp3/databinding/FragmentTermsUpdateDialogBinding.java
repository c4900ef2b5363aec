/*
 * Holds typed references into the fragment_terms_update_dialog layout: a FrameLayout root and
 * seven required descendants, among them a ProgressBar and a nested FrameLayout container.
 * Construction runs inflate, then bind, then the private constructor. bind looks up each id in a
 * fixed order and throws a NullPointerException naming the first one not found, so no partly
 * filled binding can exist. getRoot returns the same view that was passed to bind.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentTermsUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView mainHolder;

  @NonNull
  public final MaterialCardView termsUpdateDialogAccept;

  @NonNull
  public final TextView termsUpdateDialogAcceptBtnLbl;

  /**
   * This FrameLayout is a descendant found by id, separate from the FrameLayout root held in
   * rootView.
   */
  @NonNull
  public final FrameLayout termsUpdateDialogAcceptContainer;

  @NonNull
  public final TextView termsUpdateDialogDescription;

  @NonNull
  public final ProgressBar termsUpdateDialogSpinner;

  @NonNull
  public final TextView termsUpdateDialogTitle;

  /**
   * Receives only views that bind has already found; it performs no lookups or checks of its own.
   */
  private FragmentTermsUpdateDialogBinding(@NonNull FrameLayout rootView,
      @NonNull CardView mainHolder, @NonNull MaterialCardView termsUpdateDialogAccept,
      @NonNull TextView termsUpdateDialogAcceptBtnLbl,
      @NonNull FrameLayout termsUpdateDialogAcceptContainer,
      @NonNull TextView termsUpdateDialogDescription,
      @NonNull ProgressBar termsUpdateDialogSpinner, @NonNull TextView termsUpdateDialogTitle) {
    this.rootView = rootView;
    this.mainHolder = mainHolder;
    this.termsUpdateDialogAccept = termsUpdateDialogAccept;
    this.termsUpdateDialogAcceptBtnLbl = termsUpdateDialogAcceptBtnLbl;
    this.termsUpdateDialogAcceptContainer = termsUpdateDialogAcceptContainer;
    this.termsUpdateDialogDescription = termsUpdateDialogDescription;
    this.termsUpdateDialogSpinner = termsUpdateDialogSpinner;
    this.termsUpdateDialogTitle = termsUpdateDialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): there is no parent, so the root gets no
   * container-derived layout params and is not attached.
   */
  @NonNull
  public static FragmentTermsUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. Inflating with false keeps the returned view
    // as the layout root that bind expects, and the parent is used only to produce layout params.
    View root = inflater.inflate(R.layout.fragment_terms_update_dialog, parent, false);
    // Requires a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsUpdateDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The seven lookups run in this order, each overwriting id before its search. The first null
      // result breaks out of the block, so later ids are not checked.
      id = R.id.mainHolder;
      CardView mainHolder = ViewBindings.findChildViewById(rootView, id);
      if (mainHolder == null) {
        break missingId;
      }

      id = R.id.termsUpdateDialogAccept;
      MaterialCardView termsUpdateDialogAccept = ViewBindings.findChildViewById(rootView, id);
      if (termsUpdateDialogAccept == null) {
        break missingId;
      }

      id = R.id.termsUpdateDialogAcceptBtnLbl;
      TextView termsUpdateDialogAcceptBtnLbl = ViewBindings.findChildViewById(rootView, id);
      if (termsUpdateDialogAcceptBtnLbl == null) {
        break missingId;
      }

      id = R.id.termsUpdateDialogAcceptContainer;
      FrameLayout termsUpdateDialogAcceptContainer = ViewBindings.findChildViewById(rootView, id);
      if (termsUpdateDialogAcceptContainer == null) {
        break missingId;
      }

      id = R.id.termsUpdateDialogDescription;
      TextView termsUpdateDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (termsUpdateDialogDescription == null) {
        break missingId;
      }

      id = R.id.termsUpdateDialogSpinner;
      ProgressBar termsUpdateDialogSpinner = ViewBindings.findChildViewById(rootView, id);
      if (termsUpdateDialogSpinner == null) {
        break missingId;
      }

      id = R.id.termsUpdateDialogTitle;
      TextView termsUpdateDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (termsUpdateDialogTitle == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; a root of any other type throws ClassCastException here.
      return new FragmentTermsUpdateDialogBinding((FrameLayout) rootView, mainHolder,
          termsUpdateDialogAccept, termsUpdateDialogAcceptBtnLbl, termsUpdateDialogAcceptContainer,
          termsUpdateDialogDescription, termsUpdateDialogSpinner, termsUpdateDialogTitle);
    }
    // Converts the numeric id of the missing view into its resource name. When the spinner is
    // absent, the message reads Missing required view with ID:
    // com.ralvirex.premiumapp3:id/termsUpdateDialogSpinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
