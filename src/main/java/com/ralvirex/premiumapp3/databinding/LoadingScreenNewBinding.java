package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;

public final class LoadingScreenNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView loadingScreenNewLogo;

  @NonNull
  public final TextView loadingScreenNewSlogan;

  private LoadingScreenNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView loadingScreenNewLogo, @NonNull TextView loadingScreenNewSlogan) {
    this.rootView = rootView;
    this.loadingScreenNewLogo = loadingScreenNewLogo;
    this.loadingScreenNewSlogan = loadingScreenNewSlogan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingScreenNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingScreenNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_screen_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingScreenNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loadingScreenNewLogo;
      ImageView loadingScreenNewLogo = ViewBindings.findChildViewById(rootView, id);
      if (loadingScreenNewLogo == null) {
        break missingId;
      }

      id = R.id.loadingScreenNewSlogan;
      TextView loadingScreenNewSlogan = ViewBindings.findChildViewById(rootView, id);
      if (loadingScreenNewSlogan == null) {
        break missingId;
      }

      return new LoadingScreenNewBinding((LinearLayout) rootView, loadingScreenNewLogo,
          loadingScreenNewSlogan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
