package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.ralvirex.premiumapp3.R;
import com.ralvirex.premiumapp3.ui.controls.FloatingButton;

public final class ConfirmPickupScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final MaterialCardView confirm;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final LottieAnimationView currentLocationGraphic;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final FloatingButton myLocation;

  @NonNull
  public final IconicsImageView myLocationIcon;

  @NonNull
  public final MaterialCardView pickAddressCard;

  @NonNull
  public final FrameLayout pickupLocation;

  @NonNull
  public final IconicsImageView searchBtn;

  @NonNull
  public final TextView subAddressTextView;

  private ConfirmPickupScreenBinding(@NonNull RelativeLayout rootView, @NonNull TextView addressTextView, @NonNull MaterialCardView confirm, @NonNull TextView confirmText, @NonNull LottieAnimationView currentLocationGraphic, @NonNull ProgressBar loadingProgressBar, @NonNull FloatingButton myLocation, @NonNull IconicsImageView myLocationIcon, @NonNull MaterialCardView pickAddressCard, @NonNull FrameLayout pickupLocation, @NonNull IconicsImageView searchBtn, @NonNull TextView subAddressTextView) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.confirm = confirm;
    this.confirmText = confirmText;
    this.currentLocationGraphic = currentLocationGraphic;
    this.loadingProgressBar = loadingProgressBar;
    this.myLocation = myLocation;
    this.myLocationIcon = myLocationIcon;
    this.pickAddressCard = pickAddressCard;
    this.pickupLocation = pickupLocation;
    this.searchBtn = searchBtn;
    this.subAddressTextView = subAddressTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmPickupScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmPickupScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.confirm_pickup_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmPickupScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.confirm;
      MaterialCardView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.confirmText;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.currentLocationGraphic;
      LottieAnimationView currentLocationGraphic = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationGraphic == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.myLocation;
      FloatingButton myLocation = ViewBindings.findChildViewById(rootView, id);
      if (myLocation == null) {
        break missingId;
      }

      id = R.id.myLocationIcon;
      IconicsImageView myLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (myLocationIcon == null) {
        break missingId;
      }

      id = R.id.pickAddressCard;
      MaterialCardView pickAddressCard = ViewBindings.findChildViewById(rootView, id);
      if (pickAddressCard == null) {
        break missingId;
      }

      id = R.id.pickupLocation;
      FrameLayout pickupLocation = ViewBindings.findChildViewById(rootView, id);
      if (pickupLocation == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      IconicsImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.subAddressTextView;
      TextView subAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (subAddressTextView == null) {
        break missingId;
      }

      return new ConfirmPickupScreenBinding((RelativeLayout) rootView, addressTextView, confirm, confirmText, currentLocationGraphic, loadingProgressBar, myLocation, myLocationIcon, pickAddressCard, pickupLocation, searchBtn, subAddressTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
