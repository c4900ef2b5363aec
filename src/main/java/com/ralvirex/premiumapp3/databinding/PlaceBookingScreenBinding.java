/*
 * Wraps the view tree of the place_booking_screen layout, whose root is a RelativeLayout, and
 * exposes fifteen of its descendants as typed final fields so callers skip repeated id lookups.
 * Both inflate overloads end in bind, and a caller can also pass an already inflated root straight
 * to bind. bind resolves each id in field order; if every lookup succeeds it casts the root and
 * hands all references to the private constructor, otherwise it stops at the first absent id and
 * throws an exception naming it. The binding holds no other state, and every reference is set once
 * and never reassigned.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvirex.premiumapp3.R;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Instances come only from bind, because the constructor is private, so every field of a returned
 * binding is filled.
 */
public final class PlaceBookingScreenBinding implements ViewBinding {
  /**
   * The root passed to bind; the cast in bind throws ClassCastException if the layout's top view
   * is not a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView bottomSheet;

  /**
   * Declared as plain View, so any view class under this id is accepted without a type mismatch.
   */
  @NonNull
  public final View judoCover;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final TextSwitcher loadingText;

  @NonNull
  public final LinearLayout loadingTextLayout;

  @NonNull
  public final MaterialCardView placeBookingScreenCancelBtn;

  @NonNull
  public final IconicsImageView placeBookingScreenCancelIcon;

  @NonNull
  public final MaterialCardView placeBookingScreenDeferredLayout;

  @NonNull
  public final TextView placeBookingScreenDeferredMessage;

  @NonNull
  public final TextView placeBookingScreenDeferredTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LottieAnimationView startingAnimation;

  @NonNull
  public final GifImageView successAnimation;

  @NonNull
  public final RelativeLayout webLayout;

  @NonNull
  public final WebView wv3DSecurePage;

  /**
   * Stores each argument as given, with no checks; the only caller here is bind, which passes only
   * views it has already found.
   */
  private PlaceBookingScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView bottomSheet, @NonNull View judoCover,
      @NonNull RelativeLayout loadingLayout, @NonNull TextSwitcher loadingText,
      @NonNull LinearLayout loadingTextLayout,
      @NonNull MaterialCardView placeBookingScreenCancelBtn,
      @NonNull IconicsImageView placeBookingScreenCancelIcon,
      @NonNull MaterialCardView placeBookingScreenDeferredLayout,
      @NonNull TextView placeBookingScreenDeferredMessage,
      @NonNull TextView placeBookingScreenDeferredTitle, @NonNull ProgressBar progress,
      @NonNull LottieAnimationView startingAnimation, @NonNull GifImageView successAnimation,
      @NonNull RelativeLayout webLayout, @NonNull WebView wv3DSecurePage) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.judoCover = judoCover;
    this.loadingLayout = loadingLayout;
    this.loadingText = loadingText;
    this.loadingTextLayout = loadingTextLayout;
    this.placeBookingScreenCancelBtn = placeBookingScreenCancelBtn;
    this.placeBookingScreenCancelIcon = placeBookingScreenCancelIcon;
    this.placeBookingScreenDeferredLayout = placeBookingScreenDeferredLayout;
    this.placeBookingScreenDeferredMessage = placeBookingScreenDeferredMessage;
    this.placeBookingScreenDeferredTitle = placeBookingScreenDeferredTitle;
    this.progress = progress;
    this.startingAnimation = startingAnimation;
    this.successAnimation = successAnimation;
    this.webLayout = webLayout;
    this.wv3DSecurePage = wv3DSecurePage;
  }

  /**
   * Returns the top of the bound tree, the view to attach to a window or parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceBookingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root in XML are not resolved against any
    // container, and the result is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceBookingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the inflater returns the
    // layout's own root (not parent), while a non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.place_booking_screen, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true needs a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceBookingScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // A break from this labeled block skips the return and falls through to the throw below, with
    // id still holding the id that failed.
    missingId: {
      id = R.id.bottomSheet;
      // The generic result type is taken from the declared variable, so a view of another class
      // under this id fails with ClassCastException here rather than producing null.
      MaterialCardView bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.judoCover;
      View judoCover = ViewBindings.findChildViewById(rootView, id);
      if (judoCover == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextSwitcher loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.loadingTextLayout;
      LinearLayout loadingTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextLayout == null) {
        break missingId;
      }

      id = R.id.placeBookingScreenCancelBtn;
      MaterialCardView placeBookingScreenCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (placeBookingScreenCancelBtn == null) {
        break missingId;
      }

      id = R.id.placeBookingScreenCancelIcon;
      IconicsImageView placeBookingScreenCancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (placeBookingScreenCancelIcon == null) {
        break missingId;
      }

      id = R.id.placeBookingScreenDeferredLayout;
      MaterialCardView placeBookingScreenDeferredLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeBookingScreenDeferredLayout == null) {
        break missingId;
      }

      id = R.id.placeBookingScreenDeferredMessage;
      TextView placeBookingScreenDeferredMessage = ViewBindings.findChildViewById(rootView, id);
      if (placeBookingScreenDeferredMessage == null) {
        break missingId;
      }

      id = R.id.placeBookingScreenDeferredTitle;
      TextView placeBookingScreenDeferredTitle = ViewBindings.findChildViewById(rootView, id);
      if (placeBookingScreenDeferredTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.startingAnimation;
      LottieAnimationView startingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (startingAnimation == null) {
        break missingId;
      }

      id = R.id.successAnimation;
      GifImageView successAnimation = ViewBindings.findChildViewById(rootView, id);
      if (successAnimation == null) {
        break missingId;
      }

      id = R.id.webLayout;
      RelativeLayout webLayout = ViewBindings.findChildViewById(rootView, id);
      if (webLayout == null) {
        break missingId;
      }

      id = R.id.wv3DSecurePage;
      WebView wv3DSecurePage = ViewBindings.findChildViewById(rootView, id);
      if (wv3DSecurePage == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view; a root that is not a RelativeLayout
      // fails at this cast.
      return new PlaceBookingScreenBinding((RelativeLayout) rootView, bottomSheet, judoCover,
          loadingLayout, loadingText, loadingTextLayout, placeBookingScreenCancelBtn,
          placeBookingScreenCancelIcon, placeBookingScreenDeferredLayout,
          placeBookingScreenDeferredMessage, placeBookingScreenDeferredTitle, progress,
          startingAnimation, successAnimation, webLayout, wv3DSecurePage);
    }
    // getResourceName returns the package:type/entry form, so a missing progress view gives a
    // message ending in id/progress.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding means callers never receive a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
