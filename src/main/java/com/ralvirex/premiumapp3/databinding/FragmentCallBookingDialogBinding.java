/*
 * Binds the fragment_call_booking_dialog layout to typed references: four call groups named
 * driver, igo, multi and office, plus a content layout, a CardView and a title. Each group has a
 * LinearLayout and a phone icon, but the groups differ: driver has no text view and igo has no
 * leading icon, so code that touches them must not assume a uniform set. bind resolves all
 * seventeen children by id in a fixed order and builds the binding only when every one is present.
 * inflate creates the tree and delegates to bind.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.mikepenz.iconics.view.IconicsImageView;

public final class FragmentCallBookingDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only the driver, multi and office groups have a leading icon; igo has none.
   */
  @NonNull
  public final IconicsImageView callDriverIcon;

  /**
   * The driver group has a layout and two icons but no text view, unlike the other three groups.
   */
  @NonNull
  public final LinearLayout callDriverLayout;

  @NonNull
  public final IconicsImageView callDriverPhoneIcon;

  @NonNull
  public final LinearLayout callIgoLayout;

  @NonNull
  public final IconicsImageView callIgoPhoneIcon;

  @NonNull
  public final TextView callIgoTxt;

  @NonNull
  public final IconicsImageView callMultiIcon;

  @NonNull
  public final LinearLayout callMultiLayout;

  @NonNull
  public final IconicsImageView callMultiPhoneIcon;

  @NonNull
  public final TextView callMultiTxt;

  @NonNull
  public final IconicsImageView callOfficeIcon;

  @NonNull
  public final LinearLayout callOfficeLayout;

  @NonNull
  public final IconicsImageView callOfficePhoneIcon;

  @NonNull
  public final TextView callOfficeTxt;

  /**
   * Found by child lookup, so this is a descendant with the content id, distinct from the
   * FrameLayout returned by getRoot.
   */
  @NonNull
  public final LinearLayout content;

  /**
   * A CardView found by id beneath the root; the root itself remains a FrameLayout.
   */
  @NonNull
  public final CardView mainHolder;

  @NonNull
  public final TextView titleTextView;

  private FragmentCallBookingDialogBinding(@NonNull FrameLayout rootView,
      @NonNull IconicsImageView callDriverIcon, @NonNull LinearLayout callDriverLayout,
      @NonNull IconicsImageView callDriverPhoneIcon, @NonNull LinearLayout callIgoLayout,
      @NonNull IconicsImageView callIgoPhoneIcon, @NonNull TextView callIgoTxt,
      @NonNull IconicsImageView callMultiIcon, @NonNull LinearLayout callMultiLayout,
      @NonNull IconicsImageView callMultiPhoneIcon, @NonNull TextView callMultiTxt,
      @NonNull IconicsImageView callOfficeIcon, @NonNull LinearLayout callOfficeLayout,
      @NonNull IconicsImageView callOfficePhoneIcon, @NonNull TextView callOfficeTxt,
      @NonNull LinearLayout content, @NonNull CardView mainHolder,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.callDriverIcon = callDriverIcon;
    this.callDriverLayout = callDriverLayout;
    this.callDriverPhoneIcon = callDriverPhoneIcon;
    this.callIgoLayout = callIgoLayout;
    this.callIgoPhoneIcon = callIgoPhoneIcon;
    this.callIgoTxt = callIgoTxt;
    this.callMultiIcon = callMultiIcon;
    this.callMultiLayout = callMultiLayout;
    this.callMultiPhoneIcon = callMultiPhoneIcon;
    this.callMultiTxt = callMultiTxt;
    this.callOfficeIcon = callOfficeIcon;
    this.callOfficeLayout = callOfficeLayout;
    this.callOfficePhoneIcon = callOfficePhoneIcon;
    this.callOfficeTxt = callOfficeTxt;
    this.content = content;
    this.mainHolder = mainHolder;
    this.titleTextView = titleTextView;
  }

  /**
   * Returns the FrameLayout that bind cast from its argument, the top of the tree in which every
   * public field was found.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallBookingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallBookingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the unattached root keeps the root cast in bind valid, since attaching during
    // inflation would return parent instead; parent still informs layout params. attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_call_booking_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallBookingDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Seventeen lookups share one id variable, and any null breaks to the throw with id naming the
    // failure. Adding a view therefore means adding its lookup, its constructor argument and its
    // field together.
    missingId: {
      id = R.id.callDriverIcon;
      IconicsImageView callDriverIcon = ViewBindings.findChildViewById(rootView, id);
      if (callDriverIcon == null) {
        break missingId;
      }

      id = R.id.callDriverLayout;
      LinearLayout callDriverLayout = ViewBindings.findChildViewById(rootView, id);
      if (callDriverLayout == null) {
        break missingId;
      }

      id = R.id.callDriverPhoneIcon;
      IconicsImageView callDriverPhoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (callDriverPhoneIcon == null) {
        break missingId;
      }

      id = R.id.callIgoLayout;
      LinearLayout callIgoLayout = ViewBindings.findChildViewById(rootView, id);
      if (callIgoLayout == null) {
        break missingId;
      }

      id = R.id.callIgoPhoneIcon;
      IconicsImageView callIgoPhoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (callIgoPhoneIcon == null) {
        break missingId;
      }

      id = R.id.callIgoTxt;
      TextView callIgoTxt = ViewBindings.findChildViewById(rootView, id);
      if (callIgoTxt == null) {
        break missingId;
      }

      id = R.id.callMultiIcon;
      IconicsImageView callMultiIcon = ViewBindings.findChildViewById(rootView, id);
      if (callMultiIcon == null) {
        break missingId;
      }

      id = R.id.callMultiLayout;
      LinearLayout callMultiLayout = ViewBindings.findChildViewById(rootView, id);
      if (callMultiLayout == null) {
        break missingId;
      }

      id = R.id.callMultiPhoneIcon;
      IconicsImageView callMultiPhoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (callMultiPhoneIcon == null) {
        break missingId;
      }

      id = R.id.callMultiTxt;
      TextView callMultiTxt = ViewBindings.findChildViewById(rootView, id);
      if (callMultiTxt == null) {
        break missingId;
      }

      id = R.id.callOfficeIcon;
      IconicsImageView callOfficeIcon = ViewBindings.findChildViewById(rootView, id);
      if (callOfficeIcon == null) {
        break missingId;
      }

      id = R.id.callOfficeLayout;
      LinearLayout callOfficeLayout = ViewBindings.findChildViewById(rootView, id);
      if (callOfficeLayout == null) {
        break missingId;
      }

      id = R.id.callOfficePhoneIcon;
      IconicsImageView callOfficePhoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (callOfficePhoneIcon == null) {
        break missingId;
      }

      id = R.id.callOfficeTxt;
      TextView callOfficeTxt = ViewBindings.findChildViewById(rootView, id);
      if (callOfficeTxt == null) {
        break missingId;
      }

      // Resolved through the app's R class like any other child, not through the platform's
      // android.R.id.content.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.mainHolder;
      CardView mainHolder = ViewBindings.findChildViewById(rootView, id);
      if (mainHolder == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast only after all seventeen lookups succeed, so a root that is not a
      // FrameLayout fails with ClassCastException rather than with the missing-view message.
      return new FragmentCallBookingDialogBinding((FrameLayout) rootView, callDriverIcon,
          callDriverLayout, callDriverPhoneIcon, callIgoLayout, callIgoPhoneIcon, callIgoTxt,
          callMultiIcon, callMultiLayout, callMultiPhoneIcon, callMultiTxt, callOfficeIcon,
          callOfficeLayout, callOfficePhoneIcon, callOfficeTxt, content, mainHolder, titleTextView);
    }
    // Lookups stop at the first null, so if callDriverIcon and titleTextView are both absent, only
    // callDriverIcon is named, in the package:id/name form from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
