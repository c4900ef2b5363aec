/*
 * Holds final references to the thirteen views of the favourites_edit_screen layout under a
 * RelativeLayout root. They include the name and address fields with their labels and containers,
 * three IconicsImageView icons and a save control. Callers get an instance from inflate, which
 * creates the tree from the layout, or from bind when the views already exist; inflate always ends
 * by calling bind. bind walks the ids in one fixed order and either returns a complete holder or
 * throws, so no instance is ever built with a missing view.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class FavouritesEditScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final MaterialCardView addressContainer;

  /**
   * A RelativeLayout found by id inside the tree. It is a different view from rootView, which is
   * also a RelativeLayout but is taken as the root rather than looked up.
   */
  @NonNull
  public final RelativeLayout addressLayout;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final IconicsImageView arrow;

  @NonNull
  public final IconicsImageView clear;

  @NonNull
  public final IconicsImageView delete;

  @NonNull
  public final TextView favouriteEditTitle;

  /**
   * The only editable field on this screen; address is bound as a plain TextView.
   */
  @NonNull
  public final EditText name;

  @NonNull
  public final MaterialCardView nameContainer;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final MaterialCardView saveFavourite;

  @NonNull
  public final TextView saveFavouriteText;

  private FavouritesEditScreenBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
      @NonNull MaterialCardView addressContainer, @NonNull RelativeLayout addressLayout,
      @NonNull TextView addressTitle, @NonNull IconicsImageView arrow,
      @NonNull IconicsImageView clear, @NonNull IconicsImageView delete,
      @NonNull TextView favouriteEditTitle, @NonNull EditText name,
      @NonNull MaterialCardView nameContainer, @NonNull TextView nameTitle,
      @NonNull MaterialCardView saveFavourite, @NonNull TextView saveFavouriteText) {
    this.rootView = rootView;
    this.address = address;
    this.addressContainer = addressContainer;
    this.addressLayout = addressLayout;
    this.addressTitle = addressTitle;
    this.arrow = arrow;
    this.clear = clear;
    this.delete = delete;
    this.favouriteEditTitle = favouriteEditTitle;
    this.name = name;
    this.nameContainer = nameContainer;
    this.nameTitle = nameTitle;
    this.saveFavourite = saveFavourite;
    this.saveFavouriteText = saveFavouriteText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouritesEditScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouritesEditScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params from that container, while attach false keeps
    // the inflater's return value equal to this layout's root, which bind expects.
    View root = inflater.inflate(R.layout.favourites_edit_screen, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouritesEditScreenBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so once the block is left early it holds exactly the id
    // that failed.
    int id;
    // Thirteen lookups run in declaration order. The first null breaks out, and any lookups after
    // it never run.
    missingId: {
      id = R.id.address;
      // findChildViewById looks only beneath rootView, so an id that exists in another layout but
      // not here still counts as missing.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressContainer;
      MaterialCardView addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.addressLayout;
      RelativeLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.addressTitle;
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.arrow;
      IconicsImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.clear;
      IconicsImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.delete;
      IconicsImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.favouriteEditTitle;
      TextView favouriteEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (favouriteEditTitle == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameContainer;
      MaterialCardView nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.saveFavourite;
      MaterialCardView saveFavourite = ViewBindings.findChildViewById(rootView, id);
      if (saveFavourite == null) {
        break missingId;
      }

      id = R.id.saveFavouriteText;
      TextView saveFavouriteText = ViewBindings.findChildViewById(rootView, id);
      if (saveFavouriteText == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout; any other type throws a
      // ClassCastException here.
      return new FavouritesEditScreenBinding((RelativeLayout) rootView, address, addressContainer,
          addressLayout, addressTitle, arrow, clear, delete, favouriteEditTitle, name,
          nameContainer, nameTitle, saveFavourite, saveFavouriteText);
    }
    // Example: if only saveFavouriteText is missing, twelve lookups succeed, id ends as
    // R.id.saveFavouriteText, and getResourceName yields the name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
