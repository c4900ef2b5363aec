/*
 * Wraps the inflated fragment_rate_booking_dialog layout, holding a typed reference to each of
 * seventeen required views plus the FrameLayout root. Callers either inflate the layout through
 * one of the two inflate overloads or hand an existing view tree to bind. Both paths end in bind,
 * which looks up every id in a fixed order and only then calls the private constructor. A missing
 * view aborts the whole binding with a NullPointerException naming that view's resource id, so a
 * returned instance always has every field set. Fields are final and assigned once, so the binding
 * keeps the views it found even if the tree changes later.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvirex.premiumapp3.R;
import com.ralvirex.premiumapp3.ui.controls.SkeletonLoadingView;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class FragmentRateBookingDialogBinding implements ViewBinding {
  /**
   * The root is private and exposed only through getRoot, which narrows the ViewBinding return
   * type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bookingRating;

  @NonNull
  public final IconicsImageView close;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView driverImage;

  @NonNull
  public final MaterialCardView driverImageContainer;

  @NonNull
  public final SkeletonLoadingView driverImageLoading;

  @NonNull
  public final CardView mainHolder;

  @NonNull
  public final ImageView rateBookingDialogGift;

  @NonNull
  public final TextView rateBookingDialogRewardTxt;

  @NonNull
  public final LinearLayout rateBookingDialogRewardsContainer;

  /**
   * star1 through star5 are five separate LottieAnimationView fields, each filled from its own id;
   * bind checks them in order from star1 to star5.
   */
  @NonNull
  public final LottieAnimationView star1;

  @NonNull
  public final LottieAnimationView star2;

  @NonNull
  public final LottieAnimationView star3;

  @NonNull
  public final LottieAnimationView star4;

  @NonNull
  public final LottieAnimationView star5;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances come only from bind, which finds every argument before construction; the
   * constructor itself just stores references and checks nothing.
   */
  private FragmentRateBookingDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bookingRating, @NonNull IconicsImageView close,
      @NonNull TextView confirmButton, @NonNull LinearLayout content, @NonNull ImageView driverImage,
      @NonNull MaterialCardView driverImageContainer, @NonNull SkeletonLoadingView driverImageLoading,
      @NonNull CardView mainHolder, @NonNull ImageView rateBookingDialogGift,
      @NonNull TextView rateBookingDialogRewardTxt,
      @NonNull LinearLayout rateBookingDialogRewardsContainer, @NonNull LottieAnimationView star1,
      @NonNull LottieAnimationView star2, @NonNull LottieAnimationView star3,
      @NonNull LottieAnimationView star4, @NonNull LottieAnimationView star5,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bookingRating = bookingRating;
    this.close = close;
    this.confirmButton = confirmButton;
    this.content = content;
    this.driverImage = driverImage;
    this.driverImageContainer = driverImageContainer;
    this.driverImageLoading = driverImageLoading;
    this.mainHolder = mainHolder;
    this.rateBookingDialogGift = rateBookingDialogGift;
    this.rateBookingDialogRewardTxt = rateBookingDialogRewardTxt;
    this.rateBookingDialogRewardsContainer = rateBookingDialogRewardsContainer;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the inflater builds no
   * container-derived layout params for the root, and nothing is attached.
   */
  @NonNull
  public static FragmentRateBookingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateBookingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false lets the inflater build layout params for
    // that parent while still returning the layout's own root, which bind needs; inflating with
    // attach set to true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_rate_booking_dialog, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required id with ViewBindings.findChildViewById, which searches the children of
   * rootView and their subtrees and returns null when no view has that id.
   */
  @NonNull
  public static FragmentRateBookingDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first failure. If star3 and titleTextView
      // were both missing, the exception would name star3 and titleTextView would never be
      // checked.
      id = R.id.bookingRating;
      LinearLayout bookingRating = ViewBindings.findChildViewById(rootView, id);
      if (bookingRating == null) {
        break missingId;
      }

      id = R.id.close;
      IconicsImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.driverImage;
      ImageView driverImage = ViewBindings.findChildViewById(rootView, id);
      if (driverImage == null) {
        break missingId;
      }

      id = R.id.driverImageContainer;
      MaterialCardView driverImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (driverImageContainer == null) {
        break missingId;
      }

      id = R.id.driverImageLoading;
      SkeletonLoadingView driverImageLoading = ViewBindings.findChildViewById(rootView, id);
      if (driverImageLoading == null) {
        break missingId;
      }

      id = R.id.mainHolder;
      CardView mainHolder = ViewBindings.findChildViewById(rootView, id);
      if (mainHolder == null) {
        break missingId;
      }

      id = R.id.rateBookingDialogGift;
      ImageView rateBookingDialogGift = ViewBindings.findChildViewById(rootView, id);
      if (rateBookingDialogGift == null) {
        break missingId;
      }

      id = R.id.rateBookingDialogRewardTxt;
      TextView rateBookingDialogRewardTxt = ViewBindings.findChildViewById(rootView, id);
      if (rateBookingDialogRewardTxt == null) {
        break missingId;
      }

      id = R.id.rateBookingDialogRewardsContainer;
      LinearLayout rateBookingDialogRewardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rateBookingDialogRewardsContainer == null) {
        break missingId;
      }

      id = R.id.star1;
      LottieAnimationView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      LottieAnimationView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      LottieAnimationView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      LottieAnimationView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      LottieAnimationView star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a FrameLayout; any other view type throws
      // ClassCastException here even when all children are present.
      return new FragmentRateBookingDialogBinding((FrameLayout) rootView, bookingRating, close,
          confirmButton, content, driverImage, driverImageContainer, driverImageLoading, mainHolder,
          rateBookingDialogGift, rateBookingDialogRewardTxt, rateBookingDialogRewardsContainer,
          star1, star2, star3, star4, star5, titleTextView);
    }
    // Reached only through a break, so id holds the resource id of the missing view.
    // getResourceName turns it into a package-qualified name such as
    // com.ralvirex.premiumapp3:id/star3 for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
