package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.ralvirex.premiumapp3.ui.controls.SkeletonLoadingView;

public final class CarTypePageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView carImage;

  @NonNull
  public final SkeletonLoadingView carImageLoader;

  @NonNull
  public final TextView carTypeText;

  @NonNull
  public final SkeletonLoadingView destinationEtaLoader;

  @NonNull
  public final TextView destinationEtaText;

  @NonNull
  public final TextView originalQuoteText;

  @NonNull
  public final TextView quoteSubText;

  @NonNull
  public final TextView quoteText;

  @NonNull
  public final SkeletonLoadingView quoteTextLoader;

  private CarTypePageBinding(@NonNull FrameLayout rootView, @NonNull ImageView carImage, @NonNull SkeletonLoadingView carImageLoader, @NonNull TextView carTypeText, @NonNull SkeletonLoadingView destinationEtaLoader, @NonNull TextView destinationEtaText, @NonNull TextView originalQuoteText, @NonNull TextView quoteSubText, @NonNull TextView quoteText, @NonNull SkeletonLoadingView quoteTextLoader) {
    this.rootView = rootView;
    this.carImage = carImage;
    this.carImageLoader = carImageLoader;
    this.carTypeText = carTypeText;
    this.destinationEtaLoader = destinationEtaLoader;
    this.destinationEtaText = destinationEtaText;
    this.originalQuoteText = originalQuoteText;
    this.quoteSubText = quoteSubText;
    this.quoteText = quoteText;
    this.quoteTextLoader = quoteTextLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarTypePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarTypePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.car_type_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarTypePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.carImage;
      ImageView carImage = ViewBindings.findChildViewById(rootView, id);
      if (carImage == null) {
        break missingId;
      }

      id = R.id.carImageLoader;
      SkeletonLoadingView carImageLoader = ViewBindings.findChildViewById(rootView, id);
      if (carImageLoader == null) {
        break missingId;
      }

      id = R.id.carTypeText;
      TextView carTypeText = ViewBindings.findChildViewById(rootView, id);
      if (carTypeText == null) {
        break missingId;
      }

      id = R.id.destinationEtaLoader;
      SkeletonLoadingView destinationEtaLoader = ViewBindings.findChildViewById(rootView, id);
      if (destinationEtaLoader == null) {
        break missingId;
      }

      id = R.id.destinationEtaText;
      TextView destinationEtaText = ViewBindings.findChildViewById(rootView, id);
      if (destinationEtaText == null) {
        break missingId;
      }

      id = R.id.originalQuoteText;
      TextView originalQuoteText = ViewBindings.findChildViewById(rootView, id);
      if (originalQuoteText == null) {
        break missingId;
      }

      id = R.id.quoteSubText;
      TextView quoteSubText = ViewBindings.findChildViewById(rootView, id);
      if (quoteSubText == null) {
        break missingId;
      }

      id = R.id.quoteText;
      TextView quoteText = ViewBindings.findChildViewById(rootView, id);
      if (quoteText == null) {
        break missingId;
      }

      id = R.id.quoteTextLoader;
      SkeletonLoadingView quoteTextLoader = ViewBindings.findChildViewById(rootView, id);
      if (quoteTextLoader == null) {
        break missingId;
      }

      return new CarTypePageBinding((FrameLayout) rootView, carImage, carImageLoader, carTypeText, destinationEtaLoader, destinationEtaText, originalQuoteText, quoteSubText, quoteText, quoteTextLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
