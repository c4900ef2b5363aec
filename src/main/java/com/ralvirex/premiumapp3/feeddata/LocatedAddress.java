package com.ralvirex.premiumapp3.feeddata;

import android.location.Address;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import java.util.Locale;
import java.util.Objects;

/** An address the server sends as two lines and a position (favourites, recents, flights). */
abstract class LocatedAddress extends EnhancedAddress {
    @SerializedName("FirstLine")
    protected String firstLine;

    @SerializedName("SecondLine")
    protected String secondLine;

    @SerializedName("Latitude")
    protected double latitude;

    @SerializedName("Longitude")
    protected double longitude;

    @SerializedName("PlaceId")
    protected String placeId;

    @SerializedName("EnhancedPopular")
    protected EnhancedPopular enhancedPopular;

    @Override
    public Address getAddress() {
        Address address = new Address(Locale.getDefault());
        int line = 0;
        if (firstLine != null && !firstLine.isEmpty()) address.setAddressLine(line++, firstLine);
        if (secondLine != null && !secondLine.isEmpty()) address.setAddressLine(line, secondLine);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    @Override
    public EnhancedPopular getEnhancedPopular() {
        return enhancedPopular;
    }

    @Override
    public Favourite getFavourite() {
        return null;
    }

    @Override
    public String getPlaceId() {
        return placeId;
    }

    @Override
    public String getPointOfInterestId() {
        return enhancedPopular != null ? enhancedPopular.getPointOfInterestId() : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LocatedAddress that = (LocatedAddress) o;
        return Double.compare(latitude, that.latitude) == 0 && Double.compare(longitude, that.longitude) == 0
                && Objects.equals(firstLine, that.firstLine) && Objects.equals(secondLine, that.secondLine);
    }

    @Override
    public int hashCode() {
        return Objects.hash(firstLine, secondLine, latitude, longitude);
    }
}
