/*
 * Lets one Observer class route eleven LiveData streams into static VehicleDetailsFragment
 * handlers, picked by the variant at construction. The streams cover the car type name and its
 * animation, the quote state and quote values, pickup text, a shared-element transition name, card
 * and icon colours, the vehicle specification and info text, and a quote-not-applicable event.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import androidx.lifecycle.Observer;

import com.ralvirex.premiumapp3.services.BookingController;
import com.ralvirex.premiumapp3.services.data.VehicleSpecification;

import kotlin.Pair;
import kotlin.Unit;

public final class VehicleDetailsObserver implements Observer {
    public final int variant;
    public final VehicleDetailsFragment fragment;

    public VehicleDetailsObserver(VehicleDetailsFragment vehicleDetailsFragment, int variant) {
        this.variant = variant;
        this.fragment = vehicleDetailsFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Four cases (0, 2, 7 and the default) take a raw Pair. 3 and 8 take String, and 4 and 5
        // take Integer. So the cast alone cannot catch an observer attached with the wrong variant
        // among those. Values of 10 or more, or below 0, bind the quote.
        switch (this.variant) {
            case 0:
                // The Pair's component types are not checked here; the handler reads and casts
                // first and second itself.
                VehicleDetailsFragment.bindCarTypeName(this.fragment, (Pair) value);
                return;
            case 1:
                VehicleDetailsFragment.bindQuoteState(this.fragment, (BookingController.QuoteState) value);
                return;
            case 2:
                VehicleDetailsFragment.bindPickupText(this.fragment, (Pair) value);
                return;
            case 3:
                VehicleDetailsFragment.setCarImageTransitionName(this.fragment, (String) value);
                return;
            case 4:
                VehicleDetailsFragment.bindPassengerCardColour(this.fragment, (Integer) value);
                return;
            case 5:
                VehicleDetailsFragment.bindPassengerAndLuggageColour(this.fragment, (Integer) value);
                return;
            case 6:
                VehicleDetailsFragment.bindVehicleSpecification(this.fragment, (VehicleSpecification) value);
                return;
            case 7:
                VehicleDetailsFragment.animateCarType(this.fragment, (Pair) value);
                return;
            case 8:
                VehicleDetailsFragment.bindVehicleInfo(this.fragment, (String) value);
                return;
            case 9:
                VehicleDetailsFragment.showQuoteNotApplicable(this.fragment, (Unit) value);
                return;
            default:
                VehicleDetailsFragment.bindQuote(this.fragment, (Pair) value);
                return;
        }
    }
}
