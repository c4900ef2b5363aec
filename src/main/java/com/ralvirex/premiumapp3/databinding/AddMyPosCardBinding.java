package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralvirex.premiumapp3.R;

public final class AddMyPosCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView addMyPosCardBtn;

  @NonNull
  public final TextView addMyPosCardDescription;

  @NonNull
  public final LinearLayout addMyPosCardHeader;

  @NonNull
  public final ProgressBar addMyPosCardProgress;

  @NonNull
  public final TextView addMyPosCardTitle;

  private AddMyPosCardBinding(@NonNull RelativeLayout rootView, @NonNull MaterialCardView addMyPosCardBtn, @NonNull TextView addMyPosCardDescription, @NonNull LinearLayout addMyPosCardHeader, @NonNull ProgressBar addMyPosCardProgress, @NonNull TextView addMyPosCardTitle) {
    this.rootView = rootView;
    this.addMyPosCardBtn = addMyPosCardBtn;
    this.addMyPosCardDescription = addMyPosCardDescription;
    this.addMyPosCardHeader = addMyPosCardHeader;
    this.addMyPosCardProgress = addMyPosCardProgress;
    this.addMyPosCardTitle = addMyPosCardTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddMyPosCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddMyPosCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_my_pos_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddMyPosCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.addMyPosCardBtn;
      MaterialCardView addMyPosCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (addMyPosCardBtn == null) {
        break missingId;
      }

      id = R.id.addMyPosCardDescription;
      TextView addMyPosCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (addMyPosCardDescription == null) {
        break missingId;
      }

      id = R.id.addMyPosCardHeader;
      LinearLayout addMyPosCardHeader = ViewBindings.findChildViewById(rootView, id);
      if (addMyPosCardHeader == null) {
        break missingId;
      }

      id = R.id.addMyPosCardProgress;
      ProgressBar addMyPosCardProgress = ViewBindings.findChildViewById(rootView, id);
      if (addMyPosCardProgress == null) {
        break missingId;
      }

      id = R.id.addMyPosCardTitle;
      TextView addMyPosCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (addMyPosCardTitle == null) {
        break missingId;
      }

      return new AddMyPosCardBinding((RelativeLayout) rootView, addMyPosCardBtn, addMyPosCardDescription, addMyPosCardHeader, addMyPosCardProgress, addMyPosCardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
