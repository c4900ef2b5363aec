/*
 * Gives typed, non-null access to the views of the validation_code layout, whose root is a
 * RelativeLayout. The inflate overloads build the tree from that layout and pass it to bind. bind
 * looks up eight child ids in a fixed order, takes validationBackground straight from the root,
 * and builds the binding only once every lookup has succeeded. A missing child ends the lookups
 * with a NullPointerException naming that id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.ralvirex.premiumapp3.ui.controls.CardViewEditText;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class ValidationCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button resendCode;

  @NonNull
  public final LinearLayout resendLayout;

  @NonNull
  public final TextView timer;

  /**
   * Always the same object as rootView and getRoot, because bind takes it from the root instead of
   * searching for it.
   */
  @NonNull
  public final RelativeLayout validationBackground;

  /**
   * Must be the app's CardViewEditText class; bind casts the view under this id to it and throws
   * ClassCastException otherwise.
   */
  @NonNull
  public final CardViewEditText validationCode;

  @NonNull
  public final MaterialCardView validationCodeConfirm;

  @NonNull
  public final IconicsImageView validationCodeConfirmIcon;

  @NonNull
  public final TextView validationDescription;

  @NonNull
  public final TextView validationTitle;

  /**
   * Called only from bind after all lookups succeeded, so every field is non-null and
   * validationBackground equals rootView.
   */
  private ValidationCodeBinding(@NonNull RelativeLayout rootView, @NonNull Button resendCode,
      @NonNull LinearLayout resendLayout, @NonNull TextView timer,
      @NonNull RelativeLayout validationBackground, @NonNull CardViewEditText validationCode,
      @NonNull MaterialCardView validationCodeConfirm,
      @NonNull IconicsImageView validationCodeConfirmIcon, @NonNull TextView validationDescription,
      @NonNull TextView validationTitle) {
    this.rootView = rootView;
    this.resendCode = resendCode;
    this.resendLayout = resendLayout;
    this.timer = timer;
    this.validationBackground = validationBackground;
    this.validationCode = validationCode;
    this.validationCodeConfirm = validationCodeConfirm;
    this.validationCodeConfirmIcon = validationCodeConfirmIcon;
    this.validationDescription = validationDescription;
    this.validationTitle = validationTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params are applied; the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValidationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false and the root is added by hand, so bind gets the layout root;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.validation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidationCodeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    // id is set before each lookup, so after a break it names the first absent view in this order:
    // if timer and validationTitle are both missing, only timer is reported.
    missingId: {
      id = R.id.resendCode;
      Button resendCode = ViewBindings.findChildViewById(rootView, id);
      if (resendCode == null) {
        break missingId;
      }

      id = R.id.resendLayout;
      LinearLayout resendLayout = ViewBindings.findChildViewById(rootView, id);
      if (resendLayout == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root's own id could never be found
      // that way; the root is used directly. This step cannot break out, and a non-RelativeLayout
      // root throws ClassCastException here, before the later lookups run.
      RelativeLayout validationBackground = (RelativeLayout) rootView;

      id = R.id.validationCode;
      CardViewEditText validationCode = ViewBindings.findChildViewById(rootView, id);
      if (validationCode == null) {
        break missingId;
      }

      id = R.id.validationCodeConfirm;
      MaterialCardView validationCodeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (validationCodeConfirm == null) {
        break missingId;
      }

      id = R.id.validationCodeConfirmIcon;
      IconicsImageView validationCodeConfirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (validationCodeConfirmIcon == null) {
        break missingId;
      }

      id = R.id.validationDescription;
      TextView validationDescription = ViewBindings.findChildViewById(rootView, id);
      if (validationDescription == null) {
        break missingId;
      }

      id = R.id.validationTitle;
      TextView validationTitle = ViewBindings.findChildViewById(rootView, id);
      if (validationTitle == null) {
        break missingId;
      }

      // The first argument and validationBackground are the same cast of rootView, so both fields
      // reference one RelativeLayout.
      return new ValidationCodeBinding((RelativeLayout) rootView, resendCode, resendLayout, timer,
          validationBackground, validationCode, validationCodeConfirm, validationCodeConfirmIcon,
          validationDescription, validationTitle);
    }
    // getResourceName gives the package:type/name form of the failing id, or throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
