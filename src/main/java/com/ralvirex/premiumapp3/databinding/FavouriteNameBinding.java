/*
 * Gives typed access to the favourite_name layout under a RelativeLayout root: a CardViewEditText
 * input, a MaterialCardView confirm control with its IconicsImageView icon, and a title TextView.
 * inflate builds the views and passes the root to bind. bind looks up the four children by id in a
 * fixed order and throws a NullPointerException for the first one that is missing. All fields are
 * final and are assigned once in the private constructor.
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
import com.ralvirex.premiumapp3.ui.controls.CardViewEditText;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class FavouriteNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the app's CardViewEditText, so the view with this id in the layout must be of that
   * class. findChildViewById returns a generic type, so a view of another class fails with a
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final CardViewEditText favouriteName;

  @NonNull
  public final MaterialCardView favouriteNameConfirm;

  @NonNull
  public final IconicsImageView favouriteNameConfirmIcon;

  @NonNull
  public final TextView nameTitle;

  private FavouriteNameBinding(@NonNull RelativeLayout rootView,
      @NonNull CardViewEditText favouriteName,
      @NonNull MaterialCardView favouriteNameConfirm,
      @NonNull IconicsImageView favouriteNameConfirmIcon, @NonNull TextView nameTitle) {
    this.rootView = rootView;
    this.favouriteName = favouriteName;
    this.favouriteNameConfirm = favouriteNameConfirm;
    this.favouriteNameConfirmIcon = favouriteNameConfirmIcon;
    this.nameTitle = nameTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouriteNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root belongs to no
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouriteNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only to size the root's layout params; attach stays false so that bind
    // gets the layout root and not parent.
    View root = inflater.inflate(R.layout.favourite_name, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouriteNameBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so that the throw below can name it.
    int id;
    // The first null lookup breaks out of this block, which skips the constructor; later ids are
    // not checked once one fails.
    missingId: {
      id = R.id.favouriteName;
      CardViewEditText favouriteName = ViewBindings.findChildViewById(rootView, id);
      if (favouriteName == null) {
        break missingId;
      }

      id = R.id.favouriteNameConfirm;
      MaterialCardView favouriteNameConfirm = ViewBindings.findChildViewById(rootView, id);
      if (favouriteNameConfirm == null) {
        break missingId;
      }

      id = R.id.favouriteNameConfirmIcon;
      IconicsImageView favouriteNameConfirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteNameConfirmIcon == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      // Casting assumes a RelativeLayout root; any other root type throws a ClassCastException
      // here.
      return new FavouriteNameBinding((RelativeLayout) rootView, favouriteName,
          favouriteNameConfirm, favouriteNameConfirmIcon, nameTitle);
    }
    // Example: if favouriteNameConfirmIcon is missing, the first two lookups succeed and id stays
    // R.id.favouriteNameConfirmIcon, which becomes the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
