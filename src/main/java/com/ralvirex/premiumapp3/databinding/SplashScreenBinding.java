/*
 * Holds fixed references to a TextView, a LottieAnimationView and a LinearLayout found under a
 * RelativeLayout root. Instances are built by bind, which is called directly or through the
 * inflate methods. Unlike the sign-up bindings, no field aliases the root, so the root is
 * reachable only through getRoot.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvirex.premiumapp3.R;

public final class SplashScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final LottieAnimationView splashAnimation;

  @NonNull
  public final LinearLayout splashScreenContainer;

  private SplashScreenBinding(@NonNull RelativeLayout rootView, @NonNull TextView companyName,
      @NonNull LottieAnimationView splashAnimation,
      @NonNull LinearLayout splashScreenContainer) {
    this.rootView = rootView;
    this.companyName = companyName;
    this.splashAnimation = splashAnimation;
    this.splashScreenContainer = splashScreenContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is left detached and without container layout params.
   */
  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches through addView only when attachToParent is true, which then requires a non-null
   * parent.
   */
  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the three children in declaration order and stops at the first missing one, whose id
   * is still held in id when the block is left.
   */
  @NonNull
  public static SplashScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.companyName;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.splashAnimation;
      LottieAnimationView splashAnimation = ViewBindings.findChildViewById(rootView, id);
      if (splashAnimation == null) {
        break missingId;
      }

      id = R.id.splashScreenContainer;
      LinearLayout splashScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashScreenContainer == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup succeeds, so a root of the wrong type shows
      // up as ClassCastException only when all children were found.
      return new SplashScreenBinding((RelativeLayout) rootView, companyName, splashAnimation,
          splashScreenContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
