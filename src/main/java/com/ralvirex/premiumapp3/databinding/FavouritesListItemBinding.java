/*
 * Binds one row of the favourites_list_item layout: a LinearLayout root with two IconicsImageView
 * icons, named icon and action, and name and address text views. inflate builds the row and passes
 * its root to bind. bind resolves the four ids in order and throws a NullPointerException naming
 * the first one that is not found.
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

public final class FavouritesListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView action;

  @NonNull
  public final TextView address;

  @NonNull
  public final IconicsImageView icon;

  @NonNull
  public final TextView name;

  private FavouritesListItemBinding(@NonNull LinearLayout rootView, @NonNull IconicsImageView action,
      @NonNull TextView address, @NonNull IconicsImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.action = action;
    this.address = address;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouritesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the row's root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouritesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the row from that container, while
    // attach stays false so that bind gets the row root.
    View root = inflater.inflate(R.layout.favourites_list_item, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouritesListItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break leaves it naming the missing view.
    int id;
    // Lookups run in the order action, address, icon, name, and stop at the first null.
    missingId: {
      id = R.id.action;
      IconicsImageView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.icon;
      IconicsImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws a ClassCastException.
      return new FavouritesListItemBinding((LinearLayout) rootView, action, address, icon, name);
    }
    // Example: if icon is absent, id is R.id.icon when the block exits, and the message carries
    // that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
