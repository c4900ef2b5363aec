/*
 * Inflates or binds the promotions_code_frame layout and holds typed references to its root
 * RelativeLayout and to nine child views: an EditText, an IconicsImageView, three
 * MaterialCardViews, an AppCompatImageView and three TextViews. Either inflate overload creates
 * the root view and hands it to bind. bind checks the nine IDs in a fixed order and builds the
 * binding only when all of them are found. Callers read the views through the public final fields,
 * which cannot change after construction.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class PromotionsCodeFrameBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout. It is the same object that was passed to bind, cast
   * to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText promo;

  @NonNull
  public final IconicsImageView promoClear;

  @NonNull
  public final MaterialCardView promoConfirm;

  @NonNull
  public final AppCompatImageView promoConfirmTxt;

  @NonNull
  public final TextView promoDescription;

  @NonNull
  public final MaterialCardView promoEntryCard;

  @NonNull
  public final MaterialCardView promoEntryContainer;

  @NonNull
  public final TextView promoTitle;

  @NonNull
  public final TextView removePromo;

  /**
   * Only bind calls this, and only after all nine lookups have succeeded, so no field is ever
   * null.
   */
  private PromotionsCodeFrameBinding(@NonNull RelativeLayout rootView, @NonNull EditText promo,
      @NonNull IconicsImageView promoClear, @NonNull MaterialCardView promoConfirm,
      @NonNull AppCompatImageView promoConfirmTxt, @NonNull TextView promoDescription,
      @NonNull MaterialCardView promoEntryCard, @NonNull MaterialCardView promoEntryContainer,
      @NonNull TextView promoTitle, @NonNull TextView removePromo) {
    this.rootView = rootView;
    this.promo = promo;
    this.promoClear = promoClear;
    this.promoConfirm = promoConfirm;
    this.promoConfirmTxt = promoConfirmTxt;
    this.promoDescription = promoDescription;
    this.promoEntryCard = promoEntryCard;
    this.promoEntryContainer = promoEntryContainer;
    this.promoTitle = promoTitle;
    this.removePromo = removePromo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so the root is neither attached nor given layout
   * params from a parent.
   */
  @NonNull
  public static PromotionsCodeFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionsCodeFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so that root is the layout's own RelativeLayout. Passing
    // attachToRoot true would make LayoutInflater return the parent, which bind would then cast
    // and search instead.
    View root = inflater.inflate(R.layout.promotions_code_frame, parent, false);
    // A null parent combined with attachToParent true fails here, because addView is called
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Serves both inflate overloads. It can also be called directly on a view inflated by other
   * means, provided that view is a RelativeLayout containing all nine IDs.
   */
  @NonNull
  public static PromotionsCodeFrameBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in this order. When several views are missing, the exception names
      // whichever comes first in the sequence, so promo would be reported before promoClear.
      id = R.id.promo;
      EditText promo = ViewBindings.findChildViewById(rootView, id);
      if (promo == null) {
        break missingId;
      }

      id = R.id.promoClear;
      IconicsImageView promoClear = ViewBindings.findChildViewById(rootView, id);
      if (promoClear == null) {
        break missingId;
      }

      id = R.id.promoConfirm;
      MaterialCardView promoConfirm = ViewBindings.findChildViewById(rootView, id);
      if (promoConfirm == null) {
        break missingId;
      }

      id = R.id.promoConfirmTxt;
      AppCompatImageView promoConfirmTxt = ViewBindings.findChildViewById(rootView, id);
      if (promoConfirmTxt == null) {
        break missingId;
      }

      id = R.id.promoDescription;
      TextView promoDescription = ViewBindings.findChildViewById(rootView, id);
      if (promoDescription == null) {
        break missingId;
      }

      id = R.id.promoEntryCard;
      MaterialCardView promoEntryCard = ViewBindings.findChildViewById(rootView, id);
      if (promoEntryCard == null) {
        break missingId;
      }

      id = R.id.promoEntryContainer;
      MaterialCardView promoEntryContainer = ViewBindings.findChildViewById(rootView, id);
      if (promoEntryContainer == null) {
        break missingId;
      }

      id = R.id.promoTitle;
      TextView promoTitle = ViewBindings.findChildViewById(rootView, id);
      if (promoTitle == null) {
        break missingId;
      }

      id = R.id.removePromo;
      TextView removePromo = ViewBindings.findChildViewById(rootView, id);
      if (removePromo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when every
      // child ID was found.
      return new PromotionsCodeFrameBinding((RelativeLayout) rootView, promo, promoClear,
          promoConfirm, promoConfirmTxt, promoDescription, promoEntryCard, promoEntryContainer,
          promoTitle, removePromo);
    }
    // Example: if promo and promoClear are found but promoConfirm is not, id was last set to
    // R.id.promoConfirm. The message names promoConfirm even if promoConfirmTxt is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it also propagates out of both inflate overloads without any
    // caller being forced to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
