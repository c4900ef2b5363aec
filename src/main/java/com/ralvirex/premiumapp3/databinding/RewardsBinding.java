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
import com.ralvirex.premiumapp3.ui.controls.PromoProgressBar;

public final class RewardsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RewardsErrorScreenBinding rewardsErrorScreen;

  @NonNull
  public final PromoProgressBar rewardsProgress;

  @NonNull
  public final RewardsSuccessScreenBinding rewardsSuccessScreen;

  @NonNull
  public final TextView rewardsTitle;

  private RewardsBinding(@NonNull RelativeLayout rootView, @NonNull RewardsErrorScreenBinding rewardsErrorScreen, @NonNull PromoProgressBar rewardsProgress, @NonNull RewardsSuccessScreenBinding rewardsSuccessScreen, @NonNull TextView rewardsTitle) {
    this.rootView = rootView;
    this.rewardsErrorScreen = rewardsErrorScreen;
    this.rewardsProgress = rewardsProgress;
    this.rewardsSuccessScreen = rewardsSuccessScreen;
    this.rewardsTitle = rewardsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rewardsErrorScreen;
      View rewardsErrorScreen = ViewBindings.findChildViewById(rootView, id);
      if (rewardsErrorScreen == null) {
        break missingId;
      }
      RewardsErrorScreenBinding binding_rewardsErrorScreen = RewardsErrorScreenBinding.bind(rewardsErrorScreen);

      id = R.id.rewardsProgress;
      PromoProgressBar rewardsProgress = ViewBindings.findChildViewById(rootView, id);
      if (rewardsProgress == null) {
        break missingId;
      }

      id = R.id.rewardsSuccessScreen;
      View rewardsSuccessScreen = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSuccessScreen == null) {
        break missingId;
      }
      RewardsSuccessScreenBinding binding_rewardsSuccessScreen = RewardsSuccessScreenBinding.bind(rewardsSuccessScreen);

      id = R.id.rewardsTitle;
      TextView rewardsTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardsTitle == null) {
        break missingId;
      }

      return new RewardsBinding((RelativeLayout) rootView, binding_rewardsErrorScreen, rewardsProgress, binding_rewardsSuccessScreen, rewardsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
