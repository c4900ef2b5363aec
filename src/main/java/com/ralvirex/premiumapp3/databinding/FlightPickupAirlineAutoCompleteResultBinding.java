/*
 * Binds the flight_pickup_airline_auto_complete_result layout, a LinearLayout root with a single
 * txtAirlineName text view. inflate builds the view, and bind looks up that one id. bind returns
 * the holder, or throws a NullPointerException naming the id when it is absent.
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

public final class FlightPickupAirlineAutoCompleteResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtAirlineName;

  private FlightPickupAirlineAutoCompleteResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtAirlineName) {
    this.rootView = rootView;
    this.txtAirlineName = txtAirlineName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightPickupAirlineAutoCompleteResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlightPickupAirlineAutoCompleteResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only; attach stays false so that bind receives
    // this layout's root.
    View root = inflater.inflate(R.layout.flight_pickup_airline_auto_complete_result, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlightPickupAirlineAutoCompleteResultBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only way to break out is a missing txtAirlineName, so the error
    // always names that id.
    missingId: {
      id = R.id.txtAirlineName;
      TextView txtAirlineName = ViewBindings.findChildViewById(rootView, id);
      if (txtAirlineName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type throws a
      // ClassCastException.
      return new FlightPickupAirlineAutoCompleteResultBinding((LinearLayout) rootView,
          txtAirlineName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
