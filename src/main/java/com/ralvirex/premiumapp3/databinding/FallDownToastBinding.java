/*
 * Binds the fall_down_toast layout, whose root is a CardView, to final fields for its title,
 * description and dismissButton text views. inflate creates the view tree and passes its root to
 * bind. bind checks the three text views in turn and throws a NullPointerException naming the
 * first one that is absent.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;

public final class FallDownToastBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView: bind casts the root to CardView and stores it in both fields, so card
   * and getRoot() return one instance.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView dismissButton;

  @NonNull
  public final TextView title;

  private FallDownToastBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull TextView description, @NonNull TextView dismissButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.description = description;
    this.dismissButton = dismissButton;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FallDownToastBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FallDownToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so the value passed to bind is this layout's CardView
    // and not parent.
    View root = inflater.inflate(R.layout.fall_down_toast, parent, false);
    // Calling with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FallDownToastBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a CardView throws a
    // ClassCastException before any missing id is checked.
    CardView card = (CardView) rootView;
    int id;
    // A break skips the constructor and goes to the throw, with id set to the id that was not
    // found.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      TextView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FallDownToastBinding((CardView) rootView, card, description, dismissButton,
          title);
    }
    // Example: with title missing but description and dismissButton present, id ends as R.id.title
    // and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
