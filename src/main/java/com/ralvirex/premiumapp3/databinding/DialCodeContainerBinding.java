/*
 * Gives typed access to the dial_code_container layout: a country image inside a card container,
 * an arrow icon and a dial-code text under a ConstraintLayout root. inflate loads the layout,
 * optionally attaches it to parent, and hands the root to bind. bind resolves the four children by
 * id in order and throws on the first missing one, so a returned instance always has every field
 * set.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.mikepenz.iconics.view.IconicsImageView;

public final class DialCodeContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconicsImageView countryArrow;

  /**
   * A plain ImageView type accepts any ImageView subclass in the layout.
   */
  @NonNull
  public final ImageView countryIcon;

  /**
   * Typed as the androidx CardView, so a MaterialCardView in the layout would also satisfy this
   * field, being a subclass.
   */
  @NonNull
  public final CardView countryIconContainer;

  @NonNull
  public final TextView intDialCode;

  private DialCodeContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconicsImageView countryArrow, @NonNull ImageView countryIcon,
      @NonNull CardView countryIconContainer, @NonNull TextView intDialCode) {
    this.rootView = rootView;
    this.countryArrow = countryArrow;
    this.countryIcon = countryIcon;
    this.countryIconContainer = countryIconContainer;
    this.intDialCode = intDialCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialCodeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialCodeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView below; parent is passed only so the root gets layout
    // params of its type.
    View root = inflater.inflate(R.layout.dial_code_container, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialCodeContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Example: with countryArrow and countryIcon present but countryIconContainer absent, id stays
    // R.id.countryIconContainer and intDialCode is never looked up.
    missingId: {
      id = R.id.countryArrow;
      IconicsImageView countryArrow = ViewBindings.findChildViewById(rootView, id);
      if (countryArrow == null) {
        break missingId;
      }

      id = R.id.countryIcon;
      ImageView countryIcon = ViewBindings.findChildViewById(rootView, id);
      if (countryIcon == null) {
        break missingId;
      }

      id = R.id.countryIconContainer;
      CardView countryIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (countryIconContainer == null) {
        break missingId;
      }

      id = R.id.intDialCode;
      TextView intDialCode = ViewBindings.findChildViewById(rootView, id);
      if (intDialCode == null) {
        break missingId;
      }

      // The root cast happens only after all children are found, so a wrong root type surfaces as
      // ClassCastException here, not as a missing-id error.
      return new DialCodeContainerBinding((ConstraintLayout) rootView, countryArrow, countryIcon,
          countryIconContainer, intDialCode);
    }
    // Converts the failing numeric id to its package:type/entry name; an id unknown to these
    // resources makes this throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
