package com.ralvirex.premiumapp3.feeddata;

import android.location.Address;
import android.location.Location;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/** A reverse-geocoding result, as Google's geocoder writes it. */
public class GeocodeAddress extends EnhancedAddress {

    public enum Types {
        @SerializedName("street_address") STREET_ADDRESS,
        @SerializedName("premise") PREMISE,
        @SerializedName("point_of_interest") POINT_OF_INTEREST,
        @SerializedName("establishment") ESTABLISHMENT,
        @SerializedName("route") ROUTE,
        @SerializedName("locality") LOCALITY,
        @SerializedName("postal_code") POSTAL_CODE,
        @SerializedName("political") POLITICAL,
        @SerializedName("country") COUNTRY
    }

    @SerializedName("formatted_address")
    private String formattedAddress;

    @SerializedName("place_id")
    private String placeId;

    @SerializedName("geometry")
    private DetailsAddress.GooglePlaceLookupGeometry geometry;

    @SerializedName("types")
    private List<Types> types;

    /** The point the address was looked up for. */
    public transient Location location;

    @Override
    public Address getAddress() {
        Address address = new Address(Locale.getDefault());
        if (formattedAddress != null) {
            String[] lines = formattedAddress.split(",", 2);
            address.setAddressLine(0, lines[0].trim());
            if (lines.length > 1) address.setAddressLine(1, lines[1].trim());
        }
        LatLng latLng = getLatLng();
        if (latLng != null) {
            address.setLatitude(latLng.latitude);
            address.setLongitude(latLng.longitude);
        }
        return address;
    }

    @Override
    public double getLatitude() {
        return geometry != null && geometry.mLocation != null ? geometry.mLocation.mLatitude : 0;
    }

    @Override
    public double getLongitude() {
        return geometry != null && geometry.mLocation != null ? geometry.mLocation.mLongitude : 0;
    }

    @Override
    public LatLng getLatLng() {
        return geometry != null && geometry.mLocation != null ? new LatLng(getLatitude(), getLongitude()) : null;
    }

    @Override
    public EnhancedPopular getEnhancedPopular() {
        return null;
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
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GeocodeAddress that = (GeocodeAddress) o;
        return Objects.equals(placeId, that.placeId) && Objects.equals(formattedAddress, that.formattedAddress);
    }

    @Override
    public int hashCode() {
        return Objects.hash(placeId, formattedAddress);
    }
}
