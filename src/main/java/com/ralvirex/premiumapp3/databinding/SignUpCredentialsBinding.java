/*
 * Holds fixed references to the views of a sign-up credentials layout. That layout has two
 * CardViewEditText inputs, a FrameLayout holder with a ProgressBar, several TextViews, and a
 * MaterialCardView confirm card with an icon. The inflate methods create the hierarchy and hand it
 * to bind, and bind can also take a root inflated elsewhere. Each required child is looked up
 * once, and construction stops with an exception naming the first absent one. The root
 * RelativeLayout is reachable both through getRoot and through the credentialsBackground field.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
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

public final class SignUpCredentialsBinding implements ViewBinding {
  /**
   * The object getRoot returns; bind stores the same instance in credentialsBackground.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Taken from the root by a cast, not by an id lookup, so it is always the same view as rootView.
   */
  @NonNull
  public final RelativeLayout credentialsBackground;

  @NonNull
  public final TextView credentialsCheers;

  @NonNull
  public final MaterialCardView credentialsConfirm;

  @NonNull
  public final IconicsImageView credentialsConfirmIcon;

  @NonNull
  public final TextView credentialsDescription;

  @NonNull
  public final CardViewEditText credentialsEmail;

  @NonNull
  public final FrameLayout credentialsEmailHolder;

  @NonNull
  public final ProgressBar credentialsEmailProgressBar;

  @NonNull
  public final CardViewEditText credentialsPassword;

  @NonNull
  public final TextView credentialsPasswordRequirements;

  @NonNull
  public final TextView credentialsTitle;

  /**
   * Only bind calls this constructor, and only after every argument has passed its null check.
   */
  private SignUpCredentialsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout credentialsBackground, @NonNull TextView credentialsCheers,
      @NonNull MaterialCardView credentialsConfirm,
      @NonNull IconicsImageView credentialsConfirmIcon,
      @NonNull TextView credentialsDescription, @NonNull CardViewEditText credentialsEmail,
      @NonNull FrameLayout credentialsEmailHolder,
      @NonNull ProgressBar credentialsEmailProgressBar,
      @NonNull CardViewEditText credentialsPassword,
      @NonNull TextView credentialsPasswordRequirements, @NonNull TextView credentialsTitle) {
    this.rootView = rootView;
    this.credentialsBackground = credentialsBackground;
    this.credentialsCheers = credentialsCheers;
    this.credentialsConfirm = credentialsConfirm;
    this.credentialsConfirmIcon = credentialsConfirmIcon;
    this.credentialsDescription = credentialsDescription;
    this.credentialsEmail = credentialsEmail;
    this.credentialsEmailHolder = credentialsEmailHolder;
    this.credentialsEmailProgressBar = credentialsEmailProgressBar;
    this.credentialsPassword = credentialsPassword;
    this.credentialsPasswordRequirements = credentialsPasswordRequirements;
    this.credentialsTitle = credentialsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the returned root has no container layout params
   * until the caller adds it somewhere.
   */
  @NonNull
  public static SignUpCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view, so parent only influences layout params. The explicit
   * addView runs only for attachToParent true, and in that case parent cannot be null.
   */
  @NonNull
  public static SignUpCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sign_up_credentials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves ten children in a fixed order, and each lookup overwrites id first. A null result
   * breaks out of the block with id naming that view. If, for instance, only credentialsPassword
   * is missing, the seven lookups before it succeed, the break leaves id at
   * R.id.credentialsPassword, and the requirements and title lookups are skipped.
   */
  @NonNull
  public static SignUpCredentialsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException before any id
      // is checked.
      RelativeLayout credentialsBackground = (RelativeLayout) rootView;

      id = R.id.credentialsCheers;
      TextView credentialsCheers = ViewBindings.findChildViewById(rootView, id);
      if (credentialsCheers == null) {
        break missingId;
      }

      id = R.id.credentialsConfirm;
      MaterialCardView credentialsConfirm = ViewBindings.findChildViewById(rootView, id);
      if (credentialsConfirm == null) {
        break missingId;
      }

      id = R.id.credentialsConfirmIcon;
      IconicsImageView credentialsConfirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (credentialsConfirmIcon == null) {
        break missingId;
      }

      id = R.id.credentialsDescription;
      TextView credentialsDescription = ViewBindings.findChildViewById(rootView, id);
      if (credentialsDescription == null) {
        break missingId;
      }

      id = R.id.credentialsEmail;
      CardViewEditText credentialsEmail = ViewBindings.findChildViewById(rootView, id);
      if (credentialsEmail == null) {
        break missingId;
      }

      id = R.id.credentialsEmailHolder;
      FrameLayout credentialsEmailHolder = ViewBindings.findChildViewById(rootView, id);
      if (credentialsEmailHolder == null) {
        break missingId;
      }

      id = R.id.credentialsEmailProgressBar;
      ProgressBar credentialsEmailProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (credentialsEmailProgressBar == null) {
        break missingId;
      }

      id = R.id.credentialsPassword;
      CardViewEditText credentialsPassword = ViewBindings.findChildViewById(rootView, id);
      if (credentialsPassword == null) {
        break missingId;
      }

      id = R.id.credentialsPasswordRequirements;
      TextView credentialsPasswordRequirements = ViewBindings.findChildViewById(rootView, id);
      if (credentialsPasswordRequirements == null) {
        break missingId;
      }

      id = R.id.credentialsTitle;
      TextView credentialsTitle = ViewBindings.findChildViewById(rootView, id);
      if (credentialsTitle == null) {
        break missingId;
      }

      // Only reached when none of the ten lookups returned null.
      return new SignUpCredentialsBinding((RelativeLayout) rootView, credentialsBackground,
          credentialsCheers, credentialsConfirm, credentialsConfirmIcon, credentialsDescription,
          credentialsEmail, credentialsEmailHolder, credentialsEmailProgressBar,
          credentialsPassword, credentialsPasswordRequirements, credentialsTitle);
    }
    // Converts the id left by the break into its resource name so the exception message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
