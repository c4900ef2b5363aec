/*
 * Holds direct references to the views of the travel program list item layout: an arrow icon, a
 * card and two payment text views. Both inflate overloads build the view tree and pass it to bind,
 * which looks up each child by ID, stops at the first one that is missing, and only then builds
 * the holder; bind can also be called on a view inflated elsewhere.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class TravelProgramListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconicsImageView arrow;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView txtPaymentDescription;

  @NonNull
  public final TextView txtPaymentTitle;

  private TravelProgramListItemBinding(@NonNull FrameLayout rootView, @NonNull IconicsImageView arrow,
      @NonNull MaterialCardView card, @NonNull TextView txtPaymentDescription,
      @NonNull TextView txtPaymentTitle) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.card = card;
    this.txtPaymentDescription = txtPaymentDescription;
    this.txtPaymentTitle = txtPaymentTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelProgramListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelProgramListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the returned view is always the layout's root, not
    // the parent; parent is passed only so the root's layout params are built for it.
    View root = inflater.inflate(R.layout.travel_program_list_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelProgramListItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.arrow;
      IconicsImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.txtPaymentDescription;
      TextView txtPaymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentDescription == null) {
        break missingId;
      }

      id = R.id.txtPaymentTitle;
      TextView txtPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentTitle == null) {
        break missingId;
      }

      // The cast happens only after all four lookups succeed, so a root that is not a FrameLayout
      // throws ClassCastException here.
      return new TravelProgramListItemBinding((FrameLayout) rootView, arrow, card,
          txtPaymentDescription, txtPaymentTitle);
    }
    // id still holds the last ID tried, which is the missing one: if arrow is found but card is
    // not, the message names card and the two text views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
