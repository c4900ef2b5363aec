/*
 * Wraps an EnhancedAddress together with a chosen meeting point. All coordinates come from the
 * meeting point, while popular data and favourite status are delegated to the wrapped address.
 * getAddress reuses the wrapped address's Address, prefixes the meeting point's name and swaps in
 * its coordinates. Most getters dereference both fields, so neither may be null.
 */
package com.ralvirex.premiumapp3.feeddata;

import android.location.Address;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class SelectedAddress extends EnhancedAddress {
    @SerializedName("enhancedAddress")
    public EnhancedAddress enhancedAddress;

    @SerializedName("selected")
    public EnhancedPopular.MeetingPoint selected;

    public SelectedAddress(EnhancedPopular.MeetingPoint selected, EnhancedAddress enhancedAddress)
    {
        this.selected = selected;
        this.enhancedAddress = enhancedAddress;
    }

    @Override
    public Address getAddress() {
        // This edits whatever Address the wrapped object returns. A DetailsAddress returns a new
        // instance on each call, so the prefix is not applied twice there.
        Address addressLoc = enhancedAddress.getAddress();
        addressLoc.setAddressLine(0, selected.name + ": " + addressLoc.getAddressLine(0));
        addressLoc.setLatitude(selected.getLocation().latitude);
        addressLoc.setLongitude(selected.getLocation().longitude);
        return addressLoc;
    }

    @Override
    public double getLatitude() {
        return selected.getLocation().latitude;
    }

    @Override
    public double getLongitude() {
        return selected.getLocation().longitude;
    }

    @Override
    public EnhancedPopular getEnhancedPopular() {
        return enhancedAddress.getEnhancedPopular();
    }

    @Override
    public LatLng getLatLng() {
        return selected.getLocation();
    }

    @Override
    public Favourite getFavourite() {
        return enhancedAddress.getFavourite();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SelectedAddress that = (SelectedAddress) o;
        // Equality needs both the same meeting point and an equal wrapped address. With a wrapped
        // DetailsAddress, that comparison falls back to its id.
        return Objects.equals(selected, that.selected) && Objects.equals(enhancedAddress, that.enhancedAddress);
    }

    @Override
    public int hashCode() {
        return Objects.hash(selected, enhancedAddress);
    }

    public EnhancedPopular.MeetingPoint getSelected() {
        return selected;
    }

    @Override
    public String getPlaceId() {
        // Always null. The place id of the wrapped address is not passed through.
        return null; // N/A
    }

    @Override
    public String getPointOfInterestId() {
        // The lookup goes through getEnhancedPopular, so the point-of-interest id comes from the
        // wrapped address and not from the meeting point.
        if (getEnhancedPopular() != null) return getEnhancedPopular().getPointOfInterestId();
        return null;
    }

    public EnhancedAddress getEnhancedAddress() {
        return enhancedAddress;
    }
}
