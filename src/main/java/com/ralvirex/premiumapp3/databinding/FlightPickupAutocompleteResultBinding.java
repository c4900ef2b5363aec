/*
 * Holds typed references to the views of the flight_pickup_autocomplete_result layout, so callers
 * can fill a flight row without repeating id lookups. inflate builds the view tree and hands its
 * root to bind. bind resolves seven required child views by id and either constructs the binding
 * or throws, naming the first absent id. Every field is set once in the private constructor, so
 * bind is the only way to obtain an instance.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;

public final class FlightPickupAutocompleteResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtAirline;

  @NonNull
  public final TextView txtArrivalAirport;

  @NonNull
  public final TextView txtArrivalTime;

  @NonNull
  public final TextView txtDepartureAirport;

  @NonNull
  public final TextView txtDepartureTime;

  @NonNull
  public final TextView txtFlightNum;

  /**
   * Typed as a plain View, so a view of any class under the vUnderline id satisfies bind.
   */
  @NonNull
  public final View vUnderline;

  private FlightPickupAutocompleteResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtAirline, @NonNull TextView txtArrivalAirport,
      @NonNull TextView txtArrivalTime, @NonNull TextView txtDepartureAirport,
      @NonNull TextView txtDepartureTime, @NonNull TextView txtFlightNum, @NonNull View vUnderline) {
    this.rootView = rootView;
    this.txtAirline = txtAirline;
    this.txtArrivalAirport = txtArrivalAirport;
    this.txtArrivalTime = txtArrivalTime;
    this.txtDepartureAirport = txtDepartureAirport;
    this.txtDepartureTime = txtDepartureTime;
    this.txtFlightNum = txtFlightNum;
    this.vUnderline = vUnderline;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, matching the cast bind applies to its
   * argument.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightPickupAutocompleteResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlightPickupAutocompleteResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the inflated root, which bind needs; addView then attaches it. With
    // attachToParent true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.flight_pickup_autocomplete_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlightPickupAutocompleteResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw below, so only a complete set of
    // views reaches the return.
    missingId: {
      id = R.id.txtAirline;
      TextView txtAirline = ViewBindings.findChildViewById(rootView, id);
      if (txtAirline == null) {
        break missingId;
      }

      id = R.id.txtArrivalAirport;
      TextView txtArrivalAirport = ViewBindings.findChildViewById(rootView, id);
      if (txtArrivalAirport == null) {
        break missingId;
      }

      id = R.id.txtArrivalTime;
      TextView txtArrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (txtArrivalTime == null) {
        break missingId;
      }

      id = R.id.txtDepartureAirport;
      TextView txtDepartureAirport = ViewBindings.findChildViewById(rootView, id);
      if (txtDepartureAirport == null) {
        break missingId;
      }

      id = R.id.txtDepartureTime;
      TextView txtDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDepartureTime == null) {
        break missingId;
      }

      id = R.id.txtFlightNum;
      TextView txtFlightNum = ViewBindings.findChildViewById(rootView, id);
      if (txtFlightNum == null) {
        break missingId;
      }

      id = R.id.vUnderline;
      View vUnderline = ViewBindings.findChildViewById(rootView, id);
      if (vUnderline == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a root of another class fails here with
      // ClassCastException, after all lookups have succeeded.
      return new FlightPickupAutocompleteResultBinding((LinearLayout) rootView, txtAirline,
          txtArrivalAirport, txtArrivalTime, txtDepartureAirport, txtDepartureTime, txtFlightNum,
          vUnderline);
    }
    // Lookups run in a fixed order, so only the first absent view is reported: if txtAirline and
    // vUnderline are both absent, the message names txtAirline in the package:id/name form
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
