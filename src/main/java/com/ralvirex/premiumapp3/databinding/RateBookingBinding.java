/*
 * Inflates or binds the rate_booking layout and holds typed references to its root RelativeLayout
 * and to twenty-six child views. These are a LinearLayout, a ChipCloud, a ScrollView, two
 * MaterialCardViews, an EditText, a second RelativeLayout, four TextViews, and five star groups,
 * each made of a FrameLayout, a LottieAnimationView and a plain View. Both inflate overloads pass
 * the inflated root to bind, which resolves every ID in a fixed order and throws on the first one
 * it cannot find. A returned binding therefore has all twenty-six fields set. The class holds no
 * state other than these final references.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvirex.chipcloud.ChipCloud;
import com.ralvirex.premiumapp3.R;
import com.google.android.material.card.MaterialCardView;

public final class RateBookingBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a RelativeLayout. It is the object given to bind, not the
   * separately looked-up rateBookingScreen.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bookingRating;

  @NonNull
  public final ChipCloud chipCloud;

  @NonNull
  public final ScrollView chipCloudContainer;

  @NonNull
  public final MaterialCardView confirmBtn;

  @NonNull
  public final TextView confirmBtnText;

  @NonNull
  public final MaterialCardView messageCard;

  @NonNull
  public final EditText messageTxt;

  /**
   * A RelativeLayout found by ID under the root and held apart from rootView. getRoot returns
   * rootView, not this view, even though both have the same type.
   */
  @NonNull
  public final RelativeLayout rateBookingScreen;

  @NonNull
  public final TextView ratingDescriptionTxt;

  @NonNull
  public final TextView ratingNameTxt;

  /**
   * Each of the five stars spans three fields with a shared prefix: a FrameLayout, a
   * LottieAnimationView and a cover View, numbered star1 through star5. bind requires all fifteen.
   */
  @NonNull
  public final FrameLayout star1;

  @NonNull
  public final LottieAnimationView star1Animation;

  /**
   * Typed as plain View, so bind accepts any view class carrying this ID, and callers get only
   * View methods unless they cast.
   */
  @NonNull
  public final View star1Cover;

  @NonNull
  public final FrameLayout star2;

  @NonNull
  public final LottieAnimationView star2Animation;

  @NonNull
  public final View star2Cover;

  @NonNull
  public final FrameLayout star3;

  @NonNull
  public final LottieAnimationView star3Animation;

  @NonNull
  public final View star3Cover;

  @NonNull
  public final FrameLayout star4;

  @NonNull
  public final LottieAnimationView star4Animation;

  @NonNull
  public final View star4Cover;

  @NonNull
  public final FrameLayout star5;

  @NonNull
  public final LottieAnimationView star5Animation;

  @NonNull
  public final View star5Cover;

  @NonNull
  public final TextView txtRatingTitleText;

  /**
   * Receives the 27 views in the same order that bind passes them. Several parameters share a type
   * (five FrameLayouts, five LottieAnimationViews and five Views), so two of them swapped in the
   * call would still compile. The order here and in bind therefore has to match exactly.
   */
  private RateBookingBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bookingRating,
      @NonNull ChipCloud chipCloud, @NonNull ScrollView chipCloudContainer,
      @NonNull MaterialCardView confirmBtn, @NonNull TextView confirmBtnText,
      @NonNull MaterialCardView messageCard, @NonNull EditText messageTxt,
      @NonNull RelativeLayout rateBookingScreen, @NonNull TextView ratingDescriptionTxt,
      @NonNull TextView ratingNameTxt, @NonNull FrameLayout star1,
      @NonNull LottieAnimationView star1Animation, @NonNull View star1Cover,
      @NonNull FrameLayout star2, @NonNull LottieAnimationView star2Animation,
      @NonNull View star2Cover, @NonNull FrameLayout star3,
      @NonNull LottieAnimationView star3Animation, @NonNull View star3Cover,
      @NonNull FrameLayout star4, @NonNull LottieAnimationView star4Animation,
      @NonNull View star4Cover, @NonNull FrameLayout star5,
      @NonNull LottieAnimationView star5Animation, @NonNull View star5Cover,
      @NonNull TextView txtRatingTitleText) {
    this.rootView = rootView;
    this.bookingRating = bookingRating;
    this.chipCloud = chipCloud;
    this.chipCloudContainer = chipCloudContainer;
    this.confirmBtn = confirmBtn;
    this.confirmBtnText = confirmBtnText;
    this.messageCard = messageCard;
    this.messageTxt = messageTxt;
    this.rateBookingScreen = rateBookingScreen;
    this.ratingDescriptionTxt = ratingDescriptionTxt;
    this.ratingNameTxt = ratingNameTxt;
    this.star1 = star1;
    this.star1Animation = star1Animation;
    this.star1Cover = star1Cover;
    this.star2 = star2;
    this.star2Animation = star2Animation;
    this.star2Cover = star2Cover;
    this.star3 = star3;
    this.star3Animation = star3Animation;
    this.star3Cover = star3Cover;
    this.star4 = star4;
    this.star4Animation = star4Animation;
    this.star4Cover = star4Cover;
    this.star5 = star5;
    this.star5Animation = star5Animation;
    this.star5Cover = star5Cover;
    this.txtRatingTitleText = txtRatingTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The caller is responsible for placing getRoot()
   * into a view hierarchy.
   */
  @NonNull
  public static RateBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root that bind
    // expects. Attaching is done separately below, through addView.
    View root = inflater.inflate(R.layout.rate_booking, parent, false);
    // When this is true, parent must not be null, since addView is called on it unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs one ID lookup per field, 26 in all when every view is present. On a failure it stops
   * at the missing view: if star3 is absent, it performs 17 lookups (bookingRating through
   * star2Cover, then star3) and then throws.
   */
  @NonNull
  public static RateBookingBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bookingRating;
      LinearLayout bookingRating = ViewBindings.findChildViewById(rootView, id);
      if (bookingRating == null) {
        break missingId;
      }

      id = R.id.chipCloud;
      ChipCloud chipCloud = ViewBindings.findChildViewById(rootView, id);
      if (chipCloud == null) {
        break missingId;
      }

      id = R.id.chipCloudContainer;
      ScrollView chipCloudContainer = ViewBindings.findChildViewById(rootView, id);
      if (chipCloudContainer == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      MaterialCardView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtnText;
      TextView confirmBtnText = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtnText == null) {
        break missingId;
      }

      id = R.id.messageCard;
      MaterialCardView messageCard = ViewBindings.findChildViewById(rootView, id);
      if (messageCard == null) {
        break missingId;
      }

      id = R.id.messageTxt;
      EditText messageTxt = ViewBindings.findChildViewById(rootView, id);
      if (messageTxt == null) {
        break missingId;
      }

      id = R.id.rateBookingScreen;
      RelativeLayout rateBookingScreen = ViewBindings.findChildViewById(rootView, id);
      if (rateBookingScreen == null) {
        break missingId;
      }

      id = R.id.ratingDescriptionTxt;
      TextView ratingDescriptionTxt = ViewBindings.findChildViewById(rootView, id);
      if (ratingDescriptionTxt == null) {
        break missingId;
      }

      id = R.id.ratingNameTxt;
      TextView ratingNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (ratingNameTxt == null) {
        break missingId;
      }

      // Each star is checked as group, then animation, then cover, and the stars run from 1 to 5.
      // A missing star2Cover is therefore reported even when star5 is also absent.
      id = R.id.star1;
      FrameLayout star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star1Animation;
      LottieAnimationView star1Animation = ViewBindings.findChildViewById(rootView, id);
      if (star1Animation == null) {
        break missingId;
      }

      id = R.id.star1Cover;
      View star1Cover = ViewBindings.findChildViewById(rootView, id);
      if (star1Cover == null) {
        break missingId;
      }

      id = R.id.star2;
      FrameLayout star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star2Animation;
      LottieAnimationView star2Animation = ViewBindings.findChildViewById(rootView, id);
      if (star2Animation == null) {
        break missingId;
      }

      id = R.id.star2Cover;
      View star2Cover = ViewBindings.findChildViewById(rootView, id);
      if (star2Cover == null) {
        break missingId;
      }

      id = R.id.star3;
      FrameLayout star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star3Animation;
      LottieAnimationView star3Animation = ViewBindings.findChildViewById(rootView, id);
      if (star3Animation == null) {
        break missingId;
      }

      id = R.id.star3Cover;
      View star3Cover = ViewBindings.findChildViewById(rootView, id);
      if (star3Cover == null) {
        break missingId;
      }

      id = R.id.star4;
      FrameLayout star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star4Animation;
      LottieAnimationView star4Animation = ViewBindings.findChildViewById(rootView, id);
      if (star4Animation == null) {
        break missingId;
      }

      id = R.id.star4Cover;
      View star4Cover = ViewBindings.findChildViewById(rootView, id);
      if (star4Cover == null) {
        break missingId;
      }

      id = R.id.star5;
      FrameLayout star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.star5Animation;
      LottieAnimationView star5Animation = ViewBindings.findChildViewById(rootView, id);
      if (star5Animation == null) {
        break missingId;
      }

      id = R.id.star5Cover;
      View star5Cover = ViewBindings.findChildViewById(rootView, id);
      if (star5Cover == null) {
        break missingId;
      }

      id = R.id.txtRatingTitleText;
      TextView txtRatingTitleText = ViewBindings.findChildViewById(rootView, id);
      if (txtRatingTitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout. This happens only
      // after all 26 child lookups have succeeded.
      return new RateBookingBinding((RelativeLayout) rootView, bookingRating, chipCloud,
          chipCloudContainer, confirmBtn, confirmBtnText, messageCard, messageTxt, rateBookingScreen,
          ratingDescriptionTxt, ratingNameTxt, star1, star1Animation, star1Cover, star2,
          star2Animation, star2Cover, star3, star3Animation, star3Cover, star4, star4Animation,
          star4Cover, star5, star5Animation, star5Cover, txtRatingTitleText);
    }
    // Example: if every view up to messageCard is found but messageTxt is missing, id holds
    // R.id.messageTxt, and getResourceName turns it into its package:id/messageTxt form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it also escapes both inflate overloads, and none of them
    // catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
