/*
 * Wraps a view tree inflated from R.layout.rewards_threshold_header in an object whose public
 * final fields point straight at its named child views, so callers need no repeated findViewById
 * calls. Both inflate overloads inflate the layout and hand its root to bind. bind looks up every
 * required child by id in a fixed order and passes them all to the private constructor. If a child
 * is missing, bind stops at the first one and throws a NullPointerException naming that id, so a
 * returned binding never holds a null view. Instances share no state, and each bind call does
 * fresh lookups against the root it is given.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Implementing ViewBinding lets generic code reach the inflated root through getRoot. The class is
 * final and its constructor private, so bind is the only way to build one.
 */
public final class RewardsThresholdHeaderBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the passed root to that type; it is kept private
   * and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field from here on is assigned once, in the constructor, from the view bind found
   * under the root by the id of the same name, so each is non-null for the binding's lifetime. The
   * fields hold the same view objects that sit in the hierarchy, so changes made through them show
   * in that hierarchy.
   */
  @NonNull
  public final Placeholder rewardsSuccessGiftBottomPh;

  @NonNull
  public final Placeholder rewardsSuccessGiftEndPh;

  @NonNull
  public final Placeholder rewardsSuccessGiftTopStartPh;

  @NonNull
  public final MaterialCardView rewardsThresholdAmountCard;

  @NonNull
  public final IconicsImageView rewardsThresholdAmountIcon;

  @NonNull
  public final TextView rewardsThresholdAmountTxt;

  @NonNull
  public final LottieAnimationView rewardsThresholdAnimation;

  @NonNull
  public final MaterialCardView rewardsThresholdBalanceCard;

  @NonNull
  public final MaterialCardView rewardsThresholdBalanceCardSmall;

  @NonNull
  public final View rewardsThresholdBalanceDivider;

  @NonNull
  public final IconicsImageView rewardsThresholdBalanceIcon;

  @NonNull
  public final TextView rewardsThresholdBalanceTxt;

  @NonNull
  public final TextView rewardsThresholdBalanceValue;

  @NonNull
  public final LinearLayout rewardsThresholdCardContainer;

  @NonNull
  public final MaterialCardView rewardsThresholdDateCard;

  @NonNull
  public final IconicsImageView rewardsThresholdDateIcon;

  @NonNull
  public final TextView rewardsThresholdDateTxt;

  @NonNull
  public final Button rewardsThresholdFindOutHow;

  @NonNull
  public final ImageView rewardsThresholdGiftImage;

  @NonNull
  public final ImageView rewardsThresholdGiftStars;

  @NonNull
  public final ImageView rewardsThresholdLine;

  @NonNull
  public final MaterialCardView rewardsThresholdSpendableCard;

  @NonNull
  public final TextView rewardsThresholdSpendableTitle;

  @NonNull
  public final TextView rewardsThresholdSpendableValue;

  @NonNull
  public final TextView rewardsThresholdTitle;

  @NonNull
  public final TextView rewardsThresholdValue;

  @NonNull
  public final TextView rewardsThresholdYourBalance;

  /**
   * Only stores its arguments and runs no checks of its own. It relies on bind having already
   * rejected every null, which is why it must stay private.
   */
  private RewardsThresholdHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Placeholder rewardsSuccessGiftBottomPh, @NonNull Placeholder rewardsSuccessGiftEndPh,
      @NonNull Placeholder rewardsSuccessGiftTopStartPh,
      @NonNull MaterialCardView rewardsThresholdAmountCard,
      @NonNull IconicsImageView rewardsThresholdAmountIcon,
      @NonNull TextView rewardsThresholdAmountTxt,
      @NonNull LottieAnimationView rewardsThresholdAnimation,
      @NonNull MaterialCardView rewardsThresholdBalanceCard,
      @NonNull MaterialCardView rewardsThresholdBalanceCardSmall,
      @NonNull View rewardsThresholdBalanceDivider,
      @NonNull IconicsImageView rewardsThresholdBalanceIcon,
      @NonNull TextView rewardsThresholdBalanceTxt, @NonNull TextView rewardsThresholdBalanceValue,
      @NonNull LinearLayout rewardsThresholdCardContainer,
      @NonNull MaterialCardView rewardsThresholdDateCard,
      @NonNull IconicsImageView rewardsThresholdDateIcon,
      @NonNull TextView rewardsThresholdDateTxt, @NonNull Button rewardsThresholdFindOutHow,
      @NonNull ImageView rewardsThresholdGiftImage, @NonNull ImageView rewardsThresholdGiftStars,
      @NonNull ImageView rewardsThresholdLine,
      @NonNull MaterialCardView rewardsThresholdSpendableCard,
      @NonNull TextView rewardsThresholdSpendableTitle,
      @NonNull TextView rewardsThresholdSpendableValue, @NonNull TextView rewardsThresholdTitle,
      @NonNull TextView rewardsThresholdValue, @NonNull TextView rewardsThresholdYourBalance) {
    this.rootView = rootView;
    this.rewardsSuccessGiftBottomPh = rewardsSuccessGiftBottomPh;
    this.rewardsSuccessGiftEndPh = rewardsSuccessGiftEndPh;
    this.rewardsSuccessGiftTopStartPh = rewardsSuccessGiftTopStartPh;
    this.rewardsThresholdAmountCard = rewardsThresholdAmountCard;
    this.rewardsThresholdAmountIcon = rewardsThresholdAmountIcon;
    this.rewardsThresholdAmountTxt = rewardsThresholdAmountTxt;
    this.rewardsThresholdAnimation = rewardsThresholdAnimation;
    this.rewardsThresholdBalanceCard = rewardsThresholdBalanceCard;
    this.rewardsThresholdBalanceCardSmall = rewardsThresholdBalanceCardSmall;
    this.rewardsThresholdBalanceDivider = rewardsThresholdBalanceDivider;
    this.rewardsThresholdBalanceIcon = rewardsThresholdBalanceIcon;
    this.rewardsThresholdBalanceTxt = rewardsThresholdBalanceTxt;
    this.rewardsThresholdBalanceValue = rewardsThresholdBalanceValue;
    this.rewardsThresholdCardContainer = rewardsThresholdCardContainer;
    this.rewardsThresholdDateCard = rewardsThresholdDateCard;
    this.rewardsThresholdDateIcon = rewardsThresholdDateIcon;
    this.rewardsThresholdDateTxt = rewardsThresholdDateTxt;
    this.rewardsThresholdFindOutHow = rewardsThresholdFindOutHow;
    this.rewardsThresholdGiftImage = rewardsThresholdGiftImage;
    this.rewardsThresholdGiftStars = rewardsThresholdGiftStars;
    this.rewardsThresholdLine = rewardsThresholdLine;
    this.rewardsThresholdSpendableCard = rewardsThresholdSpendableCard;
    this.rewardsThresholdSpendableTitle = rewardsThresholdSpendableTitle;
    this.rewardsThresholdSpendableValue = rewardsThresholdSpendableValue;
    this.rewardsThresholdTitle = rewardsThresholdTitle;
    this.rewardsThresholdValue = rewardsThresholdValue;
    this.rewardsThresholdYourBalance = rewardsThresholdYourBalance;
  }

  /**
   * Returns the same root instance on every call. After the single-argument inflate, this is the
   * view the caller must add to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. LayoutInflater then has no parent to resolve the
   * root element's layout_* attributes against, so it drops them.
   */
  @NonNull
  public static RewardsThresholdHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout against parent, optionally adds the root there, and then binds the
   * children.
   */
  @NonNull
  public static RewardsThresholdHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout's own root rather than
    // parent, which bind needs. A non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.rewards_threshold_header, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException. The root is added before bind runs, so a missing child throws only
    // after the root has already joined parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called directly on a root view inflated elsewhere from this layout, as long as its
   * children carry the ids looked up below.
   */
  @NonNull
  public static RewardsThresholdHeaderBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it still names the view that was not
    // found, and the error path reports that id.
    int id;
    // The labeled block acts as a jump target. A failed lookup breaks out to the error path below,
    // and a full set of lookups returns from inside the block, so the code after the block runs
    // only on failure.
    missingId: {
      // Lookups run in this order and stop at the first failure, so only the first missing view in
      // the sequence is reported. For example, if both rewardsSuccessGiftEndPh and
      // rewardsThresholdTitle are missing, the message names rewardsSuccessGiftEndPh.
      id = R.id.rewardsSuccessGiftBottomPh;
      Placeholder rewardsSuccessGiftBottomPh = ViewBindings.findChildViewById(rootView, id);
      // Each null check backs the non-null contract of its field. A view with the right id but an
      // incompatible class is not caught here; the generic assignment fails with
      // ClassCastException instead.
      if (rewardsSuccessGiftBottomPh == null) {
        break missingId;
      }

      id = R.id.rewardsSuccessGiftEndPh;
      Placeholder rewardsSuccessGiftEndPh = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSuccessGiftEndPh == null) {
        break missingId;
      }

      id = R.id.rewardsSuccessGiftTopStartPh;
      Placeholder rewardsSuccessGiftTopStartPh = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSuccessGiftTopStartPh == null) {
        break missingId;
      }

      id = R.id.rewardsThresholdAmountCard;
      MaterialCardView rewardsThresholdAmountCard = ViewBindings.findChildViewById(rootView, id);
      if (rewardsThresholdAmountCard == null) {
        break missingId;
      }

      id = R.id.rewardsThresholdAmountIcon;
      IconicsImageView rewardsThresholdAmountIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardsThresholdAmountIcon == null) {
        break missingId;
      }

      id = R.id.rewardsThresholdAmountTxt;
      TextView rewardsThresholdAmountTxt = ViewBindings.findChildViewById(rootView, id);
      if (rewardsThresholdAmountTxt == null) {
        break missingId;
      }

      id = R.id.rewardsThresholdAnimation;
      LottieAnimationView rewardsThresholdAnimation = ViewBindings.findChildViewById(rootView, id);
      if (rewardsThresholdAnimation == null) {
        break missingId;
      }

      id = R.id.rewardsThresholdBalanceCard;
      MaterialCardView rewardsThresholdBalanceCard = ViewBindings.findChildViewById(rootView, id);
      if (rewardsThresholdBalanceCard == null) {
        break missingId;
      }

      id = R.id.rewardsThresholdBalanceCardSmall;
      MaterialCardView rewardsThresholdBalanceCardSmall = ViewBindings.findChildViewById(rootView, id);
      if (rewardsThresholdBalanceCardSmall == null) {
        break missingId;
      }

      id = R.id.rewardsThresholdBalanceDivider;
      View rewardsThresholdBalanceDivider = ViewBindings.findChildViewById(rootView, id);
      if (rewardsThresholdBalanceDivider == null) {
        break missingId;
      }

      id = R.id.rewardsThresholdBalanceIcon;
      IconicsImageView rewardsThresholdBalanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardsThresholdBalanceIcon == null) {
        break missingId;
      }

      id = R.id.rewardsThresholdBalanceTxt;
      TextView rewardsThresholdBalanceTxt = ViewBindings.findChildViewById(rootView, id);
      if (rewardsThresholdBalanceTxt == null) {
        break missingId;
      }

      id = R.id.rewardsThresholdBalanceValue;
      TextView rewardsThresholdBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (rewardsThresholdBalanceValue == null) {
        break missingId;
      }

      // Only this container view is bound here, not its children; any child not listed below has
      // to be reached through this view.
      id = R.id.rewardsThresholdCardContainer;
      LinearLayout rewardsThresholdCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardsThresholdCardContainer == null) {
        break missingId;
      }

      id = R.id.rewardsThresholdDateCard;
      MaterialCardView rewardsThresholdDateCard = ViewBindings.findChildViewById(rootView, id);
      if (rewardsThresholdDateCard == null) {
        break missingId;
      }

      id = R.id.rewardsThresholdDateIcon;
      IconicsImageView rewardsThresholdDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardsThresholdDateIcon == null) {
        break missingId;
      }

      id = R.id.rewardsThresholdDateTxt;
      TextView rewardsThresholdDateTxt = ViewBindings.findChildViewById(rootView, id);
      if (rewardsThresholdDateTxt == null) {
        break missingId;
      }

      id = R.id.rewardsThresholdFindOutHow;
      Button rewardsThresholdFindOutHow = ViewBindings.findChildViewById(rootView, id);
      if (rewardsThresholdFindOutHow == null) {
        break missingId;
      }

      id = R.id.rewardsThresholdGiftImage;
      ImageView rewardsThresholdGiftImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardsThresholdGiftImage == null) {
        break missingId;
      }

      id = R.id.rewardsThresholdGiftStars;
      ImageView rewardsThresholdGiftStars = ViewBindings.findChildViewById(rootView, id);
      if (rewardsThresholdGiftStars == null) {
        break missingId;
      }

      id = R.id.rewardsThresholdLine;
      ImageView rewardsThresholdLine = ViewBindings.findChildViewById(rootView, id);
      if (rewardsThresholdLine == null) {
        break missingId;
      }

      id = R.id.rewardsThresholdSpendableCard;
      MaterialCardView rewardsThresholdSpendableCard = ViewBindings.findChildViewById(rootView, id);
      if (rewardsThresholdSpendableCard == null) {
        break missingId;
      }

      id = R.id.rewardsThresholdSpendableTitle;
      TextView rewardsThresholdSpendableTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardsThresholdSpendableTitle == null) {
        break missingId;
      }

      id = R.id.rewardsThresholdSpendableValue;
      TextView rewardsThresholdSpendableValue = ViewBindings.findChildViewById(rootView, id);
      if (rewardsThresholdSpendableValue == null) {
        break missingId;
      }

      id = R.id.rewardsThresholdTitle;
      TextView rewardsThresholdTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardsThresholdTitle == null) {
        break missingId;
      }

      id = R.id.rewardsThresholdValue;
      TextView rewardsThresholdValue = ViewBindings.findChildViewById(rootView, id);
      if (rewardsThresholdValue == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means every required view was found.
      id = R.id.rewardsThresholdYourBalance;
      TextView rewardsThresholdYourBalance = ViewBindings.findChildViewById(rootView, id);
      if (rewardsThresholdYourBalance == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast, even though
      // every child was found. The arguments must stay in the constructor's parameter order,
      // because many share a type and a swapped pair would still compile.
      return new RewardsThresholdHeaderBinding((ConstraintLayout) rootView,
          rewardsSuccessGiftBottomPh, rewardsSuccessGiftEndPh, rewardsSuccessGiftTopStartPh,
          rewardsThresholdAmountCard, rewardsThresholdAmountIcon, rewardsThresholdAmountTxt,
          rewardsThresholdAnimation, rewardsThresholdBalanceCard, rewardsThresholdBalanceCardSmall,
          rewardsThresholdBalanceDivider, rewardsThresholdBalanceIcon, rewardsThresholdBalanceTxt,
          rewardsThresholdBalanceValue, rewardsThresholdCardContainer, rewardsThresholdDateCard,
          rewardsThresholdDateIcon, rewardsThresholdDateTxt, rewardsThresholdFindOutHow,
          rewardsThresholdGiftImage, rewardsThresholdGiftStars, rewardsThresholdLine,
          rewardsThresholdSpendableCard, rewardsThresholdSpendableTitle,
          rewardsThresholdSpendableValue, rewardsThresholdTitle, rewardsThresholdValue,
          rewardsThresholdYourBalance);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller gets either a complete binding or an
    // exception, never a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
