/*
 * Binds the sent_reset layout to typed fields for a confirm card, its icon, a title and two
 * description texts. Unlike the other fields, sentResetBackground is not searched for: bind takes
 * the root view itself, so it and rootView refer to the same RelativeLayout. inflate builds the
 * tree and passes it to bind, which throws naming the first required child it cannot find.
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
import com.mikepenz.iconics.view.IconicsImageView;

public final class SentResetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the root view itself, the same object as rootView, set in bind by a cast and not by an
   * ID lookup.
   */
  @NonNull
  public final RelativeLayout sentResetBackground;

  @NonNull
  public final MaterialCardView sentResetConfirm;

  @NonNull
  public final IconicsImageView sentResetConfirmIcon;

  @NonNull
  public final TextView sentResetDescription;

  @NonNull
  public final TextView sentResetDescription2;

  @NonNull
  public final TextView sentResetTitle;

  private SentResetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout sentResetBackground, @NonNull MaterialCardView sentResetConfirm,
      @NonNull IconicsImageView sentResetConfirmIcon, @NonNull TextView sentResetDescription,
      @NonNull TextView sentResetDescription2, @NonNull TextView sentResetTitle) {
    this.rootView = rootView;
    this.sentResetBackground = sentResetBackground;
    this.sentResetConfirm = sentResetConfirm;
    this.sentResetConfirmIcon = sentResetConfirmIcon;
    this.sentResetDescription = sentResetDescription;
    this.sentResetDescription2 = sentResetDescription2;
    this.sentResetTitle = sentResetTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SentResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SentResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView runs only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.sent_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SentResetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast rather than looked up, so no ID is assigned and no null check applies. A
      // root that is not a RelativeLayout fails here with a ClassCastException before any child is
      // checked.
      RelativeLayout sentResetBackground = (RelativeLayout) rootView;

      // From here on, id is set before each search, so a break leaves it naming the missing view.
      id = R.id.sentResetConfirm;
      MaterialCardView sentResetConfirm = ViewBindings.findChildViewById(rootView, id);
      if (sentResetConfirm == null) {
        break missingId;
      }

      id = R.id.sentResetConfirmIcon;
      IconicsImageView sentResetConfirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (sentResetConfirmIcon == null) {
        break missingId;
      }

      id = R.id.sentResetDescription;
      TextView sentResetDescription = ViewBindings.findChildViewById(rootView, id);
      if (sentResetDescription == null) {
        break missingId;
      }

      id = R.id.sentResetDescription2;
      TextView sentResetDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (sentResetDescription2 == null) {
        break missingId;
      }

      id = R.id.sentResetTitle;
      TextView sentResetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sentResetTitle == null) {
        break missingId;
      }

      // rootView is cast again, so the same object arrives both as the root and as
      // sentResetBackground.
      return new SentResetBinding((RelativeLayout) rootView, sentResetBackground, sentResetConfirm,
          sentResetConfirmIcon, sentResetDescription, sentResetDescription2, sentResetTitle);
    }
    // Only reached by a break. If, say, sentResetDescription2 is missing, id holds
    // R.id.sentResetDescription2, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
