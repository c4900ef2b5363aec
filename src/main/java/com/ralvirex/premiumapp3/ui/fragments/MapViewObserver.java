/*
 * Lets one Observer class feed MapViewFragment from seven LiveData streams. The variant set at
 * construction picks the static handler that receives each value. The handlers cover marker
 * drawing, the route polyline, location enablement, screen positions for booking points, map
 * visibility and camera moves to bounds or to a location.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import androidx.lifecycle.Observer;

import com.ralvirex.premiumapp3.utils.BaseMarker;
import com.ralvirex.premiumapp3.viewmodels.MapViewModel;
import com.google.android.gms.maps.model.PolylineOptions;

import kotlin.Pair;

public final class MapViewObserver implements Observer {
    public final int variant;
    public final MapViewFragment fragment;

    public MapViewObserver(MapViewFragment mapViewFragment, int variant) {
        this.variant = variant;
        this.fragment = mapViewFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Variants 4, 5 and the default all cast to a raw kotlin Pair, so the cast cannot tell if
        // a pair was routed to the wrong one. The handler reads the pair's parts itself. Any
        // variant outside 0 to 5 ends in moveToLocation, and a null value reaches its handler as
        // null.
        switch (this.variant) {
            case 0:
                MapViewFragment.addMarker(this.fragment, (BaseMarker) value);
                return;
            case 1:
                MapViewFragment.setRoute(this.fragment, (PolylineOptions) value);
                return;
            case 2:
                MapViewFragment.setLocationEnabled(this.fragment, (Boolean) value);
                return;
            case 3:
                MapViewFragment.sendScreenPositions(this.fragment, (MapViewModel.BookingPoints) value);
                return;
            case 4:
                MapViewFragment.updateMapVisibility(this.fragment, (Pair) value);
                return;
            case 5:
                MapViewFragment.moveToBounds(this.fragment, (Pair) value);
                return;
            default:
                MapViewFragment.moveToLocation(this.fragment, (Pair) value);
                return;
        }
    }
}
