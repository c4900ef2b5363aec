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

public final class CountryPickerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView countryPickerItemIcon;

  @NonNull
  public final TextView countryPickerItemTxt;

  private CountryPickerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView countryPickerItemIcon, @NonNull TextView countryPickerItemTxt) {
    this.rootView = rootView;
    this.countryPickerItemIcon = countryPickerItemIcon;
    this.countryPickerItemTxt = countryPickerItemTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.country_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryPickerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.countryPickerItemIcon;
      ImageView countryPickerItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (countryPickerItemIcon == null) {
        break missingId;
      }

      id = R.id.countryPickerItemTxt;
      TextView countryPickerItemTxt = ViewBindings.findChildViewById(rootView, id);
      if (countryPickerItemTxt == null) {
        break missingId;
      }

      return new CountryPickerItemBinding((LinearLayout) rootView, countryPickerItemIcon, countryPickerItemTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
