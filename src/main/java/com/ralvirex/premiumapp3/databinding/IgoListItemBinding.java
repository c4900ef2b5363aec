/*
 * Binds the igo_list_item layout, a LinearLayout root with three required children: two TextView
 * fields and one IconicsImageView. inflate delegates to bind, which looks up city, county and
 * location in that order. If any is missing it throws a NullPointerException naming the first
 * missing one, so a returned binding always holds all three.
 */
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
import com.mikepenz.iconics.view.IconicsImageView;

public final class IgoListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView county;

  @NonNull
  public final IconicsImageView location;

  private IgoListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView city,
      @NonNull TextView county, @NonNull IconicsImageView location) {
    this.rootView = rootView;
    this.city = city;
    this.county = county;
    this.location = location;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IgoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IgoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so bind receives the item's own LinearLayout
    // root. When attachToParent is false, the returned root stays detached.
    View root = inflater.inflate(R.layout.igo_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IgoListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // If city exists but county is missing, the message names county and location is never
      // looked up.
      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.county;
      TextView county = ViewBindings.findChildViewById(rootView, id);
      if (county == null) {
        break missingId;
      }

      id = R.id.location;
      IconicsImageView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new IgoListItemBinding((LinearLayout) rootView, city, county, location);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
