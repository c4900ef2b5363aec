/*
 * Gives typed, ready-made access to every view in the rewards_success_header layout so callers
 * avoid repeated id lookups. Both inflate overloads end in bind, which looks up all 21 child views
 * by resource id and only then calls the private constructor. As a result, a built instance holds
 * each view in a final field that was checked non-null. The parent-taking inflate never lets the
 * inflater attach; it adds the root itself when asked, so getRoot always returns the inflated
 * ConstraintLayout.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvirex.premiumapp3.R;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Immutable holder: every reference is fixed at construction and no method changes it, so one
 * instance stays valid for as long as its view tree is in use.
 */
public final class RewardsSuccessHeaderBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; bind casts the given
   * view to ConstraintLayout only after all child lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView rewardsSuccessAmountCard;

  @NonNull
  public final IconicsImageView rewardsSuccessAmountIcon;

  @NonNull
  public final TextView rewardsSuccessAmountTxt;

  /**
   * Lottie view for the header animation; it is only stored here, so starting or stopping playback
   * is left to the caller.
   */
  @NonNull
  public final LottieAnimationView rewardsSuccessAnimation;

  @NonNull
  public final MaterialCardView rewardsSuccessBalanceCard;

  @NonNull
  public final MaterialCardView rewardsSuccessBalanceCardSmall;

  @NonNull
  public final IconicsImageView rewardsSuccessBalanceIcon;

  @NonNull
  public final TextView rewardsSuccessBalanceTxt;

  @NonNull
  public final TextView rewardsSuccessBalanceValue;

  @NonNull
  public final MaterialCardView rewardsSuccessDateCard;

  @NonNull
  public final IconicsImageView rewardsSuccessDateIcon;

  @NonNull
  public final TextView rewardsSuccessDateTxt;

  @NonNull
  public final Button rewardsSuccessFindOutHow;

  /**
   * ConstraintLayout Placeholder: another view can be moved into this position by setting its
   * content id, which is how the three gift placeholders can rearrange the layout without new
   * constraints.
   */
  @NonNull
  public final Placeholder rewardsSuccessGiftBottomPh;

  @NonNull
  public final Placeholder rewardsSuccessGiftEndPh;

  @NonNull
  public final ImageView rewardsSuccessGiftImage;

  @NonNull
  public final ImageView rewardsSuccessGiftStars;

  @NonNull
  public final Placeholder rewardsSuccessGiftTopStartPh;

  @NonNull
  public final ImageView rewardsSuccessLine;

  @NonNull
  public final TextView rewardsSuccessTitle;

  @NonNull
  public final TextView rewardsSuccessYourBalance;

  /**
   * Private so that bind is the only way to create an instance, which ensures every argument came
   * from a successful lookup; the body only stores references.
   */
  private RewardsSuccessHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView rewardsSuccessAmountCard,
      @NonNull IconicsImageView rewardsSuccessAmountIcon, @NonNull TextView rewardsSuccessAmountTxt,
      @NonNull LottieAnimationView rewardsSuccessAnimation,
      @NonNull MaterialCardView rewardsSuccessBalanceCard,
      @NonNull MaterialCardView rewardsSuccessBalanceCardSmall,
      @NonNull IconicsImageView rewardsSuccessBalanceIcon, @NonNull TextView rewardsSuccessBalanceTxt,
      @NonNull TextView rewardsSuccessBalanceValue,
      @NonNull MaterialCardView rewardsSuccessDateCard,
      @NonNull IconicsImageView rewardsSuccessDateIcon, @NonNull TextView rewardsSuccessDateTxt,
      @NonNull Button rewardsSuccessFindOutHow, @NonNull Placeholder rewardsSuccessGiftBottomPh,
      @NonNull Placeholder rewardsSuccessGiftEndPh, @NonNull ImageView rewardsSuccessGiftImage,
      @NonNull ImageView rewardsSuccessGiftStars,
      @NonNull Placeholder rewardsSuccessGiftTopStartPh, @NonNull ImageView rewardsSuccessLine,
      @NonNull TextView rewardsSuccessTitle, @NonNull TextView rewardsSuccessYourBalance) {
    this.rootView = rootView;
    this.rewardsSuccessAmountCard = rewardsSuccessAmountCard;
    this.rewardsSuccessAmountIcon = rewardsSuccessAmountIcon;
    this.rewardsSuccessAmountTxt = rewardsSuccessAmountTxt;
    this.rewardsSuccessAnimation = rewardsSuccessAnimation;
    this.rewardsSuccessBalanceCard = rewardsSuccessBalanceCard;
    this.rewardsSuccessBalanceCardSmall = rewardsSuccessBalanceCardSmall;
    this.rewardsSuccessBalanceIcon = rewardsSuccessBalanceIcon;
    this.rewardsSuccessBalanceTxt = rewardsSuccessBalanceTxt;
    this.rewardsSuccessBalanceValue = rewardsSuccessBalanceValue;
    this.rewardsSuccessDateCard = rewardsSuccessDateCard;
    this.rewardsSuccessDateIcon = rewardsSuccessDateIcon;
    this.rewardsSuccessDateTxt = rewardsSuccessDateTxt;
    this.rewardsSuccessFindOutHow = rewardsSuccessFindOutHow;
    this.rewardsSuccessGiftBottomPh = rewardsSuccessGiftBottomPh;
    this.rewardsSuccessGiftEndPh = rewardsSuccessGiftEndPh;
    this.rewardsSuccessGiftImage = rewardsSuccessGiftImage;
    this.rewardsSuccessGiftStars = rewardsSuccessGiftStars;
    this.rewardsSuccessGiftTopStartPh = rewardsSuccessGiftTopStartPh;
    this.rewardsSuccessLine = rewardsSuccessLine;
    this.rewardsSuccessTitle = rewardsSuccessTitle;
    this.rewardsSuccessYourBalance = rewardsSuccessYourBalance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_ attributes have no container to resolve
   * against and nothing is attached.
   */
  @NonNull
  public static RewardsSuccessHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardsSuccessHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the inflated layout rather than the parent,
    // while a non-null parent still supplies matching LayoutParams.
    View root = inflater.inflate(R.layout.rewards_success_header, parent, false);
    // Attaching requires a non-null parent; the view is added after inflation, and bind then runs
    // on the detached-or-attached root alike.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Validates a view tree that already exists, for example one inflated elsewhere; it does not
   * inflate anything and fails on the first absent id.
   */
  @NonNull
  public static RewardsSuccessHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, leaving id set
    // to the one that failed; only a full pass reaches the return.
    missingId: {
      id = R.id.rewardsSuccessAmountCard;
      // The lookup searches rootView's children, and the result is cast to the declared variable
      // type, so a view with this id but a different class throws ClassCastException here instead
      // of breaking out.
      MaterialCardView rewardsSuccessAmountCard = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSuccessAmountCard == null) {
        break missingId;
      }

      id = R.id.rewardsSuccessAmountIcon;
      IconicsImageView rewardsSuccessAmountIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSuccessAmountIcon == null) {
        break missingId;
      }

      id = R.id.rewardsSuccessAmountTxt;
      TextView rewardsSuccessAmountTxt = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSuccessAmountTxt == null) {
        break missingId;
      }

      id = R.id.rewardsSuccessAnimation;
      LottieAnimationView rewardsSuccessAnimation = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSuccessAnimation == null) {
        break missingId;
      }

      id = R.id.rewardsSuccessBalanceCard;
      MaterialCardView rewardsSuccessBalanceCard = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSuccessBalanceCard == null) {
        break missingId;
      }

      id = R.id.rewardsSuccessBalanceCardSmall;
      MaterialCardView rewardsSuccessBalanceCardSmall = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSuccessBalanceCardSmall == null) {
        break missingId;
      }

      id = R.id.rewardsSuccessBalanceIcon;
      IconicsImageView rewardsSuccessBalanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSuccessBalanceIcon == null) {
        break missingId;
      }

      id = R.id.rewardsSuccessBalanceTxt;
      TextView rewardsSuccessBalanceTxt = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSuccessBalanceTxt == null) {
        break missingId;
      }

      id = R.id.rewardsSuccessBalanceValue;
      TextView rewardsSuccessBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSuccessBalanceValue == null) {
        break missingId;
      }

      id = R.id.rewardsSuccessDateCard;
      MaterialCardView rewardsSuccessDateCard = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSuccessDateCard == null) {
        break missingId;
      }

      id = R.id.rewardsSuccessDateIcon;
      IconicsImageView rewardsSuccessDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSuccessDateIcon == null) {
        break missingId;
      }

      id = R.id.rewardsSuccessDateTxt;
      TextView rewardsSuccessDateTxt = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSuccessDateTxt == null) {
        break missingId;
      }

      // Button lookup follows the same rule; a matching id on a non-Button view fails with
      // ClassCastException rather than the missing-view error.
      id = R.id.rewardsSuccessFindOutHow;
      Button rewardsSuccessFindOutHow = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSuccessFindOutHow == null) {
        break missingId;
      }

      id = R.id.rewardsSuccessGiftBottomPh;
      Placeholder rewardsSuccessGiftBottomPh = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSuccessGiftBottomPh == null) {
        break missingId;
      }

      id = R.id.rewardsSuccessGiftEndPh;
      Placeholder rewardsSuccessGiftEndPh = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSuccessGiftEndPh == null) {
        break missingId;
      }

      id = R.id.rewardsSuccessGiftImage;
      ImageView rewardsSuccessGiftImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSuccessGiftImage == null) {
        break missingId;
      }

      id = R.id.rewardsSuccessGiftStars;
      ImageView rewardsSuccessGiftStars = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSuccessGiftStars == null) {
        break missingId;
      }

      id = R.id.rewardsSuccessGiftTopStartPh;
      Placeholder rewardsSuccessGiftTopStartPh = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSuccessGiftTopStartPh == null) {
        break missingId;
      }

      id = R.id.rewardsSuccessLine;
      ImageView rewardsSuccessLine = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSuccessLine == null) {
        break missingId;
      }

      id = R.id.rewardsSuccessTitle;
      TextView rewardsSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSuccessTitle == null) {
        break missingId;
      }

      id = R.id.rewardsSuccessYourBalance;
      TextView rewardsSuccessYourBalance = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSuccessYourBalance == null) {
        break missingId;
      }

      // The root cast comes last, so a root of another type, such as a RelativeLayout holding all
      // these ids, passes every lookup and then throws ClassCastException here.
      return new RewardsSuccessHeaderBinding((ConstraintLayout) rootView,
          rewardsSuccessAmountCard, rewardsSuccessAmountIcon, rewardsSuccessAmountTxt,
          rewardsSuccessAnimation, rewardsSuccessBalanceCard, rewardsSuccessBalanceCardSmall,
          rewardsSuccessBalanceIcon, rewardsSuccessBalanceTxt, rewardsSuccessBalanceValue,
          rewardsSuccessDateCard, rewardsSuccessDateIcon, rewardsSuccessDateTxt,
          rewardsSuccessFindOutHow, rewardsSuccessGiftBottomPh, rewardsSuccessGiftEndPh,
          rewardsSuccessGiftImage, rewardsSuccessGiftStars, rewardsSuccessGiftTopStartPh,
          rewardsSuccessLine, rewardsSuccessTitle, rewardsSuccessYourBalance);
    }
    // getResourceName returns the package:type/entry form, so a missing title yields
    // com.ralvirex.premiumapp3:id/rewardsSuccessTitle in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because lookups stop at the first failure; later
    // absent views show up one at a time on later runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
