package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.ralvirex.premiumapp3.R;
import com.ralvirex.premiumapp3.ui.controls.ArchView;
import com.ralvirex.premiumapp3.ui.controls.FloatingButton;
import com.ralvirex.premiumapp3.ui.controls.VehicleTabLayout;

public final class BookingScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ArchView arch;

  @NonNull
  public final FrameLayout bookingScreen;

  @NonNull
  public final LinearLayout bookingScreenFooter;

  @NonNull
  public final ImageView bookingScreenGooglePayIcon;

  @NonNull
  public final LinearLayout bookingScreenLoyaltyContainer;

  @NonNull
  public final IconicsImageView bookingScreenLoyaltyIcon;

  @NonNull
  public final TextView bookingScreenLoyaltyTxt;

  @NonNull
  public final IconicsImageView bookingScreenPaymentIcon;

  @NonNull
  public final FrameLayout bookingScreenPaymentIconHolder;

  @NonNull
  public final FrameLayout bookingScreenTopFrame;

  @NonNull
  public final View bottomSheetBackground;

  @NonNull
  public final ViewPager carSlider;

  @NonNull
  public final VehicleTabLayout carSliderTabs;

  @NonNull
  public final IconicsImageView datetimeIcon;

  @NonNull
  public final LinearLayout datetimeLayout;

  @NonNull
  public final MarkerAddressBinding destinationMarkerAddress;

  @NonNull
  public final ImageView imgExpiredCard;

  @NonNull
  public final FloatingButton myLocation;

  @NonNull
  public final IconicsImageView myLocationIcon;

  @NonNull
  public final LinearLayout noteLayout;

  @NonNull
  public final LinearLayout paymentLayout;

  @NonNull
  public final LinearLayout paymentMethodRequired;

  @NonNull
  public final MaterialCardView paymentMethodRequiredButton;

  @NonNull
  public final TextView paymentText;

  @NonNull
  public final MarkerAddressBinding pickupMarkerAddress;

  @NonNull
  public final MaterialCardView placeBookingLayoutConfirm;

  @NonNull
  public final TextView placeBookingTxt;

  private BookingScreenBinding(@NonNull FrameLayout rootView, @NonNull ArchView arch, @NonNull FrameLayout bookingScreen, @NonNull LinearLayout bookingScreenFooter, @NonNull ImageView bookingScreenGooglePayIcon, @NonNull LinearLayout bookingScreenLoyaltyContainer, @NonNull IconicsImageView bookingScreenLoyaltyIcon, @NonNull TextView bookingScreenLoyaltyTxt, @NonNull IconicsImageView bookingScreenPaymentIcon, @NonNull FrameLayout bookingScreenPaymentIconHolder, @NonNull FrameLayout bookingScreenTopFrame, @NonNull View bottomSheetBackground, @NonNull ViewPager carSlider, @NonNull VehicleTabLayout carSliderTabs, @NonNull IconicsImageView datetimeIcon, @NonNull LinearLayout datetimeLayout, @NonNull MarkerAddressBinding destinationMarkerAddress, @NonNull ImageView imgExpiredCard, @NonNull FloatingButton myLocation, @NonNull IconicsImageView myLocationIcon, @NonNull LinearLayout noteLayout, @NonNull LinearLayout paymentLayout, @NonNull LinearLayout paymentMethodRequired, @NonNull MaterialCardView paymentMethodRequiredButton, @NonNull TextView paymentText, @NonNull MarkerAddressBinding pickupMarkerAddress, @NonNull MaterialCardView placeBookingLayoutConfirm, @NonNull TextView placeBookingTxt) {
    this.rootView = rootView;
    this.arch = arch;
    this.bookingScreen = bookingScreen;
    this.bookingScreenFooter = bookingScreenFooter;
    this.bookingScreenGooglePayIcon = bookingScreenGooglePayIcon;
    this.bookingScreenLoyaltyContainer = bookingScreenLoyaltyContainer;
    this.bookingScreenLoyaltyIcon = bookingScreenLoyaltyIcon;
    this.bookingScreenLoyaltyTxt = bookingScreenLoyaltyTxt;
    this.bookingScreenPaymentIcon = bookingScreenPaymentIcon;
    this.bookingScreenPaymentIconHolder = bookingScreenPaymentIconHolder;
    this.bookingScreenTopFrame = bookingScreenTopFrame;
    this.bottomSheetBackground = bottomSheetBackground;
    this.carSlider = carSlider;
    this.carSliderTabs = carSliderTabs;
    this.datetimeIcon = datetimeIcon;
    this.datetimeLayout = datetimeLayout;
    this.destinationMarkerAddress = destinationMarkerAddress;
    this.imgExpiredCard = imgExpiredCard;
    this.myLocation = myLocation;
    this.myLocationIcon = myLocationIcon;
    this.noteLayout = noteLayout;
    this.paymentLayout = paymentLayout;
    this.paymentMethodRequired = paymentMethodRequired;
    this.paymentMethodRequiredButton = paymentMethodRequiredButton;
    this.paymentText = paymentText;
    this.pickupMarkerAddress = pickupMarkerAddress;
    this.placeBookingLayoutConfirm = placeBookingLayoutConfirm;
    this.placeBookingTxt = placeBookingTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.booking_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.arch;
      ArchView arch = ViewBindings.findChildViewById(rootView, id);
      if (arch == null) {
        break missingId;
      }

      FrameLayout bookingScreen = (FrameLayout) rootView;

      id = R.id.bookingScreenFooter;
      LinearLayout bookingScreenFooter = ViewBindings.findChildViewById(rootView, id);
      if (bookingScreenFooter == null) {
        break missingId;
      }

      id = R.id.bookingScreenGooglePayIcon;
      ImageView bookingScreenGooglePayIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookingScreenGooglePayIcon == null) {
        break missingId;
      }

      id = R.id.bookingScreenLoyaltyContainer;
      LinearLayout bookingScreenLoyaltyContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingScreenLoyaltyContainer == null) {
        break missingId;
      }

      id = R.id.bookingScreenLoyaltyIcon;
      IconicsImageView bookingScreenLoyaltyIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookingScreenLoyaltyIcon == null) {
        break missingId;
      }

      id = R.id.bookingScreenLoyaltyTxt;
      TextView bookingScreenLoyaltyTxt = ViewBindings.findChildViewById(rootView, id);
      if (bookingScreenLoyaltyTxt == null) {
        break missingId;
      }

      id = R.id.bookingScreenPaymentIcon;
      IconicsImageView bookingScreenPaymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookingScreenPaymentIcon == null) {
        break missingId;
      }

      id = R.id.bookingScreenPaymentIconHolder;
      FrameLayout bookingScreenPaymentIconHolder = ViewBindings.findChildViewById(rootView, id);
      if (bookingScreenPaymentIconHolder == null) {
        break missingId;
      }

      id = R.id.bookingScreenTopFrame;
      FrameLayout bookingScreenTopFrame = ViewBindings.findChildViewById(rootView, id);
      if (bookingScreenTopFrame == null) {
        break missingId;
      }

      id = R.id.bottomSheetBackground;
      View bottomSheetBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetBackground == null) {
        break missingId;
      }

      id = R.id.carSlider;
      ViewPager carSlider = ViewBindings.findChildViewById(rootView, id);
      if (carSlider == null) {
        break missingId;
      }

      id = R.id.carSliderTabs;
      VehicleTabLayout carSliderTabs = ViewBindings.findChildViewById(rootView, id);
      if (carSliderTabs == null) {
        break missingId;
      }

      id = R.id.datetimeIcon;
      IconicsImageView datetimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (datetimeIcon == null) {
        break missingId;
      }

      id = R.id.datetimeLayout;
      LinearLayout datetimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (datetimeLayout == null) {
        break missingId;
      }

      id = R.id.destinationMarkerAddress;
      View destinationMarkerAddress = ViewBindings.findChildViewById(rootView, id);
      if (destinationMarkerAddress == null) {
        break missingId;
      }
      MarkerAddressBinding binding_destinationMarkerAddress = MarkerAddressBinding.bind(destinationMarkerAddress);

      id = R.id.imgExpiredCard;
      ImageView imgExpiredCard = ViewBindings.findChildViewById(rootView, id);
      if (imgExpiredCard == null) {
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

      id = R.id.noteLayout;
      LinearLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.paymentLayout;
      LinearLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.paymentMethodRequired;
      LinearLayout paymentMethodRequired = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodRequired == null) {
        break missingId;
      }

      id = R.id.paymentMethodRequiredButton;
      MaterialCardView paymentMethodRequiredButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodRequiredButton == null) {
        break missingId;
      }

      id = R.id.paymentText;
      TextView paymentText = ViewBindings.findChildViewById(rootView, id);
      if (paymentText == null) {
        break missingId;
      }

      id = R.id.pickupMarkerAddress;
      View pickupMarkerAddress = ViewBindings.findChildViewById(rootView, id);
      if (pickupMarkerAddress == null) {
        break missingId;
      }
      MarkerAddressBinding binding_pickupMarkerAddress = MarkerAddressBinding.bind(pickupMarkerAddress);

      id = R.id.placeBookingLayoutConfirm;
      MaterialCardView placeBookingLayoutConfirm = ViewBindings.findChildViewById(rootView, id);
      if (placeBookingLayoutConfirm == null) {
        break missingId;
      }

      id = R.id.placeBookingTxt;
      TextView placeBookingTxt = ViewBindings.findChildViewById(rootView, id);
      if (placeBookingTxt == null) {
        break missingId;
      }

      return new BookingScreenBinding((FrameLayout) rootView, arch, bookingScreen, bookingScreenFooter, bookingScreenGooglePayIcon, bookingScreenLoyaltyContainer, bookingScreenLoyaltyIcon, bookingScreenLoyaltyTxt, bookingScreenPaymentIcon, bookingScreenPaymentIconHolder, bookingScreenTopFrame, bottomSheetBackground, carSlider, carSliderTabs, datetimeIcon, datetimeLayout, binding_destinationMarkerAddress, imgExpiredCard, myLocation, myLocationIcon, noteLayout, paymentLayout, paymentMethodRequired, paymentMethodRequiredButton, paymentText, binding_pickupMarkerAddress, placeBookingLayoutConfirm, placeBookingTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
