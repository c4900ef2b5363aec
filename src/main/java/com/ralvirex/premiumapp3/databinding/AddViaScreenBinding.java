package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.ralvirex.premiumapp3.R;

public final class AddViaScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView stagesRecyclerView;

  @NonNull
  public final MaterialCardView viaConfirm;

  @NonNull
  public final IconicsImageView viaConfirmIcon;

  @NonNull
  public final TextView viaTitle;

  private AddViaScreenBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView stagesRecyclerView, @NonNull MaterialCardView viaConfirm, @NonNull IconicsImageView viaConfirmIcon, @NonNull TextView viaTitle) {
    this.rootView = rootView;
    this.stagesRecyclerView = stagesRecyclerView;
    this.viaConfirm = viaConfirm;
    this.viaConfirmIcon = viaConfirmIcon;
    this.viaTitle = viaTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddViaScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddViaScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_via_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddViaScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.stagesRecyclerView;
      RecyclerView stagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.viaConfirm;
      MaterialCardView viaConfirm = ViewBindings.findChildViewById(rootView, id);
      if (viaConfirm == null) {
        break missingId;
      }

      id = R.id.viaConfirmIcon;
      IconicsImageView viaConfirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (viaConfirmIcon == null) {
        break missingId;
      }

      id = R.id.viaTitle;
      TextView viaTitle = ViewBindings.findChildViewById(rootView, id);
      if (viaTitle == null) {
        break missingId;
      }

      return new AddViaScreenBinding((RelativeLayout) rootView, stagesRecyclerView, viaConfirm, viaConfirmIcon, viaTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
