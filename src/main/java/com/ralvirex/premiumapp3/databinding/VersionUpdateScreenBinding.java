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

public final class VersionUpdateScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView versionUpdateBtn;

  @NonNull
  public final TextView versionUpdateDismiss;

  @NonNull
  public final TextView versionUpdateMessage;

  @NonNull
  public final TextView versionUpdateTitle;

  private VersionUpdateScreenBinding(@NonNull RelativeLayout rootView, @NonNull MaterialCardView versionUpdateBtn, @NonNull TextView versionUpdateDismiss, @NonNull TextView versionUpdateMessage, @NonNull TextView versionUpdateTitle) {
    this.rootView = rootView;
    this.versionUpdateBtn = versionUpdateBtn;
    this.versionUpdateDismiss = versionUpdateDismiss;
    this.versionUpdateMessage = versionUpdateMessage;
    this.versionUpdateTitle = versionUpdateTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionUpdateScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionUpdateScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.version_update_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionUpdateScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.versionUpdateBtn;
      MaterialCardView versionUpdateBtn = ViewBindings.findChildViewById(rootView, id);
      if (versionUpdateBtn == null) {
        break missingId;
      }

      id = R.id.versionUpdateDismiss;
      TextView versionUpdateDismiss = ViewBindings.findChildViewById(rootView, id);
      if (versionUpdateDismiss == null) {
        break missingId;
      }

      id = R.id.versionUpdateMessage;
      TextView versionUpdateMessage = ViewBindings.findChildViewById(rootView, id);
      if (versionUpdateMessage == null) {
        break missingId;
      }

      id = R.id.versionUpdateTitle;
      TextView versionUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (versionUpdateTitle == null) {
        break missingId;
      }

      return new VersionUpdateScreenBinding((RelativeLayout) rootView, versionUpdateBtn, versionUpdateDismiss, versionUpdateMessage, versionUpdateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
