package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;

public final class LoadingScreenOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadingScreenOldName;

  @NonNull
  public final TextView loadingScreenOldSlogan;

  private LoadingScreenOldBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loadingScreenOldName, @NonNull TextView loadingScreenOldSlogan) {
    this.rootView = rootView;
    this.loadingScreenOldName = loadingScreenOldName;
    this.loadingScreenOldSlogan = loadingScreenOldSlogan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingScreenOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingScreenOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_screen_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingScreenOldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loadingScreenOldName;
      TextView loadingScreenOldName = ViewBindings.findChildViewById(rootView, id);
      if (loadingScreenOldName == null) {
        break missingId;
      }

      id = R.id.loadingScreenOldSlogan;
      TextView loadingScreenOldSlogan = ViewBindings.findChildViewById(rootView, id);
      if (loadingScreenOldSlogan == null) {
        break missingId;
      }

      return new LoadingScreenOldBinding((LinearLayout) rootView, loadingScreenOldName,
          loadingScreenOldSlogan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
