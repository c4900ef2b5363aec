/*
 * Binds a single row view holding an icon and a text label under a RelativeLayout root. inflate
 * loads the drawer_row layout, optionally attaches it to parent, then bind looks up both children
 * by id and throws if either is absent. The fields are final, so each row view needs its own
 * instance.
 */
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
import com.mikepenz.iconics.view.IconicsImageView;

public final class DrawerRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconicsImageView menuIcon;

  @NonNull
  public final TextView rowItem;

  private DrawerRowBinding(@NonNull RelativeLayout rootView, @NonNull IconicsImageView menuIcon,
      @NonNull TextView rowItem) {
    this.rootView = rootView;
    this.menuIcon = menuIcon;
    this.rowItem = rowItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while deferring attachment lets the row's XML width and height be turned into
    // layout params of the parent's type even when the row is added later.
    View root = inflater.inflate(R.layout.drawer_row, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Example: if menuIcon exists but rowItem does not, id ends as R.id.rowItem and the error
    // names that entry.
    missingId: {
      id = R.id.menuIcon;
      IconicsImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.rowItem;
      TextView rowItem = ViewBindings.findChildViewById(rootView, id);
      if (rowItem == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both children
      // were found.
      return new DrawerRowBinding((RelativeLayout) rootView, menuIcon, rowItem);
    }
    // getResourceName throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
