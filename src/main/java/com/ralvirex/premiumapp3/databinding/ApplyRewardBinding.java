/*
 * Wraps the apply_reward layout. inflate builds the view tree, and bind then finds the progress
 * bar and three included sub-screens by id. bind hands each sub-screen's view to that screen's own
 * binding class, so their children are resolved too. The result keeps direct references to the
 * CoordinatorLayout root and these four children, so callers reach views without repeated lookups.
 * Any absent id, at either level, ends bind with a NullPointerException naming that id.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.ralvirex.premiumapp3.ui.controls.PromoProgressBar;

public final class ApplyRewardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ApplyRewardErrorBinding applyRewardErrorScreen;

  @NonNull
  public final PromoProgressBar applyRewardProgress;

  @NonNull
  public final ApplyRewardInvalidBalanceScreenBinding invalidBalanceScreen;

  @NonNull
  public final ApplyRewardValidBalanceScreenBinding validBalanceScreen;

  private ApplyRewardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ApplyRewardErrorBinding applyRewardErrorScreen,
      @NonNull PromoProgressBar applyRewardProgress,
      @NonNull ApplyRewardInvalidBalanceScreenBinding invalidBalanceScreen,
      @NonNull ApplyRewardValidBalanceScreenBinding validBalanceScreen) {
    this.rootView = rootView;
    this.applyRewardErrorScreen = applyRewardErrorScreen;
    this.applyRewardProgress = applyRewardProgress;
    this.invalidBalanceScreen = invalidBalanceScreen;
    this.validBalanceScreen = validBalanceScreen;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplyRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplyRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachToParent false lets the inflater use parent for layout
    // params but keeps root as the layout's own root, which bind needs. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.apply_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplyRewardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The return inside this block is reached only when every lookup succeeds. Any null breaks out
    // to the throw below, with id still holding the view that was not found.
    missingId: {
      id = R.id.applyRewardErrorScreen;
      View applyRewardErrorScreen = ViewBindings.findChildViewById(rootView, id);
      if (applyRewardErrorScreen == null) {
        break missingId;
      }
      // The nested bind searches only inside the error screen's view. It can therefore throw here,
      // naming one of that screen's ids, before the progress bar and later lookups run.
      ApplyRewardErrorBinding binding_applyRewardErrorScreen = ApplyRewardErrorBinding.bind(applyRewardErrorScreen);

      id = R.id.applyRewardProgress;
      PromoProgressBar applyRewardProgress = ViewBindings.findChildViewById(rootView, id);
      if (applyRewardProgress == null) {
        break missingId;
      }

      id = R.id.invalidBalanceScreen;
      View invalidBalanceScreen = ViewBindings.findChildViewById(rootView, id);
      if (invalidBalanceScreen == null) {
        break missingId;
      }
      // The invalid and valid screens each search only their own subtree. Ids that both layouts
      // use, such as starsBottomPh, therefore resolve to the view inside the correct screen.
      ApplyRewardInvalidBalanceScreenBinding binding_invalidBalanceScreen = ApplyRewardInvalidBalanceScreenBinding.bind(invalidBalanceScreen);

      id = R.id.validBalanceScreen;
      View validBalanceScreen = ViewBindings.findChildViewById(rootView, id);
      if (validBalanceScreen == null) {
        break missingId;
      }
      ApplyRewardValidBalanceScreenBinding binding_validBalanceScreen = ApplyRewardValidBalanceScreenBinding.bind(validBalanceScreen);

      // This cast runs only after all lookups succeed, so a root of another class fails with
      // ClassCastException rather than a missing-view error.
      return new ApplyRewardBinding((CoordinatorLayout) rootView, binding_applyRewardErrorScreen,
          applyRewardProgress, binding_invalidBalanceScreen, binding_validBalanceScreen);
    }
    // getResourceName returns the package-qualified form, for example
    // com.ralvirex.premiumapp3:id/applyRewardProgress when the progress bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
