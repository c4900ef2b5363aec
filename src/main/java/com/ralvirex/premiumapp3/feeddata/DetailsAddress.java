/*
 * A Gson-mapped place record that adapts a lookup result's structured text and nested geometry to
 * the EnhancedAddress accessors. Every location getter reads mGeometry.mLocation fresh on each
 * call, so geometry must be populated before any coordinate is requested. Identity rests on mId
 * alone, while placeId is only exposed through getPlaceId.
 */
package com.ralvirex.premiumapp3.feeddata;

import android.location.Address;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;
import java.util.Objects;

public class DetailsAddress extends EnhancedAddress {
    @SerializedName("geometry")
    public GooglePlaceLookupGeometry mGeometry;
    @SerializedName("id")
    private String mId;
    @SerializedName("place_id")
    private String placeId;
    @SerializedName("structured_formatting")
    public AutocompleteAddress.AutocompleteStructuredFormat mStructuredFormat;
    @SerializedName("enhanced_popular")
    public EnhancedPopular enhancedPopular;
    @SerializedName("Favourite")
    public Favourite favourite;

    @Override
    public Address getAddress()
    {
        // mStructuredFormat and mGeometry must both be non-null here, or a NullPointerException
        // follows. A new Address is built on each call, so callers may edit the result without
        // changing this record.
        Address address = new Address(Locale.getDefault());

        address.setAddressLine(0, mStructuredFormat.mMainText);
        address.setAddressLine(1, mStructuredFormat.mSecondaryText);
        address.setLatitude(mGeometry.mLocation.mLatitude);
        address.setLongitude(mGeometry.mLocation.mLongitude);

        return address;
    }

    @Override
    public double getLatitude() {
        return mGeometry.mLocation.mLatitude;
    }

    @Override
    public double getLongitude() {
        return mGeometry.mLocation.mLongitude;
    }

    @Override
    public EnhancedPopular getEnhancedPopular() {
        return enhancedPopular;
    }

    @Override
    public LatLng getLatLng() {
        // A new LatLng is created on each call from the same two doubles that getLatitude and
        // getLongitude return.
        return new LatLng(mGeometry.mLocation.mLatitude, mGeometry.mLocation.mLongitude);
    }

    @Override
    public Favourite getFavourite() {
        return favourite;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DetailsAddress that = (DetailsAddress) o;
        return Objects.equals(mId, that.mId);
    }

    @Override
    public int hashCode() {
        // This hashes the same single field as equals, so equal records land in the same hash
        // bucket.
        return Objects.hash(mId);
    }

    @Override
    public String getPlaceId() {
        return placeId;
    }

    @Override
    public String getPointOfInterestId() {
        // Returns null when the JSON had no enhanced_popular object.
        if (getEnhancedPopular() != null) return getEnhancedPopular().getPointOfInterestId();
        return null;
    }

    /**
     * Mirrors the JSON nesting geometry.location.lat/lng. A missing lat or lng stays 0.0 because
     * the fields are primitive doubles.
     */
    public static class GooglePlaceLookupGeometry implements Serializable
    {
        @SerializedName("location")
        public GooglePlaceLookupLocation mLocation;
    }

    public static class GooglePlaceLookupLocation implements Serializable
    {
        @SerializedName("lat")
        public double mLatitude;

        @SerializedName("lng")
        public double mLongitude;
    }
}
