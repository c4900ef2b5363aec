/*
 * Gives typed access to the views of the meeting_point_screen layout. Both inflate overloads build
 * the tree and pass its root to bind. bind looks up twelve required children in a fixed order:
 * cards, text views, a LottieAnimationView, a RecyclerView, two FrameLayouts and two nested
 * RelativeLayouts. If every child is found, bind builds a binding holding them all; otherwise it
 * throws, naming the first id it could not find. The binding stores only these references, and
 * getRoot returns the RelativeLayout that bind was given.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvirex.premiumapp3.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Only bind can create an instance, because the constructor is private. All fields are final, so a
 * binding stays tied to the tree it was built from.
 */
public final class MeetingPointScreenBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept as RelativeLayout because bind casts to that type, and exposed
   * only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView bottomSheetBackground;

  @NonNull
  public final View centreView;

  @NonNull
  public final MaterialCardView confirm;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final LottieAnimationView currentLocationGraphic;

  @NonNull
  public final RecyclerView listMeetingPoints;

  @NonNull
  public final FrameLayout locationMap;

  @NonNull
  public final FrameLayout meetingFooter;

  @NonNull
  public final RelativeLayout picker;

  @NonNull
  public final RelativeLayout pickupLocation;

  @NonNull
  public final TextView txtMeetingInstructions;

  @NonNull
  public final TextView txtPopularName;

  /**
   * Assigns the views bind has already resolved, with no checks here. The non-null fields depend
   * on bind having found each view.
   */
  private MeetingPointScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView bottomSheetBackground, @NonNull View centreView,
      @NonNull MaterialCardView confirm, @NonNull TextView confirmText,
      @NonNull LottieAnimationView currentLocationGraphic, @NonNull RecyclerView listMeetingPoints,
      @NonNull FrameLayout locationMap, @NonNull FrameLayout meetingFooter,
      @NonNull RelativeLayout picker, @NonNull RelativeLayout pickupLocation,
      @NonNull TextView txtMeetingInstructions, @NonNull TextView txtPopularName) {
    this.rootView = rootView;
    this.bottomSheetBackground = bottomSheetBackground;
    this.centreView = centreView;
    this.confirm = confirm;
    this.confirmText = confirmText;
    this.currentLocationGraphic = currentLocationGraphic;
    this.listMeetingPoints = listMeetingPoints;
    this.locationMap = locationMap;
    this.meetingFooter = meetingFooter;
    this.picker = picker;
    this.pickupLocation = pickupLocation;
    this.txtMeetingInstructions = txtMeetingInstructions;
    this.txtPopularName = txtPopularName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingPointScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingPointScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so any attaching happens through the explicit addView
    // below, and bind receives the layout's own root either way.
    View root = inflater.inflate(R.layout.meeting_point_screen, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the id it is about to look up, then leaves the labeled block on null. The
   * code after the block can therefore name the view that was absent. For example, if confirm and
   * listMeetingPoints are both missing, the message names confirm, because it is checked third and
   * listMeetingPoints sixth.
   */
  @NonNull
  public static MeetingPointScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.bottomSheetBackground;
      MaterialCardView bottomSheetBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetBackground == null) {
        break missingId;
      }

      id = R.id.centreView;
      View centreView = ViewBindings.findChildViewById(rootView, id);
      if (centreView == null) {
        break missingId;
      }

      id = R.id.confirm;
      MaterialCardView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.confirmText;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.currentLocationGraphic;
      LottieAnimationView currentLocationGraphic = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationGraphic == null) {
        break missingId;
      }

      id = R.id.listMeetingPoints;
      RecyclerView listMeetingPoints = ViewBindings.findChildViewById(rootView, id);
      if (listMeetingPoints == null) {
        break missingId;
      }

      id = R.id.locationMap;
      FrameLayout locationMap = ViewBindings.findChildViewById(rootView, id);
      if (locationMap == null) {
        break missingId;
      }

      id = R.id.meetingFooter;
      FrameLayout meetingFooter = ViewBindings.findChildViewById(rootView, id);
      if (meetingFooter == null) {
        break missingId;
      }

      id = R.id.picker;
      RelativeLayout picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.pickupLocation;
      RelativeLayout pickupLocation = ViewBindings.findChildViewById(rootView, id);
      if (pickupLocation == null) {
        break missingId;
      }

      id = R.id.txtMeetingInstructions;
      TextView txtMeetingInstructions = ViewBindings.findChildViewById(rootView, id);
      if (txtMeetingInstructions == null) {
        break missingId;
      }

      id = R.id.txtPopularName;
      TextView txtPopularName = ViewBindings.findChildViewById(rootView, id);
      if (txtPopularName == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast to RelativeLayout comes last, so a
      // missing child is reported before a root of the wrong type would raise ClassCastException.
      return new MeetingPointScreenBinding((RelativeLayout) rootView, bottomSheetBackground,
          centreView, confirm, confirmText, currentLocationGraphic, listMeetingPoints, locationMap,
          meetingFooter, picker, pickupLocation, txtMeetingInstructions, txtPopularName);
    }
    // getResourceName converts the stored id into its resource name, so the exception names the
    // view readably instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
