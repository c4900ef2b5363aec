/*
 * Inflates or binds the promo_choice layout and holds typed references to its root
 * ConstraintLayout and to six child views: four TextViews and two MaterialCardViews. Both inflate
 * overloads produce the root view and pass it to bind. bind looks up every required ID under that
 * root and then either builds the binding through the private constructor or throws, naming the
 * first ID it could not find. Callers then reach the views through the public final fields and
 * getRoot.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.google.android.material.card.MaterialCardView;

public final class PromoChoiceBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as ConstraintLayout rather
   * than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView promoChoiceDescription;

  @NonNull
  public final TextView promoChoiceTitle;

  @NonNull
  public final MaterialCardView promoChoiceUsePromo;

  @NonNull
  public final TextView promoChoiceUsePromoTxt;

  @NonNull
  public final MaterialCardView promoChoiceUseReward;

  @NonNull
  public final TextView promoChoiceUseRewardTxt;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null
   * before calling this.
   */
  private PromoChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView promoChoiceDescription, @NonNull TextView promoChoiceTitle,
      @NonNull MaterialCardView promoChoiceUsePromo, @NonNull TextView promoChoiceUsePromoTxt,
      @NonNull MaterialCardView promoChoiceUseReward, @NonNull TextView promoChoiceUseRewardTxt) {
    this.rootView = rootView;
    this.promoChoiceDescription = promoChoiceDescription;
    this.promoChoiceTitle = promoChoiceTitle;
    this.promoChoiceUsePromo = promoChoiceUsePromo;
    this.promoChoiceUsePromoTxt = promoChoiceUsePromoTxt;
    this.promoChoiceUseReward = promoChoiceUseReward;
    this.promoChoiceUseRewardTxt = promoChoiceUseRewardTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static PromoChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when a parent is given. With true, LayoutInflater returns the parent
    // instead of the layout root, and bind would then search and cast the wrong view. The parent
    // still supplies layout params for the root.
    View root = inflater.inflate(R.layout.promo_choice, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoChoiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.promoChoiceDescription;
      TextView promoChoiceDescription = ViewBindings.findChildViewById(rootView, id);
      if (promoChoiceDescription == null) {
        break missingId;
      }

      id = R.id.promoChoiceTitle;
      TextView promoChoiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (promoChoiceTitle == null) {
        break missingId;
      }

      id = R.id.promoChoiceUsePromo;
      MaterialCardView promoChoiceUsePromo = ViewBindings.findChildViewById(rootView, id);
      if (promoChoiceUsePromo == null) {
        break missingId;
      }

      id = R.id.promoChoiceUsePromoTxt;
      TextView promoChoiceUsePromoTxt = ViewBindings.findChildViewById(rootView, id);
      if (promoChoiceUsePromoTxt == null) {
        break missingId;
      }

      id = R.id.promoChoiceUseReward;
      MaterialCardView promoChoiceUseReward = ViewBindings.findChildViewById(rootView, id);
      if (promoChoiceUseReward == null) {
        break missingId;
      }

      id = R.id.promoChoiceUseRewardTxt;
      TextView promoChoiceUseRewardTxt = ViewBindings.findChildViewById(rootView, id);
      if (promoChoiceUseRewardTxt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, for example when
      // bind receives a view other than this layout's root.
      return new PromoChoiceBinding((ConstraintLayout) rootView, promoChoiceDescription,
          promoChoiceTitle, promoChoiceUsePromo, promoChoiceUsePromoTxt, promoChoiceUseReward,
          promoChoiceUseRewardTxt);
    }
    // Example: if promoChoiceDescription is found but promoChoiceTitle is not, id still holds
    // R.id.promoChoiceTitle. getResourceName returns its package:id/name form, and the message
    // ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
