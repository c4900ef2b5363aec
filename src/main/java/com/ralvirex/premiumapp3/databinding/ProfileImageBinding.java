/*
 * Binds the profile_image layout and exposes fourteen typed views. Thirteen are found by id
 * beneath the root; the fourteenth, profileBackground, is the root itself. The inflate overloads
 * end in bind, which resolves ids in field order and throws, naming the first missing id.
 * Otherwise it hands all references to the private constructor. Because profileBackground and the
 * private rootView point at the same RelativeLayout, changes made through either one affect the
 * same view.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Every field is final and set once by the private constructor, which only bind calls.
 */
public final class ProfileImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lookingGood;

  @NonNull
  public final IconicsImageView profileAddIcon;

  @NonNull
  public final MaterialCardView profileAddImage;

  /**
   * Same object as rootView and as getRoot's result; it is never looked up, so it can never
   * trigger the missing-view exception.
   */
  @NonNull
  public final RelativeLayout profileBackground;

  @NonNull
  public final Button profileChangeImage;

  @NonNull
  public final LinearLayout profileConfirmContainer;

  @NonNull
  public final TextView profileDescription;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final MaterialCardView profileImageConfirm;

  @NonNull
  public final IconicsImageView profileImageConfirmIcon;

  @NonNull
  public final RelativeLayout profileImageLayout;

  @NonNull
  public final Button profileSkip;

  @NonNull
  public final TextView profileTitle;

  @NonNull
  public final TextView thumbsUp;

  /**
   * Takes the root twice, as rootView and as profileBackground, and stores both as given.
   */
  private ProfileImageBinding(@NonNull RelativeLayout rootView, @NonNull TextView lookingGood,
      @NonNull IconicsImageView profileAddIcon, @NonNull MaterialCardView profileAddImage,
      @NonNull RelativeLayout profileBackground, @NonNull Button profileChangeImage,
      @NonNull LinearLayout profileConfirmContainer, @NonNull TextView profileDescription,
      @NonNull ImageView profileImage, @NonNull MaterialCardView profileImageConfirm,
      @NonNull IconicsImageView profileImageConfirmIcon,
      @NonNull RelativeLayout profileImageLayout, @NonNull Button profileSkip,
      @NonNull TextView profileTitle, @NonNull TextView thumbsUp) {
    this.rootView = rootView;
    this.lookingGood = lookingGood;
    this.profileAddIcon = profileAddIcon;
    this.profileAddImage = profileAddImage;
    this.profileBackground = profileBackground;
    this.profileChangeImage = profileChangeImage;
    this.profileConfirmContainer = profileConfirmContainer;
    this.profileDescription = profileDescription;
    this.profileImage = profileImage;
    this.profileImageConfirm = profileImageConfirm;
    this.profileImageConfirmIcon = profileImageConfirmIcon;
    this.profileImageLayout = profileImageLayout;
    this.profileSkip = profileSkip;
    this.profileTitle = profileTitle;
    this.thumbsUp = thumbsUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added afterwards by hand, so bind always receives the
    // profile_image root, never parent.
    View root = inflater.inflate(R.layout.profile_image, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // Breaking out of this block skips the return and falls through to the throw, with id naming
    // the failed lookup.
    missingId: {
      id = R.id.lookingGood;
      TextView lookingGood = ViewBindings.findChildViewById(rootView, id);
      if (lookingGood == null) {
        break missingId;
      }

      id = R.id.profileAddIcon;
      IconicsImageView profileAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileAddIcon == null) {
        break missingId;
      }

      id = R.id.profileAddImage;
      MaterialCardView profileAddImage = ViewBindings.findChildViewById(rootView, id);
      if (profileAddImage == null) {
        break missingId;
      }

      // Taken by casting rootView instead of a lookup, so a root that is not a RelativeLayout
      // throws ClassCastException here, before the eight lookups after it run.
      RelativeLayout profileBackground = (RelativeLayout) rootView;

      id = R.id.profileChangeImage;
      Button profileChangeImage = ViewBindings.findChildViewById(rootView, id);
      if (profileChangeImage == null) {
        break missingId;
      }

      id = R.id.profileConfirmContainer;
      LinearLayout profileConfirmContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileConfirmContainer == null) {
        break missingId;
      }

      id = R.id.profileDescription;
      TextView profileDescription = ViewBindings.findChildViewById(rootView, id);
      if (profileDescription == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profileImageConfirm;
      MaterialCardView profileImageConfirm = ViewBindings.findChildViewById(rootView, id);
      if (profileImageConfirm == null) {
        break missingId;
      }

      id = R.id.profileImageConfirmIcon;
      IconicsImageView profileImageConfirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileImageConfirmIcon == null) {
        break missingId;
      }

      id = R.id.profileImageLayout;
      RelativeLayout profileImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileImageLayout == null) {
        break missingId;
      }

      id = R.id.profileSkip;
      Button profileSkip = ViewBindings.findChildViewById(rootView, id);
      if (profileSkip == null) {
        break missingId;
      }

      id = R.id.profileTitle;
      TextView profileTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileTitle == null) {
        break missingId;
      }

      id = R.id.thumbsUp;
      TextView thumbsUp = ViewBindings.findChildViewById(rootView, id);
      if (thumbsUp == null) {
        break missingId;
      }

      // This cast repeats the one made for profileBackground, so the first and fifth constructor
      // arguments are the same object.
      return new ProfileImageBinding((RelativeLayout) rootView, lookingGood, profileAddIcon,
          profileAddImage, profileBackground, profileChangeImage, profileConfirmContainer,
          profileDescription, profileImage, profileImageConfirm, profileImageConfirmIcon,
          profileImageLayout, profileSkip, profileTitle, thumbsUp);
    }
    // For example, with only thumbsUp absent, the first twelve lookups pass, id holds
    // R.id.thumbsUp, and the message ends in id/thumbsUp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
