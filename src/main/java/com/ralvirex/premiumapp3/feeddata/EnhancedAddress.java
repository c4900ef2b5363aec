package com.ralvirex.premiumapp3.feeddata;

import android.location.Address;
import com.google.android.gms.maps.model.LatLng;
import java.io.Serializable;

/** An address with a position and, where the server knows them, its favourite and popular-place details. */
public abstract class EnhancedAddress implements Serializable {

    public abstract Address getAddress();

    public abstract double getLatitude();

    public abstract double getLongitude();

    public abstract EnhancedPopular getEnhancedPopular();

    public abstract LatLng getLatLng();

    public abstract Favourite getFavourite();

    public abstract String getPlaceId();

    public abstract String getPointOfInterestId();
}
