/*
 * Wraps the favourites_list_screen layout: a RelativeLayout root holding a title, a RecyclerView
 * for the favourites, and an add control made of a MaterialCardView and its icon. Both inflate
 * overloads lead to bind. bind resolves the four child ids in order and returns a fully populated
 * holder when all exist. Otherwise it throws a NullPointerException carrying the resource name of
 * the first absent id.
 */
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

import com.ralvirex.premiumapp3.R;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class FavouritesListScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView addFavourite;

  @NonNull
  public final IconicsImageView addFavouriteIcon;

  /**
   * Only the view reference is bound here; no adapter or layout manager is set on it in this
   * class.
   */
  @NonNull
  public final RecyclerView favouritesRecyclerView;

  @NonNull
  public final TextView favouritesTitle;

  private FavouritesListScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView addFavourite, @NonNull IconicsImageView addFavouriteIcon,
      @NonNull RecyclerView favouritesRecyclerView, @NonNull TextView favouritesTitle) {
    this.rootView = rootView;
    this.addFavourite = addFavourite;
    this.addFavouriteIcon = addFavouriteIcon;
    this.favouritesRecyclerView = favouritesRecyclerView;
    this.favouritesTitle = favouritesTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouritesListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), producing a detached root with no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouritesListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but without attaching, so bind is handed this
    // layout's root and not parent.
    View root = inflater.inflate(R.layout.favourites_list_screen, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouritesListScreenBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after an early exit, it identifies the view that was
    // not found.
    int id;
    // A break on the first null skips the constructor; reaching the return means all four views
    // were found.
    missingId: {
      id = R.id.addFavourite;
      MaterialCardView addFavourite = ViewBindings.findChildViewById(rootView, id);
      if (addFavourite == null) {
        break missingId;
      }

      id = R.id.addFavouriteIcon;
      IconicsImageView addFavouriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (addFavouriteIcon == null) {
        break missingId;
      }

      id = R.id.favouritesRecyclerView;
      RecyclerView favouritesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (favouritesRecyclerView == null) {
        break missingId;
      }

      id = R.id.favouritesTitle;
      TextView favouritesTitle = ViewBindings.findChildViewById(rootView, id);
      if (favouritesTitle == null) {
        break missingId;
      }

      // The cast expects the root to be a RelativeLayout, or a ClassCastException is thrown.
      return new FavouritesListScreenBinding((RelativeLayout) rootView, addFavourite,
          addFavouriteIcon, favouritesRecyclerView, favouritesTitle);
    }
    // Example: if favouritesRecyclerView is missing, the two add-control lookups succeed, id is
    // R.id.favouritesRecyclerView, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
