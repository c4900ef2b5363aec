package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvirex.premiumapp3.R;

public final class LoadingScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView loadingCompleteAnimation;

  @NonNull
  public final View loadingDimmerPanel;

  @NonNull
  public final TextView loadingDismissMessage;

  @NonNull
  public final TextView loadingMessage1;

  @NonNull
  public final TextView loadingMessage2;

  @NonNull
  public final LinearLayout loadingMessagesContainer;

  @NonNull
  public final LottieAnimationView loadingProgressAnimation;

  @NonNull
  public final TextView loadingSubMessage;

  private LoadingScreenBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView loadingCompleteAnimation, @NonNull View loadingDimmerPanel, @NonNull TextView loadingDismissMessage, @NonNull TextView loadingMessage1, @NonNull TextView loadingMessage2, @NonNull LinearLayout loadingMessagesContainer, @NonNull LottieAnimationView loadingProgressAnimation, @NonNull TextView loadingSubMessage) {
    this.rootView = rootView;
    this.loadingCompleteAnimation = loadingCompleteAnimation;
    this.loadingDimmerPanel = loadingDimmerPanel;
    this.loadingDismissMessage = loadingDismissMessage;
    this.loadingMessage1 = loadingMessage1;
    this.loadingMessage2 = loadingMessage2;
    this.loadingMessagesContainer = loadingMessagesContainer;
    this.loadingProgressAnimation = loadingProgressAnimation;
    this.loadingSubMessage = loadingSubMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.loadingCompleteAnimation;
      LottieAnimationView loadingCompleteAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingCompleteAnimation == null) {
        break missingId;
      }

      id = R.id.loadingDimmerPanel;
      View loadingDimmerPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingDimmerPanel == null) {
        break missingId;
      }

      id = R.id.loadingDismissMessage;
      TextView loadingDismissMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadingDismissMessage == null) {
        break missingId;
      }

      id = R.id.loadingMessage1;
      TextView loadingMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (loadingMessage1 == null) {
        break missingId;
      }

      id = R.id.loadingMessage2;
      TextView loadingMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (loadingMessage2 == null) {
        break missingId;
      }

      id = R.id.loadingMessagesContainer;
      LinearLayout loadingMessagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingMessagesContainer == null) {
        break missingId;
      }

      id = R.id.loadingProgressAnimation;
      LottieAnimationView loadingProgressAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressAnimation == null) {
        break missingId;
      }

      id = R.id.loadingSubMessage;
      TextView loadingSubMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadingSubMessage == null) {
        break missingId;
      }

      return new LoadingScreenBinding((FrameLayout) rootView, loadingCompleteAnimation, loadingDimmerPanel, loadingDismissMessage, loadingMessage1, loadingMessage2, loadingMessagesContainer, loadingProgressAnimation, loadingSubMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
