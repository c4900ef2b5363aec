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

public final class CreditsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView libraryAuthor;

  @NonNull
  public final TextView libraryDescription;

  @NonNull
  public final TextView libraryLicense;

  @NonNull
  public final TextView libraryName;

  @NonNull
  public final TextView libraryVersion;

  private CreditsListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView libraryAuthor, @NonNull TextView libraryDescription, @NonNull TextView libraryLicense, @NonNull TextView libraryName, @NonNull TextView libraryVersion) {
    this.rootView = rootView;
    this.libraryAuthor = libraryAuthor;
    this.libraryDescription = libraryDescription;
    this.libraryLicense = libraryLicense;
    this.libraryName = libraryName;
    this.libraryVersion = libraryVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.credits_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditsListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.libraryAuthor;
      TextView libraryAuthor = ViewBindings.findChildViewById(rootView, id);
      if (libraryAuthor == null) {
        break missingId;
      }

      id = R.id.libraryDescription;
      TextView libraryDescription = ViewBindings.findChildViewById(rootView, id);
      if (libraryDescription == null) {
        break missingId;
      }

      id = R.id.libraryLicense;
      TextView libraryLicense = ViewBindings.findChildViewById(rootView, id);
      if (libraryLicense == null) {
        break missingId;
      }

      id = R.id.libraryName;
      TextView libraryName = ViewBindings.findChildViewById(rootView, id);
      if (libraryName == null) {
        break missingId;
      }

      id = R.id.libraryVersion;
      TextView libraryVersion = ViewBindings.findChildViewById(rootView, id);
      if (libraryVersion == null) {
        break missingId;
      }

      return new CreditsListItemBinding((LinearLayout) rootView, libraryAuthor, libraryDescription, libraryLicense, libraryName, libraryVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
