package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralvirex.premiumapp3.R;
import com.ralvirex.premiumapp3.ui.controls.PayPalWebView;

public final class AddPaypalAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView addPayPalAccountBtn;

  @NonNull
  public final TextView addPayPalAccountDescription;

  @NonNull
  public final ProgressBar addPayPalAccountProgress;

  @NonNull
  public final TextView addPayPalAccountTitle;

  @NonNull
  public final PayPalWebView payPalWebView;

  private AddPaypalAccountBinding(@NonNull RelativeLayout rootView, @NonNull MaterialCardView addPayPalAccountBtn, @NonNull TextView addPayPalAccountDescription, @NonNull ProgressBar addPayPalAccountProgress, @NonNull TextView addPayPalAccountTitle, @NonNull PayPalWebView payPalWebView) {
    this.rootView = rootView;
    this.addPayPalAccountBtn = addPayPalAccountBtn;
    this.addPayPalAccountDescription = addPayPalAccountDescription;
    this.addPayPalAccountProgress = addPayPalAccountProgress;
    this.addPayPalAccountTitle = addPayPalAccountTitle;
    this.payPalWebView = payPalWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPaypalAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPaypalAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_paypal_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPaypalAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.addPayPalAccountBtn;
      MaterialCardView addPayPalAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (addPayPalAccountBtn == null) {
        break missingId;
      }

      id = R.id.addPayPalAccountDescription;
      TextView addPayPalAccountDescription = ViewBindings.findChildViewById(rootView, id);
      if (addPayPalAccountDescription == null) {
        break missingId;
      }

      id = R.id.addPayPalAccountProgress;
      ProgressBar addPayPalAccountProgress = ViewBindings.findChildViewById(rootView, id);
      if (addPayPalAccountProgress == null) {
        break missingId;
      }

      id = R.id.addPayPalAccountTitle;
      TextView addPayPalAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (addPayPalAccountTitle == null) {
        break missingId;
      }

      id = R.id.payPalWebView;
      PayPalWebView payPalWebView = ViewBindings.findChildViewById(rootView, id);
      if (payPalWebView == null) {
        break missingId;
      }

      return new AddPaypalAccountBinding((RelativeLayout) rootView, addPayPalAccountBtn, addPayPalAccountDescription, addPayPalAccountProgress, addPayPalAccountTitle, payPalWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
