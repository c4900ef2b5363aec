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

import com.google.android.material.card.MaterialCardView;
import com.ralvirex.premiumapp3.R;

public final class AddPaymentScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView addPaymentAccount;

  @NonNull
  public final MaterialCardView addPaymentCard;

  @NonNull
  public final TextView addPaymentTitle;

  private AddPaymentScreenBinding(@NonNull RelativeLayout rootView, @NonNull MaterialCardView addPaymentAccount, @NonNull MaterialCardView addPaymentCard, @NonNull TextView addPaymentTitle) {
    this.rootView = rootView;
    this.addPaymentAccount = addPaymentAccount;
    this.addPaymentCard = addPaymentCard;
    this.addPaymentTitle = addPaymentTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPaymentScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPaymentScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_payment_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPaymentScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.addPaymentAccount;
      MaterialCardView addPaymentAccount = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentAccount == null) {
        break missingId;
      }

      id = R.id.addPaymentCard;
      MaterialCardView addPaymentCard = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentCard == null) {
        break missingId;
      }

      id = R.id.addPaymentTitle;
      TextView addPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentTitle == null) {
        break missingId;
      }

      return new AddPaymentScreenBinding((RelativeLayout) rootView, addPaymentAccount, addPaymentCard, addPaymentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
