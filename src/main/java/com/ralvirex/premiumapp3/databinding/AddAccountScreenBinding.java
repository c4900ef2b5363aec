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
import com.mikepenz.iconics.view.IconicsImageView;
import com.ralvirex.premiumapp3.R;
import com.ralvirex.premiumapp3.ui.controls.CardViewEditText;

public final class AddAccountScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView addAccountConfirmBtn;

  @NonNull
  public final IconicsImageView addAccountConfirmIcon;

  @NonNull
  public final CardViewEditText addAccountId;

  @NonNull
  public final CardViewEditText addAccountPassword;

  @NonNull
  public final TextView addAccountTitle;

  private AddAccountScreenBinding(@NonNull RelativeLayout rootView, @NonNull MaterialCardView addAccountConfirmBtn, @NonNull IconicsImageView addAccountConfirmIcon, @NonNull CardViewEditText addAccountId, @NonNull CardViewEditText addAccountPassword, @NonNull TextView addAccountTitle) {
    this.rootView = rootView;
    this.addAccountConfirmBtn = addAccountConfirmBtn;
    this.addAccountConfirmIcon = addAccountConfirmIcon;
    this.addAccountId = addAccountId;
    this.addAccountPassword = addAccountPassword;
    this.addAccountTitle = addAccountTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddAccountScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddAccountScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_account_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddAccountScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.addAccountConfirmBtn;
      MaterialCardView addAccountConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (addAccountConfirmBtn == null) {
        break missingId;
      }

      id = R.id.addAccountConfirmIcon;
      IconicsImageView addAccountConfirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (addAccountConfirmIcon == null) {
        break missingId;
      }

      id = R.id.addAccountId;
      CardViewEditText addAccountId = ViewBindings.findChildViewById(rootView, id);
      if (addAccountId == null) {
        break missingId;
      }

      id = R.id.addAccountPassword;
      CardViewEditText addAccountPassword = ViewBindings.findChildViewById(rootView, id);
      if (addAccountPassword == null) {
        break missingId;
      }

      id = R.id.addAccountTitle;
      TextView addAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (addAccountTitle == null) {
        break missingId;
      }

      return new AddAccountScreenBinding((RelativeLayout) rootView, addAccountConfirmBtn, addAccountConfirmIcon, addAccountId, addAccountPassword, addAccountTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
