/*
 * Binds the apply_reward_valid_balance_screen layout. It exposes the ConstraintLayout root and
 * eleven children: three Placeholder views, five TextViews, a star image, a CardView and a
 * MaterialCardView named validBalanceApply. inflate builds the tree and hands it to bind, which
 * looks up every id in order and returns a binding only if all are found; otherwise it throws a
 * NullPointerException naming the first missing id. ApplyRewardBinding calls bind here with its
 * validBalanceScreen view, which keeps the three placeholder ids shared with the invalid-balance
 * screen apart.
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
import com.google.android.material.card.MaterialCardView;

/**
 * The public final fields are the whole interface for callers, which read views from them instead
 * of calling findViewById themselves.
 */
public final class ApplyRewardValidBalanceScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Placeholder starsBottomPh;

  @NonNull
  public final Placeholder startEndPh;

  @NonNull
  public final Placeholder topStartPh;

  @NonNull
  public final TextView validBalanceAmountToSpendTxt;

  /**
   * validBalanceApply is typed MaterialCardView while validBalanceCard is a plain CardView. The
   * layout must use the matching classes for these ids, or the typed assignments in bind throw
   * ClassCastException.
   */
  @NonNull
  public final MaterialCardView validBalanceApply;

  @NonNull
  public final TextView validBalanceApplyTxt;

  @NonNull
  public final CardView validBalanceCard;

  @NonNull
  public final TextView validBalanceDescription;

  @NonNull
  public final ImageView validBalanceStars;

  @NonNull
  public final TextView validBalanceTitle;

  @NonNull
  public final TextView validBalanceValue;

  private ApplyRewardValidBalanceScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull Placeholder starsBottomPh, @NonNull Placeholder startEndPh,
      @NonNull Placeholder topStartPh, @NonNull TextView validBalanceAmountToSpendTxt,
      @NonNull MaterialCardView validBalanceApply, @NonNull TextView validBalanceApplyTxt,
      @NonNull CardView validBalanceCard, @NonNull TextView validBalanceDescription,
      @NonNull ImageView validBalanceStars, @NonNull TextView validBalanceTitle,
      @NonNull TextView validBalanceValue) {
    this.rootView = rootView;
    this.starsBottomPh = starsBottomPh;
    this.startEndPh = startEndPh;
    this.topStartPh = topStartPh;
    this.validBalanceAmountToSpendTxt = validBalanceAmountToSpendTxt;
    this.validBalanceApply = validBalanceApply;
    this.validBalanceApplyTxt = validBalanceApplyTxt;
    this.validBalanceCard = validBalanceCard;
    this.validBalanceDescription = validBalanceDescription;
    this.validBalanceStars = validBalanceStars;
    this.validBalanceTitle = validBalanceTitle;
    this.validBalanceValue = validBalanceValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplyRewardValidBalanceScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // The shorthand gives no parent, so the inflated root is attached nowhere and the caller must
    // add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplyRewardValidBalanceScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so that root is the layout root bind expects; addView below
    // does the attaching. This requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.apply_reward_valid_balance_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplyRewardValidBalanceScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, starting with the placeholders. If several views are absent, the
    // exception names whichever comes first here, for example starsBottomPh before
    // validBalanceValue.
    missingId: {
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

      id = R.id.validBalanceAmountToSpendTxt;
      TextView validBalanceAmountToSpendTxt = ViewBindings.findChildViewById(rootView, id);
      if (validBalanceAmountToSpendTxt == null) {
        break missingId;
      }

      id = R.id.validBalanceApply;
      // The generic result is cast to MaterialCardView here, so a plain CardView under this id
      // fails with ClassCastException before the null check.
      MaterialCardView validBalanceApply = ViewBindings.findChildViewById(rootView, id);
      if (validBalanceApply == null) {
        break missingId;
      }

      id = R.id.validBalanceApplyTxt;
      TextView validBalanceApplyTxt = ViewBindings.findChildViewById(rootView, id);
      if (validBalanceApplyTxt == null) {
        break missingId;
      }

      id = R.id.validBalanceCard;
      CardView validBalanceCard = ViewBindings.findChildViewById(rootView, id);
      if (validBalanceCard == null) {
        break missingId;
      }

      id = R.id.validBalanceDescription;
      TextView validBalanceDescription = ViewBindings.findChildViewById(rootView, id);
      if (validBalanceDescription == null) {
        break missingId;
      }

      id = R.id.validBalanceStars;
      ImageView validBalanceStars = ViewBindings.findChildViewById(rootView, id);
      if (validBalanceStars == null) {
        break missingId;
      }

      id = R.id.validBalanceTitle;
      TextView validBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (validBalanceTitle == null) {
        break missingId;
      }

      id = R.id.validBalanceValue;
      TextView validBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (validBalanceValue == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null. The cast of rootView to
      // ConstraintLayout is the last check and throws ClassCastException for any other root class.
      return new ApplyRewardValidBalanceScreenBinding((ConstraintLayout) rootView, starsBottomPh,
          startEndPh, topStartPh, validBalanceAmountToSpendTxt, validBalanceApply,
          validBalanceApplyTxt, validBalanceCard, validBalanceDescription, validBalanceStars,
          validBalanceTitle, validBalanceValue);
    }
    // The thrown message carries the package-qualified name, for example
    // com.ralvirex.premiumapp3:id/validBalanceApplyTxt when that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
