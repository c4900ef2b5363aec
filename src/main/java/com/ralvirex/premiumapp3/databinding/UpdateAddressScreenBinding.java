/*
 * Gives typed, non-null access to the ten child views of the update_address_screen layout, whose
 * root must be a RelativeLayout. Either inflate overload builds the view tree from that layout and
 * hands it to bind. bind looks up each required id below the root, wraps the two stage-box
 * children in their own StageBoxBinding, and passes everything to the private constructor. Callers
 * get either a complete binding or an exception, never a partly filled one.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the same
 * views for its whole life.
 */
public final class UpdateAddressScreenBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns it unchanged, and it is never
   * searched for as one of its own children.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding, not a plain view: StageBoxBinding.bind runs over the child found under this
   * id, so its own fields reach into that sub-tree.
   */
  @NonNull
  public final StageBoxBinding addDestination;

  /**
   * Built the same way as addDestination but from a different child, so the two are separate
   * StageBoxBinding instances of one type.
   */
  @NonNull
  public final StageBoxBinding addPickup;

  @NonNull
  public final RelativeLayout addressContainer;

  @NonNull
  public final LinearLayout addressScreen;

  @NonNull
  public final FrameLayout locationPinLayout;

  @NonNull
  public final TextView locationPinText;

  @NonNull
  public final MaterialCardView setOnMapCard;

  @NonNull
  public final IconicsImageView setOnMapIcon;

  @NonNull
  public final MaterialCardView updateAddressCard;

  @NonNull
  public final RecyclerView updateRecyclerView;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so no field can hold
   * null.
   */
  private UpdateAddressScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull StageBoxBinding addDestination, @NonNull StageBoxBinding addPickup,
      @NonNull RelativeLayout addressContainer, @NonNull LinearLayout addressScreen,
      @NonNull FrameLayout locationPinLayout, @NonNull TextView locationPinText,
      @NonNull MaterialCardView setOnMapCard, @NonNull IconicsImageView setOnMapIcon,
      @NonNull MaterialCardView updateAddressCard, @NonNull RecyclerView updateRecyclerView) {
    this.rootView = rootView;
    this.addDestination = addDestination;
    this.addPickup = addPickup;
    this.addressContainer = addressContainer;
    this.addressScreen = addressScreen;
    this.locationPinLayout = locationPinLayout;
    this.locationPinText = locationPinText;
    this.setOnMapCard = setOnMapCard;
    this.setOnMapIcon = setOnMapIcon;
    this.updateAddressCard = updateAddressCard;
    this.updateRecyclerView = updateRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateAddressScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params come from a container, and the caller must add getRoot to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateAddressScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and the root is added by hand afterwards, so bind always
    // receives the layout's own root, not the parent. A non-null parent still supplies layout
    // params. Passing attachToParent true with a null parent fails at addView with
    // NullPointerException.
    View root = inflater.inflate(R.layout.update_address_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateAddressScreenBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    // id is reassigned before each lookup, so after a break it still names the view that was not
    // found. The fixed order decides which id is reported: with addPickup and setOnMapIcon both
    // absent, the search stops at addPickup and only that name appears.
    missingId: {
      id = R.id.addDestination;
      View addDestination = ViewBindings.findChildViewById(rootView, id);
      if (addDestination == null) {
        break missingId;
      }
      // The stage box is bound as soon as it is found, so any failure inside StageBoxBinding.bind
      // surfaces before the remaining ids here are checked.
      StageBoxBinding binding_addDestination = StageBoxBinding.bind(addDestination);

      id = R.id.addPickup;
      View addPickup = ViewBindings.findChildViewById(rootView, id);
      if (addPickup == null) {
        break missingId;
      }
      StageBoxBinding binding_addPickup = StageBoxBinding.bind(addPickup);

      id = R.id.addressContainer;
      // The generic result is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException instead of giving null.
      RelativeLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.addressScreen;
      LinearLayout addressScreen = ViewBindings.findChildViewById(rootView, id);
      if (addressScreen == null) {
        break missingId;
      }

      id = R.id.locationPinLayout;
      FrameLayout locationPinLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationPinLayout == null) {
        break missingId;
      }

      id = R.id.locationPinText;
      TextView locationPinText = ViewBindings.findChildViewById(rootView, id);
      if (locationPinText == null) {
        break missingId;
      }

      id = R.id.setOnMapCard;
      MaterialCardView setOnMapCard = ViewBindings.findChildViewById(rootView, id);
      if (setOnMapCard == null) {
        break missingId;
      }

      id = R.id.setOnMapIcon;
      IconicsImageView setOnMapIcon = ViewBindings.findChildViewById(rootView, id);
      if (setOnMapIcon == null) {
        break missingId;
      }

      id = R.id.updateAddressCard;
      MaterialCardView updateAddressCard = ViewBindings.findChildViewById(rootView, id);
      if (updateAddressCard == null) {
        break missingId;
      }

      id = R.id.updateRecyclerView;
      RecyclerView updateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (updateRecyclerView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast still throws ClassCastException if
      // the root is not a RelativeLayout.
      return new UpdateAddressScreenBinding((RelativeLayout) rootView, binding_addDestination,
          binding_addPickup, addressContainer, addressScreen, locationPinLayout, locationPinText,
          setOnMapCard, setOnMapIcon, updateAddressCard, updateRecyclerView);
    }
    // getResourceName gives the full package:type/name form of the failing id; an id with no
    // resource name would make this throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
