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

import com.ralvirex.premiumapp3.R;

public final class AppNotEnabledScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appNotEnabledMessage;

  @NonNull
  public final TextView appNotEnabledTitle;

  private AppNotEnabledScreenBinding(@NonNull RelativeLayout rootView, @NonNull TextView appNotEnabledMessage, @NonNull TextView appNotEnabledTitle) {
    this.rootView = rootView;
    this.appNotEnabledMessage = appNotEnabledMessage;
    this.appNotEnabledTitle = appNotEnabledTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppNotEnabledScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppNotEnabledScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_not_enabled_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppNotEnabledScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appNotEnabledMessage;
      TextView appNotEnabledMessage = ViewBindings.findChildViewById(rootView, id);
      if (appNotEnabledMessage == null) {
        break missingId;
      }

      id = R.id.appNotEnabledTitle;
      TextView appNotEnabledTitle = ViewBindings.findChildViewById(rootView, id);
      if (appNotEnabledTitle == null) {
        break missingId;
      }

      return new AppNotEnabledScreenBinding((RelativeLayout) rootView, appNotEnabledMessage, appNotEnabledTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
