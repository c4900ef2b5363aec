/*
 * Binds the forgot_email_display layout to typed view references for an email text, a description,
 * a title and a card with an icon. The root itself doubles as the background view. bind resolves
 * the five remaining children by id in a fixed order and throws on the first absent one, naming
 * its id. inflate only creates the tree and delegates to bind, so both paths share the same
 * checks, and the final fields are set only by the private constructor.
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
import com.google.android.material.card.MaterialCardView;

public final class ForgotEmailDisplayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, since bind assigns the cast root to both fields.
   */
  @NonNull
  public final RelativeLayout forgotEmailDisplayBackground;

  @NonNull
  public final TextView forgotEmailDisplayDescription;

  @NonNull
  public final TextView forgotEmailDisplayEmail;

  /**
   * Declared as MaterialCardView, so the view under this id must be that class or a subclass, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final MaterialCardView forgotEmailDisplayLogin;

  @NonNull
  public final TextView forgotEmailDisplayLoginIcon;

  @NonNull
  public final TextView forgotEmailDisplayTitle;

  private ForgotEmailDisplayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout forgotEmailDisplayBackground,
      @NonNull TextView forgotEmailDisplayDescription, @NonNull TextView forgotEmailDisplayEmail,
      @NonNull MaterialCardView forgotEmailDisplayLogin,
      @NonNull TextView forgotEmailDisplayLoginIcon, @NonNull TextView forgotEmailDisplayTitle) {
    this.rootView = rootView;
    this.forgotEmailDisplayBackground = forgotEmailDisplayBackground;
    this.forgotEmailDisplayDescription = forgotEmailDisplayDescription;
    this.forgotEmailDisplayEmail = forgotEmailDisplayEmail;
    this.forgotEmailDisplayLogin = forgotEmailDisplayLogin;
    this.forgotEmailDisplayLoginIcon = forgotEmailDisplayLoginIcon;
    this.forgotEmailDisplayTitle = forgotEmailDisplayTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotEmailDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotEmailDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout root rather than parent, which
    // bind needs; the manual addView then attaches it. attachToParent true with a null parent
    // throws from addView.
    View root = inflater.inflate(R.layout.forgot_email_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotEmailDisplayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The background is the root, not a child, so it is taken by a cast instead of a lookup. A
      // root that is not a RelativeLayout throws ClassCastException here, before any id is
      // checked.
      RelativeLayout forgotEmailDisplayBackground = (RelativeLayout) rootView;

      id = R.id.forgotEmailDisplayDescription;
      TextView forgotEmailDisplayDescription = ViewBindings.findChildViewById(rootView, id);
      if (forgotEmailDisplayDescription == null) {
        break missingId;
      }

      id = R.id.forgotEmailDisplayEmail;
      TextView forgotEmailDisplayEmail = ViewBindings.findChildViewById(rootView, id);
      if (forgotEmailDisplayEmail == null) {
        break missingId;
      }

      id = R.id.forgotEmailDisplayLogin;
      MaterialCardView forgotEmailDisplayLogin = ViewBindings.findChildViewById(rootView, id);
      if (forgotEmailDisplayLogin == null) {
        break missingId;
      }

      id = R.id.forgotEmailDisplayLoginIcon;
      TextView forgotEmailDisplayLoginIcon = ViewBindings.findChildViewById(rootView, id);
      if (forgotEmailDisplayLoginIcon == null) {
        break missingId;
      }

      id = R.id.forgotEmailDisplayTitle;
      TextView forgotEmailDisplayTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgotEmailDisplayTitle == null) {
        break missingId;
      }

      return new ForgotEmailDisplayBinding((RelativeLayout) rootView, forgotEmailDisplayBackground,
          forgotEmailDisplayDescription, forgotEmailDisplayEmail, forgotEmailDisplayLogin,
          forgotEmailDisplayLoginIcon, forgotEmailDisplayTitle);
    }
    // Reached only through a break, with id still holding the failed lookup. For example, if the
    // email text view is absent, the message ends with the resource name of
    // forgotEmailDisplayEmail as getResourceName formats it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
