/*
 * Holds typed references to the views of the select_flight_pickup_screen layout so callers can
 * reach them without repeated lookups. A caller gets an instance from one of the inflate methods,
 * which build the view tree from the layout and hand its root to bind, or calls bind directly on a
 * tree that already exists. bind finds each required child by ID and wraps the txtFlightResult
 * subtree in its own nested binding. It then passes everything to the private constructor, and
 * once built every reference is final.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class SelectFlightPickupScreenBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that type; getRoot hands back this same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView addFlightCard;

  @NonNull
  public final TextView confirmFlightTxt;

  @NonNull
  public final RelativeLayout date;

  @NonNull
  public final IconicsImageView dateArrow;

  @NonNull
  public final TextView dateTitle;

  @NonNull
  public final TextView dateValue;

  @NonNull
  public final RelativeLayout flight;

  @NonNull
  public final IconicsImageView flightArrow;

  @NonNull
  public final TextView flightTitle;

  @NonNull
  public final TextView orTime;

  @NonNull
  public final MaterialCardView orTimePickup;

  @NonNull
  public final MaterialCardView selectFlightConfirm;

  @NonNull
  public final AutoCompleteTextView txtFlightNumber;

  /**
   * Holds a nested binding that bind creates from the view found under the txtFlightResult ID, not
   * that view itself.
   */
  @NonNull
  public final FlightPickupAutocompleteResultBinding txtFlightResult;

  @NonNull
  public final TextView txtSelectFlightTitleText;

  private SelectFlightPickupScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView addFlightCard, @NonNull TextView confirmFlightTxt,
      @NonNull RelativeLayout date, @NonNull IconicsImageView dateArrow,
      @NonNull TextView dateTitle, @NonNull TextView dateValue, @NonNull RelativeLayout flight,
      @NonNull IconicsImageView flightArrow, @NonNull TextView flightTitle,
      @NonNull TextView orTime, @NonNull MaterialCardView orTimePickup,
      @NonNull MaterialCardView selectFlightConfirm, @NonNull AutoCompleteTextView txtFlightNumber,
      @NonNull FlightPickupAutocompleteResultBinding txtFlightResult,
      @NonNull TextView txtSelectFlightTitleText) {
    this.rootView = rootView;
    this.addFlightCard = addFlightCard;
    this.confirmFlightTxt = confirmFlightTxt;
    this.date = date;
    this.dateArrow = dateArrow;
    this.dateTitle = dateTitle;
    this.dateValue = dateValue;
    this.flight = flight;
    this.flightArrow = flightArrow;
    this.flightTitle = flightTitle;
    this.orTime = orTime;
    this.orTimePickup = orTimePickup;
    this.selectFlightConfirm = selectFlightConfirm;
    this.txtFlightNumber = txtFlightNumber;
    this.txtFlightResult = txtFlightResult;
    this.txtSelectFlightTitleText = txtSelectFlightTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectFlightPickupScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectFlightPickupScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When the caller asks to attach, the root is added
    // afterwards with addView, so parent is used only for layout parameters during inflation and
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.select_flight_pickup_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectFlightPickupScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves id naming the first missing view. The checks run in this fixed order and stop at the
    // first null.
    missingId: {
      id = R.id.addFlightCard;
      MaterialCardView addFlightCard = ViewBindings.findChildViewById(rootView, id);
      if (addFlightCard == null) {
        break missingId;
      }

      id = R.id.confirmFlightTxt;
      TextView confirmFlightTxt = ViewBindings.findChildViewById(rootView, id);
      if (confirmFlightTxt == null) {
        break missingId;
      }

      id = R.id.date;
      RelativeLayout date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateArrow;
      IconicsImageView dateArrow = ViewBindings.findChildViewById(rootView, id);
      if (dateArrow == null) {
        break missingId;
      }

      id = R.id.dateTitle;
      TextView dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = R.id.dateValue;
      TextView dateValue = ViewBindings.findChildViewById(rootView, id);
      if (dateValue == null) {
        break missingId;
      }

      id = R.id.flight;
      RelativeLayout flight = ViewBindings.findChildViewById(rootView, id);
      if (flight == null) {
        break missingId;
      }

      id = R.id.flightArrow;
      IconicsImageView flightArrow = ViewBindings.findChildViewById(rootView, id);
      if (flightArrow == null) {
        break missingId;
      }

      id = R.id.flightTitle;
      TextView flightTitle = ViewBindings.findChildViewById(rootView, id);
      if (flightTitle == null) {
        break missingId;
      }

      id = R.id.orTime;
      TextView orTime = ViewBindings.findChildViewById(rootView, id);
      if (orTime == null) {
        break missingId;
      }

      id = R.id.orTimePickup;
      MaterialCardView orTimePickup = ViewBindings.findChildViewById(rootView, id);
      if (orTimePickup == null) {
        break missingId;
      }

      id = R.id.selectFlightConfirm;
      MaterialCardView selectFlightConfirm = ViewBindings.findChildViewById(rootView, id);
      if (selectFlightConfirm == null) {
        break missingId;
      }

      id = R.id.txtFlightNumber;
      AutoCompleteTextView txtFlightNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtFlightNumber == null) {
        break missingId;
      }

      id = R.id.txtFlightResult;
      // Found as a plain View because it is not stored directly; the next line wraps it in
      // FlightPickupAutocompleteResultBinding.
      View txtFlightResult = ViewBindings.findChildViewById(rootView, id);
      if (txtFlightResult == null) {
        break missingId;
      }
      FlightPickupAutocompleteResultBinding binding_txtFlightResult = FlightPickupAutocompleteResultBinding.bind(txtFlightResult);

      id = R.id.txtSelectFlightTitleText;
      TextView txtSelectFlightTitleText = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectFlightTitleText == null) {
        break missingId;
      }

      // The cast assumes the root of the tree is a RelativeLayout; a different root type fails
      // here with a ClassCastException rather than with the missing-view error below.
      return new SelectFlightPickupScreenBinding((RelativeLayout) rootView, addFlightCard,
          confirmFlightTxt, date, dateArrow, dateTitle, dateValue, flight, flightArrow,
          flightTitle, orTime, orTimePickup, selectFlightConfirm, txtFlightNumber,
          binding_txtFlightResult, txtSelectFlightTitleText);
    }
    // Reached only through a break, since the success path returns inside the block. For example,
    // if confirmFlightTxt is absent, id still holds R.id.confirmFlightTxt, and getResourceName
    // yields a package-qualified name such as com.ralvirex.premiumapp3:id/confirmFlightTxt, which
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
