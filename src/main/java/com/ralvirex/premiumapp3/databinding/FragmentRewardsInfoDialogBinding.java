/*
 * Binds the fragment_rewards_info_dialog layout, whose root is a CoordinatorLayout, to five
 * required child views. The inflate overloads inflate the layout and delegate to bind. bind looks
 * up each id in order and builds the instance only if all five are found; otherwise it throws a
 * NullPointerException naming the first missing id. The resulting fields are final and never null.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentRewardsInfoDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView rewardsInfoDialogBtn;

  @NonNull
  public final TextView rewardsInfoDialogDescription;

  @NonNull
  public final CardView rewardsInfoDialogMainHolder;

  @NonNull
  public final ScrollView rewardsInfoDialogScroll;

  @NonNull
  public final TextView rewardsInfoDialogTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so each stored reference is known to
   * be non-null.
   */
  private FragmentRewardsInfoDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView rewardsInfoDialogBtn,
      @NonNull TextView rewardsInfoDialogDescription,
      @NonNull CardView rewardsInfoDialogMainHolder, @NonNull ScrollView rewardsInfoDialogScroll,
      @NonNull TextView rewardsInfoDialogTitle) {
    this.rootView = rootView;
    this.rewardsInfoDialogBtn = rewardsInfoDialogBtn;
    this.rewardsInfoDialogDescription = rewardsInfoDialogDescription;
    this.rewardsInfoDialogMainHolder = rewardsInfoDialogMainHolder;
    this.rewardsInfoDialogScroll = rewardsInfoDialogScroll;
    this.rewardsInfoDialogTitle = rewardsInfoDialogTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardsInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root layout params derived from the
    // parent. Attachment, if requested, happens separately, so bind still receives the layout root
    // and not the parent.
    View root = inflater.inflate(R.layout.fragment_rewards_info_dialog, parent, false);
    // A null parent combined with attachToParent true ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsInfoDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Ids are checked in the order Btn, Description, MainHolder, Scroll, Title. For example, if
      // only the Scroll view is absent, the first three lookups succeed and the message names
      // rewardsInfoDialogScroll.
      id = R.id.rewardsInfoDialogBtn;
      MaterialCardView rewardsInfoDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (rewardsInfoDialogBtn == null) {
        break missingId;
      }

      id = R.id.rewardsInfoDialogDescription;
      TextView rewardsInfoDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (rewardsInfoDialogDescription == null) {
        break missingId;
      }

      id = R.id.rewardsInfoDialogMainHolder;
      CardView rewardsInfoDialogMainHolder = ViewBindings.findChildViewById(rootView, id);
      if (rewardsInfoDialogMainHolder == null) {
        break missingId;
      }

      id = R.id.rewardsInfoDialogScroll;
      ScrollView rewardsInfoDialogScroll = ViewBindings.findChildViewById(rootView, id);
      if (rewardsInfoDialogScroll == null) {
        break missingId;
      }

      id = R.id.rewardsInfoDialogTitle;
      TextView rewardsInfoDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardsInfoDialogTitle == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout; for any other root type the cast throws
      // ClassCastException.
      return new FragmentRewardsInfoDialogBinding((CoordinatorLayout) rootView,
          rewardsInfoDialogBtn, rewardsInfoDialogDescription, rewardsInfoDialogMainHolder,
          rewardsInfoDialogScroll, rewardsInfoDialogTitle);
    }
    // id still holds the value assigned just before the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
