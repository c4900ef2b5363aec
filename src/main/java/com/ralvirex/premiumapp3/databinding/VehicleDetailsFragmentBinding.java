package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.ralvirex.premiumapp3.R;
import com.ralvirex.premiumapp3.ui.controls.SkeletonLoadingView;

public final class VehicleDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView carImage;

  @NonNull
  public final SkeletonLoadingView carImageLoader;

  @NonNull
  public final TextView carTypeText;

  @NonNull
  public final SkeletonLoadingView carTypeTextLoader;

  @NonNull
  public final IconicsImageView luggageIcon;

  @NonNull
  public final TextView luggageText;

  @NonNull
  public final TextView luggageValue;

  @NonNull
  public final TextView originalQuoteText;

  @NonNull
  public final MaterialCardView passengerCard;

  @NonNull
  public final IconicsImageView passengerIcon;

  @NonNull
  public final TextView passengerText;

  @NonNull
  public final TextView passengerValue;

  @NonNull
  public final TextView pickupText;

  @NonNull
  public final TextView quoteText;

  @NonNull
  public final SkeletonLoadingView quoteTextLoader;

  @NonNull
  public final TextView vehicleDescription;

  @NonNull
  public final TextView vehicleInfo;

  private VehicleDetailsFragmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView carImage, @NonNull SkeletonLoadingView carImageLoader, @NonNull TextView carTypeText, @NonNull SkeletonLoadingView carTypeTextLoader, @NonNull IconicsImageView luggageIcon, @NonNull TextView luggageText, @NonNull TextView luggageValue, @NonNull TextView originalQuoteText, @NonNull MaterialCardView passengerCard, @NonNull IconicsImageView passengerIcon, @NonNull TextView passengerText, @NonNull TextView passengerValue, @NonNull TextView pickupText, @NonNull TextView quoteText, @NonNull SkeletonLoadingView quoteTextLoader, @NonNull TextView vehicleDescription, @NonNull TextView vehicleInfo) {
    this.rootView = rootView;
    this.carImage = carImage;
    this.carImageLoader = carImageLoader;
    this.carTypeText = carTypeText;
    this.carTypeTextLoader = carTypeTextLoader;
    this.luggageIcon = luggageIcon;
    this.luggageText = luggageText;
    this.luggageValue = luggageValue;
    this.originalQuoteText = originalQuoteText;
    this.passengerCard = passengerCard;
    this.passengerIcon = passengerIcon;
    this.passengerText = passengerText;
    this.passengerValue = passengerValue;
    this.pickupText = pickupText;
    this.quoteText = quoteText;
    this.quoteTextLoader = quoteTextLoader;
    this.vehicleDescription = vehicleDescription;
    this.vehicleInfo = vehicleInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vehicle_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleDetailsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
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

      id = R.id.carTypeTextLoader;
      SkeletonLoadingView carTypeTextLoader = ViewBindings.findChildViewById(rootView, id);
      if (carTypeTextLoader == null) {
        break missingId;
      }

      id = R.id.luggageIcon;
      IconicsImageView luggageIcon = ViewBindings.findChildViewById(rootView, id);
      if (luggageIcon == null) {
        break missingId;
      }

      id = R.id.luggageText;
      TextView luggageText = ViewBindings.findChildViewById(rootView, id);
      if (luggageText == null) {
        break missingId;
      }

      id = R.id.luggageValue;
      TextView luggageValue = ViewBindings.findChildViewById(rootView, id);
      if (luggageValue == null) {
        break missingId;
      }

      id = R.id.originalQuoteText;
      TextView originalQuoteText = ViewBindings.findChildViewById(rootView, id);
      if (originalQuoteText == null) {
        break missingId;
      }

      id = R.id.passengerCard;
      MaterialCardView passengerCard = ViewBindings.findChildViewById(rootView, id);
      if (passengerCard == null) {
        break missingId;
      }

      id = R.id.passengerIcon;
      IconicsImageView passengerIcon = ViewBindings.findChildViewById(rootView, id);
      if (passengerIcon == null) {
        break missingId;
      }

      id = R.id.passengerText;
      TextView passengerText = ViewBindings.findChildViewById(rootView, id);
      if (passengerText == null) {
        break missingId;
      }

      id = R.id.passengerValue;
      TextView passengerValue = ViewBindings.findChildViewById(rootView, id);
      if (passengerValue == null) {
        break missingId;
      }

      id = R.id.pickupText;
      TextView pickupText = ViewBindings.findChildViewById(rootView, id);
      if (pickupText == null) {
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

      id = R.id.vehicleDescription;
      TextView vehicleDescription = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDescription == null) {
        break missingId;
      }

      id = R.id.vehicleInfo;
      TextView vehicleInfo = ViewBindings.findChildViewById(rootView, id);
      if (vehicleInfo == null) {
        break missingId;
      }

      return new VehicleDetailsFragmentBinding((RelativeLayout) rootView, carImage, carImageLoader, carTypeText, carTypeTextLoader, luggageIcon, luggageText, luggageValue, originalQuoteText, passengerCard, passengerIcon, passengerText, passengerValue, pickupText, quoteText, quoteTextLoader, vehicleDescription, vehicleInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
