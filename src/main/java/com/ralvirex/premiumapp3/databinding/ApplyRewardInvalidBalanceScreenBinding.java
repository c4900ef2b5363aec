/*
 * Binds the apply_reward_invalid_balance_screen layout and exposes its ConstraintLayout root plus
 * ten child views. The children are five TextViews, a CardView, a star image and three Placeholder
 * views. inflate creates the tree and always ends in bind, which resolves each id in turn and
 * constructs the binding only when none is missing. ApplyRewardBinding passes its included
 * invalidBalanceScreen view to bind here, so lookups stay inside that subtree. They never reach
 * the valid-balance screen, which uses the same three placeholder ids.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;

/**
 * All fields are final and set once in the private constructor, so a binding always refers to the
 * views found when bind ran.
 */
public final class ApplyRewardInvalidBalanceScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView invalidBalanceAccumulatedTxt;

  @NonNull
  public final CardView invalidBalanceCard;

  @NonNull
  public final TextView invalidBalanceDescription;

  @NonNull
  public final TextView invalidBalanceNotAccumulated;

  @NonNull
  public final ImageView invalidBalanceStars;

  @NonNull
  public final TextView invalidBalanceTitle;

  @NonNull
  public final TextView invalidBalanceValue;

  /**
   * starsBottomPh, startEndPh and topStartPh share their ids with
   * ApplyRewardValidBalanceScreenBinding. These fields are correct only because bind is given this
   * screen's own root.
   */
  @NonNull
  public final Placeholder starsBottomPh;

  @NonNull
  public final Placeholder startEndPh;

  @NonNull
  public final Placeholder topStartPh;

  private ApplyRewardInvalidBalanceScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView invalidBalanceAccumulatedTxt, @NonNull CardView invalidBalanceCard,
      @NonNull TextView invalidBalanceDescription, @NonNull TextView invalidBalanceNotAccumulated,
      @NonNull ImageView invalidBalanceStars, @NonNull TextView invalidBalanceTitle,
      @NonNull TextView invalidBalanceValue, @NonNull Placeholder starsBottomPh,
      @NonNull Placeholder startEndPh, @NonNull Placeholder topStartPh) {
    this.rootView = rootView;
    this.invalidBalanceAccumulatedTxt = invalidBalanceAccumulatedTxt;
    this.invalidBalanceCard = invalidBalanceCard;
    this.invalidBalanceDescription = invalidBalanceDescription;
    this.invalidBalanceNotAccumulated = invalidBalanceNotAccumulated;
    this.invalidBalanceStars = invalidBalanceStars;
    this.invalidBalanceTitle = invalidBalanceTitle;
    this.invalidBalanceValue = invalidBalanceValue;
    this.starsBottomPh = starsBottomPh;
    this.startEndPh = startEndPh;
    this.topStartPh = topStartPh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplyRewardInvalidBalanceScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller is responsible for placing the
    // returned root in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplyRewardInvalidBalanceScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so that root is always the
    // layout's own root when passed to bind. A true attachToParent with a null parent throws on
    // addView.
    View root = inflater.inflate(R.layout.apply_reward_invalid_balance_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplyRewardInvalidBalanceScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id naming the
    // first missing view. For example, if invalidBalanceCard is absent, id is
    // R.id.invalidBalanceCard and the three TextViews after it are never searched.
    missingId: {
      id = R.id.invalidBalanceAccumulatedTxt;
      TextView invalidBalanceAccumulatedTxt = ViewBindings.findChildViewById(rootView, id);
      if (invalidBalanceAccumulatedTxt == null) {
        break missingId;
      }

      id = R.id.invalidBalanceCard;
      // The generic lookup is cast to CardView at this assignment. A view of another class under
      // this id fails with ClassCastException rather than with the missing-view message.
      CardView invalidBalanceCard = ViewBindings.findChildViewById(rootView, id);
      if (invalidBalanceCard == null) {
        break missingId;
      }

      id = R.id.invalidBalanceDescription;
      TextView invalidBalanceDescription = ViewBindings.findChildViewById(rootView, id);
      if (invalidBalanceDescription == null) {
        break missingId;
      }

      id = R.id.invalidBalanceNotAccumulated;
      TextView invalidBalanceNotAccumulated = ViewBindings.findChildViewById(rootView, id);
      if (invalidBalanceNotAccumulated == null) {
        break missingId;
      }

      id = R.id.invalidBalanceStars;
      ImageView invalidBalanceStars = ViewBindings.findChildViewById(rootView, id);
      if (invalidBalanceStars == null) {
        break missingId;
      }

      id = R.id.invalidBalanceTitle;
      TextView invalidBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (invalidBalanceTitle == null) {
        break missingId;
      }

      id = R.id.invalidBalanceValue;
      TextView invalidBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (invalidBalanceValue == null) {
        break missingId;
      }

      id = R.id.starsBottomPh;
      Placeholder starsBottomPh = ViewBindings.findChildViewById(rootView, id);
      if (starsBottomPh == null) {
        break missingId;
      }

      id = R.id.startEndPh;
      Placeholder startEndPh = ViewBindings.findChildViewById(rootView, id);
      if (startEndPh == null) {
        break missingId;
      }

      id = R.id.topStartPh;
      Placeholder topStartPh = ViewBindings.findChildViewById(rootView, id);
      if (topStartPh == null) {
        break missingId;
      }

      // The constructor argument order must match the private constructor's parameter order. All
      // of these except the first two are TextView, TextView or Placeholder pairs, so a swap would
      // compile but bind the wrong views.
      return new ApplyRewardInvalidBalanceScreenBinding((ConstraintLayout) rootView,
          invalidBalanceAccumulatedTxt, invalidBalanceCard, invalidBalanceDescription,
          invalidBalanceNotAccumulated, invalidBalanceStars, invalidBalanceTitle,
          invalidBalanceValue, starsBottomPh, startEndPh, topStartPh);
    }
    // The exception message uses the full resource name, for example
    // com.ralvirex.premiumapp3:id/topStartPh, so a missing view can be found in the layout without
    // decoding a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
