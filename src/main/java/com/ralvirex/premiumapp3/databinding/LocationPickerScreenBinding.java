/*
 * Gives typed access to the views of the location_picker_screen layout. Both inflate overloads
 * build the view tree and hand its root to bind. bind looks up fifteen required child views by id
 * in a fixed order. It then either builds an instance holding all of them or throws, naming the
 * first one it could not find. An instance keeps only these references and no other state, and
 * getRoot returns the same RelativeLayout that bind was given.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvirex.premiumapp3.R;
import com.ralvirex.premiumapp3.ui.controls.FloatingButton;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Instances come only from bind, because the constructor is private. Every field is final, so a
 * binding always points at the views found when it was built, and binding another tree needs a new
 * instance.
 */
public final class LocationPickerScreenBinding implements ViewBinding {
  /**
   * Root of the bound tree, stored as RelativeLayout because bind casts to that type. It is
   * private and reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backgroundLayout;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final LottieAnimationView currentLocationGraphic;

  @NonNull
  public final EditText editAddress;

  @NonNull
  public final IconicsImageView editBtn;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final MaterialCardView locationPickerConfirm;

  @NonNull
  public final TextView locationPickerConfirmTxt;

  @NonNull
  public final FrameLayout locationScreen;

  @NonNull
  public final FloatingButton myLocation;

  @NonNull
  public final IconicsImageView myLocationIcon;

  @NonNull
  public final MaterialCardView pickAddressCard;

  @NonNull
  public final FrameLayout pickupLocation;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtAddress;

  /**
   * Stores the views exactly as bind resolved them and does no checks of its own. The non-null
   * promise on each public field therefore rests on bind having found every view before calling
   * this.
   */
  private LocationPickerScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout backgroundLayout, @NonNull View backgroundView,
      @NonNull LottieAnimationView currentLocationGraphic, @NonNull EditText editAddress,
      @NonNull IconicsImageView editBtn, @NonNull ProgressBar loadingProgressBar,
      @NonNull MaterialCardView locationPickerConfirm, @NonNull TextView locationPickerConfirmTxt,
      @NonNull FrameLayout locationScreen, @NonNull FloatingButton myLocation,
      @NonNull IconicsImageView myLocationIcon, @NonNull MaterialCardView pickAddressCard,
      @NonNull FrameLayout pickupLocation, @NonNull TextView title, @NonNull TextView txtAddress) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.backgroundView = backgroundView;
    this.currentLocationGraphic = currentLocationGraphic;
    this.editAddress = editAddress;
    this.editBtn = editBtn;
    this.loadingProgressBar = loadingProgressBar;
    this.locationPickerConfirm = locationPickerConfirm;
    this.locationPickerConfirmTxt = locationPickerConfirmTxt;
    this.locationScreen = locationScreen;
    this.myLocation = myLocation;
    this.myLocationIcon = myLocationIcon;
    this.pickAddressCard = pickAddressCard;
    this.pickupLocation = pickupLocation;
    this.title = title;
    this.txtAddress = txtAddress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationPickerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root
    // keeps no parent-specific params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationPickerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size layout params for the parent's
    // type. Attaching is left to the explicit addView below, so bind always receives the layout's
    // own root.
    View root = inflater.inflate(R.layout.location_picker_screen, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. Each step sets id before its lookup and
   * leaves the labeled block on null, so the throw after the block names the first absent view.
   * For example, if both editBtn and title are missing, the message names editBtn, because it is
   * looked up fifth and title fourteenth.
   */
  @NonNull
  public static LocationPickerScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.backgroundLayout;
      LinearLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.currentLocationGraphic;
      LottieAnimationView currentLocationGraphic = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationGraphic == null) {
        break missingId;
      }

      id = R.id.editAddress;
      EditText editAddress = ViewBindings.findChildViewById(rootView, id);
      if (editAddress == null) {
        break missingId;
      }

      id = R.id.editBtn;
      IconicsImageView editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.locationPickerConfirm;
      MaterialCardView locationPickerConfirm = ViewBindings.findChildViewById(rootView, id);
      if (locationPickerConfirm == null) {
        break missingId;
      }

      id = R.id.locationPickerConfirmTxt;
      TextView locationPickerConfirmTxt = ViewBindings.findChildViewById(rootView, id);
      if (locationPickerConfirmTxt == null) {
        break missingId;
      }

      id = R.id.locationScreen;
      FrameLayout locationScreen = ViewBindings.findChildViewById(rootView, id);
      if (locationScreen == null) {
        break missingId;
      }

      id = R.id.myLocation;
      FloatingButton myLocation = ViewBindings.findChildViewById(rootView, id);
      if (myLocation == null) {
        break missingId;
      }

      id = R.id.myLocationIcon;
      IconicsImageView myLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (myLocationIcon == null) {
        break missingId;
      }

      id = R.id.pickAddressCard;
      MaterialCardView pickAddressCard = ViewBindings.findChildViewById(rootView, id);
      if (pickAddressCard == null) {
        break missingId;
      }

      id = R.id.pickupLocation;
      FrameLayout pickupLocation = ViewBindings.findChildViewById(rootView, id);
      if (pickupLocation == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The cast to RelativeLayout comes after
      // them, so a missing child is reported before a root of the wrong type would raise
      // ClassCastException.
      return new LocationPickerScreenBinding((RelativeLayout) rootView, backgroundLayout,
          backgroundView, currentLocationGraphic, editAddress, editBtn, loadingProgressBar,
          locationPickerConfirm, locationPickerConfirmTxt, locationScreen, myLocation,
          myLocationIcon, pickAddressCard, pickupLocation, title, txtAddress);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception text
    // shows a readable id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
