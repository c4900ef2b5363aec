/*
 * Gives typed access to the views of the name layout. The RelativeLayout root is exposed twice:
 * through getRoot and through the public nameBackground field, which is the same object. The
 * inflate overloads build the tree and pass its root to bind. bind casts the root, looks up six
 * required children by id in a fixed order, and either builds the binding or throws, naming the
 * first missing one.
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

/**
 * Built only by bind, since the constructor is private. All fields are final, so a binding stays
 * tied to one view tree.
 */
public final class NameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView and the value getRoot returns, so changes made through either field
   * affect the one view.
   */
  @NonNull
  public final RelativeLayout nameBackground;

  @NonNull
  public final MaterialCardView nameConfirm;

  @NonNull
  public final IconicsImageView nameConfirmIcon;

  @NonNull
  public final TextView nameDescription;

  @NonNull
  public final CardViewEditText nameFirstName;

  @NonNull
  public final CardViewEditText nameLastName;

  @NonNull
  public final TextView nameTitle;

  /**
   * Stores what bind resolved without checking it. rootView and nameBackground arrive as the same
   * reference.
   */
  private NameBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout nameBackground,
      @NonNull MaterialCardView nameConfirm, @NonNull IconicsImageView nameConfirmIcon,
      @NonNull TextView nameDescription, @NonNull CardViewEditText nameFirstName,
      @NonNull CardViewEditText nameLastName, @NonNull TextView nameTitle) {
    this.rootView = rootView;
    this.nameBackground = nameBackground;
    this.nameConfirm = nameConfirm;
    this.nameConfirmIcon = nameConfirmIcon;
    this.nameDescription = nameDescription;
    this.nameFirstName = nameFirstName;
    this.nameLastName = nameLastName;
    this.nameTitle = nameTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout params; attaching is left to the
    // addView below.
    View root = inflater.inflate(R.layout.name, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the other binding classes in this document, the cast to RelativeLayout here runs before
   * any child lookup. A root of the wrong type therefore throws ClassCastException before a
   * missing child could be reported.
   */
  @NonNull
  public static NameBinding bind(@NonNull View rootView) {
    // The root view itself is the name background.
    RelativeLayout nameBackground = (RelativeLayout) rootView;

    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each step records its id before looking it up and leaves the block on null. For example, if
    // nameFirstName and nameTitle are both absent, the message names nameFirstName, because it is
    // checked fourth and nameTitle sixth.
    missingId: {
      id = R.id.nameConfirm;
      MaterialCardView nameConfirm = ViewBindings.findChildViewById(rootView, id);
      if (nameConfirm == null) {
        break missingId;
      }

      id = R.id.nameConfirmIcon;
      IconicsImageView nameConfirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (nameConfirmIcon == null) {
        break missingId;
      }

      id = R.id.nameDescription;
      TextView nameDescription = ViewBindings.findChildViewById(rootView, id);
      if (nameDescription == null) {
        break missingId;
      }

      id = R.id.nameFirstName;
      CardViewEditText nameFirstName = ViewBindings.findChildViewById(rootView, id);
      if (nameFirstName == null) {
        break missingId;
      }

      id = R.id.nameLastName;
      CardViewEditText nameLastName = ViewBindings.findChildViewById(rootView, id);
      if (nameLastName == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      // rootView is cast again here and passed alongside nameBackground, so the constructor
      // receives the same object twice.
      return new NameBinding((RelativeLayout) rootView, nameBackground, nameConfirm, nameConfirmIcon,
          nameDescription, nameFirstName, nameLastName, nameTitle);
    }
    // getResourceName turns the recorded id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
