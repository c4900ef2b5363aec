/*
 * Binds the pop_up_fab layout, whose root is a ConstraintLayout, and exposes fifteen of its
 * descendants as typed final fields. Twelve of them form three groups of four sharing a name stem
 * (a MaterialCardView button, an IconicsImageView icon, a MaterialCardView label and a TextView).
 * The rest are a lone button and icon pair and a FrameLayout. Both inflate overloads funnel into
 * bind, which resolves each id in field order and either builds the binding or throws, naming the
 * first id it could not find.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Immutable once built: every field is final and assigned once, from the views bind found.
 */
public final class PopUpFabBinding implements ViewBinding {
  /**
   * Held as ConstraintLayout; bind casts the incoming root to this type only after every child
   * lookup has passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up through R.id.paypal_gradient, the one snake_case id in this layout, so renaming that
   * XML id means changing the reference in bind as well.
   */
  @NonNull
  public final FrameLayout paypalGradient;

  @NonNull
  public final MaterialCardView selectPaymentAddAccountBtn;

  @NonNull
  public final IconicsImageView selectPaymentAddAccountIcon;

  @NonNull
  public final MaterialCardView selectPaymentAddAccountLabel;

  @NonNull
  public final TextView selectPaymentAddAccountLabelTxt;

  @NonNull
  public final MaterialCardView selectPaymentAddCardBtn;

  @NonNull
  public final IconicsImageView selectPaymentAddCardIcon;

  @NonNull
  public final MaterialCardView selectPaymentAddCardLabel;

  @NonNull
  public final TextView selectPaymentAddCardLabelTxt;

  @NonNull
  public final MaterialCardView selectPaymentAddPayPalBtn;

  @NonNull
  public final IconicsImageView selectPaymentAddPayPalIcon;

  @NonNull
  public final MaterialCardView selectPaymentAddPayPalLabel;

  @NonNull
  public final TextView selectPaymentAddPayPalLabelTxt;

  @NonNull
  public final MaterialCardView selectPaymentAddPaymentBtn;

  @NonNull
  public final IconicsImageView selectPaymentAddPaymentIcon;

  /**
   * Argument order must match the order bind passes; with seven MaterialCardView, four
   * IconicsImageView and three TextView parameters, swapping two of the same type would still
   * compile but wire the wrong views.
   */
  private PopUpFabBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout paypalGradient,
      @NonNull MaterialCardView selectPaymentAddAccountBtn,
      @NonNull IconicsImageView selectPaymentAddAccountIcon,
      @NonNull MaterialCardView selectPaymentAddAccountLabel,
      @NonNull TextView selectPaymentAddAccountLabelTxt,
      @NonNull MaterialCardView selectPaymentAddCardBtn,
      @NonNull IconicsImageView selectPaymentAddCardIcon,
      @NonNull MaterialCardView selectPaymentAddCardLabel,
      @NonNull TextView selectPaymentAddCardLabelTxt,
      @NonNull MaterialCardView selectPaymentAddPayPalBtn,
      @NonNull IconicsImageView selectPaymentAddPayPalIcon,
      @NonNull MaterialCardView selectPaymentAddPayPalLabel,
      @NonNull TextView selectPaymentAddPayPalLabelTxt,
      @NonNull MaterialCardView selectPaymentAddPaymentBtn,
      @NonNull IconicsImageView selectPaymentAddPaymentIcon) {
    this.rootView = rootView;
    this.paypalGradient = paypalGradient;
    this.selectPaymentAddAccountBtn = selectPaymentAddAccountBtn;
    this.selectPaymentAddAccountIcon = selectPaymentAddAccountIcon;
    this.selectPaymentAddAccountLabel = selectPaymentAddAccountLabel;
    this.selectPaymentAddAccountLabelTxt = selectPaymentAddAccountLabelTxt;
    this.selectPaymentAddCardBtn = selectPaymentAddCardBtn;
    this.selectPaymentAddCardIcon = selectPaymentAddCardIcon;
    this.selectPaymentAddCardLabel = selectPaymentAddCardLabel;
    this.selectPaymentAddCardLabelTxt = selectPaymentAddCardLabelTxt;
    this.selectPaymentAddPayPalBtn = selectPaymentAddPayPalBtn;
    this.selectPaymentAddPayPalIcon = selectPaymentAddPayPalIcon;
    this.selectPaymentAddPayPalLabel = selectPaymentAddPayPalLabel;
    this.selectPaymentAddPayPalLabelTxt = selectPaymentAddPayPalLabelTxt;
    this.selectPaymentAddPaymentBtn = selectPaymentAddPaymentBtn;
    this.selectPaymentAddPaymentIcon = selectPaymentAddPaymentIcon;
  }

  /**
   * Covariant override, so callers get a ConstraintLayout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUpFabBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the returned root is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build the root's layout
    // params from parent without adding it, so the view to bind is the inflated root in both
    // cases.
    View root = inflater.inflate(R.layout.pop_up_fab, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpFabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // Each failed check breaks out of this block with id already set, skipping the return and
    // reaching the exception code.
    missingId: {
      // The scan stops at the first absent id, so a layout missing several views reports only the
      // earliest one in this sequence.
      id = R.id.paypal_gradient;
      FrameLayout paypalGradient = ViewBindings.findChildViewById(rootView, id);
      if (paypalGradient == null) {
        break missingId;
      }

      id = R.id.selectPaymentAddAccountBtn;
      MaterialCardView selectPaymentAddAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentAddAccountBtn == null) {
        break missingId;
      }

      id = R.id.selectPaymentAddAccountIcon;
      IconicsImageView selectPaymentAddAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentAddAccountIcon == null) {
        break missingId;
      }

      id = R.id.selectPaymentAddAccountLabel;
      MaterialCardView selectPaymentAddAccountLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentAddAccountLabel == null) {
        break missingId;
      }

      id = R.id.selectPaymentAddAccountLabelTxt;
      TextView selectPaymentAddAccountLabelTxt = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentAddAccountLabelTxt == null) {
        break missingId;
      }

      id = R.id.selectPaymentAddCardBtn;
      MaterialCardView selectPaymentAddCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentAddCardBtn == null) {
        break missingId;
      }

      id = R.id.selectPaymentAddCardIcon;
      IconicsImageView selectPaymentAddCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentAddCardIcon == null) {
        break missingId;
      }

      id = R.id.selectPaymentAddCardLabel;
      MaterialCardView selectPaymentAddCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentAddCardLabel == null) {
        break missingId;
      }

      id = R.id.selectPaymentAddCardLabelTxt;
      TextView selectPaymentAddCardLabelTxt = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentAddCardLabelTxt == null) {
        break missingId;
      }

      id = R.id.selectPaymentAddPayPalBtn;
      MaterialCardView selectPaymentAddPayPalBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentAddPayPalBtn == null) {
        break missingId;
      }

      id = R.id.selectPaymentAddPayPalIcon;
      IconicsImageView selectPaymentAddPayPalIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentAddPayPalIcon == null) {
        break missingId;
      }

      id = R.id.selectPaymentAddPayPalLabel;
      MaterialCardView selectPaymentAddPayPalLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentAddPayPalLabel == null) {
        break missingId;
      }

      id = R.id.selectPaymentAddPayPalLabelTxt;
      TextView selectPaymentAddPayPalLabelTxt = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentAddPayPalLabelTxt == null) {
        break missingId;
      }

      id = R.id.selectPaymentAddPaymentBtn;
      MaterialCardView selectPaymentAddPaymentBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentAddPaymentBtn == null) {
        break missingId;
      }

      // Last check; once it passes, every local is non-null, which is what lets the constructor's
      // @NonNull fields hold.
      id = R.id.selectPaymentAddPaymentIcon;
      IconicsImageView selectPaymentAddPaymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentAddPaymentIcon == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails at this cast with ClassCastException, not with
      // the missing-view exception.
      return new PopUpFabBinding((ConstraintLayout) rootView, paypalGradient,
          selectPaymentAddAccountBtn, selectPaymentAddAccountIcon, selectPaymentAddAccountLabel,
          selectPaymentAddAccountLabelTxt, selectPaymentAddCardBtn, selectPaymentAddCardIcon,
          selectPaymentAddCardLabel, selectPaymentAddCardLabelTxt, selectPaymentAddPayPalBtn,
          selectPaymentAddPayPalIcon, selectPaymentAddPayPalLabel, selectPaymentAddPayPalLabelTxt,
          selectPaymentAddPaymentBtn, selectPaymentAddPaymentIcon);
    }
    // For example, if selectPaymentAddCardIcon is absent, all earlier lookups pass, id holds
    // R.id.selectPaymentAddCardIcon, and the message ends with id/selectPaymentAddCardIcon.
    String missingId = rootView.getResources().getResourceName(id);
    // The local String missingId shares its name with the block label, which Java allows because
    // labels and variables live in separate namespaces.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
