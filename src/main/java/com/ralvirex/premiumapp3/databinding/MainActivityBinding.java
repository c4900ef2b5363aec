package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvirex.premiumapp3.R;
import com.ralvirex.premiumapp3.ui.controls.FallDownToast;
import com.ralvirex.premiumapp3.ui.controls.NavigationFab;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout loadingLayouts;

  @NonNull
  public final LoadingScreenNewBinding loadingScreenNew;

  @NonNull
  public final LoadingScreenOldBinding loadingScreenOld;

  @NonNull
  public final SplashScreenBinding loadingSplashScreen;

  @NonNull
  public final NavigationFab navigationFab;

  @NonNull
  public final LottieAnimationView startingAnimation;

  @NonNull
  public final FallDownToast toast;

  private MainActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout loadingLayouts, @NonNull LoadingScreenNewBinding loadingScreenNew,
      @NonNull LoadingScreenOldBinding loadingScreenOld,
      @NonNull SplashScreenBinding loadingSplashScreen, @NonNull NavigationFab navigationFab,
      @NonNull LottieAnimationView startingAnimation, @NonNull FallDownToast toast) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.drawerLayout = drawerLayout;
    this.loadingLayouts = loadingLayouts;
    this.loadingScreenNew = loadingScreenNew;
    this.loadingScreenOld = loadingScreenOld;
    this.loadingSplashScreen = loadingSplashScreen;
    this.navigationFab = navigationFab;
    this.startingAnimation = startingAnimation;
    this.toast = toast;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.drawerLayout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.loadingLayouts;
      FrameLayout loadingLayouts = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayouts == null) {
        break missingId;
      }

      id = R.id.loadingScreenNew;
      View loadingScreenNew = ViewBindings.findChildViewById(rootView, id);
      if (loadingScreenNew == null) {
        break missingId;
      }
      LoadingScreenNewBinding binding_loadingScreenNew = LoadingScreenNewBinding.bind(loadingScreenNew);

      id = R.id.loadingScreenOld;
      View loadingScreenOld = ViewBindings.findChildViewById(rootView, id);
      if (loadingScreenOld == null) {
        break missingId;
      }
      LoadingScreenOldBinding binding_loadingScreenOld = LoadingScreenOldBinding.bind(loadingScreenOld);

      id = R.id.loadingSplashScreen;
      View loadingSplashScreen = ViewBindings.findChildViewById(rootView, id);
      if (loadingSplashScreen == null) {
        break missingId;
      }
      SplashScreenBinding binding_loadingSplashScreen = SplashScreenBinding.bind(loadingSplashScreen);

      id = R.id.navigationFab;
      NavigationFab navigationFab = ViewBindings.findChildViewById(rootView, id);
      if (navigationFab == null) {
        break missingId;
      }

      id = R.id.startingAnimation;
      LottieAnimationView startingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (startingAnimation == null) {
        break missingId;
      }

      id = R.id.toast;
      FallDownToast toast = ViewBindings.findChildViewById(rootView, id);
      if (toast == null) {
        break missingId;
      }

      return new MainActivityBinding((CoordinatorLayout) rootView, coordinatorLayout, drawerLayout,
          loadingLayouts, binding_loadingScreenNew, binding_loadingScreenOld,
          binding_loadingSplashScreen, navigationFab, startingAnimation, toast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
