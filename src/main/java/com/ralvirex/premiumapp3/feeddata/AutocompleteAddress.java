package com.ralvirex.premiumapp3.feeddata;

import android.location.Address;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/** An address search prediction, as Google's autocomplete writes it; it has no position until looked up. */
public class AutocompleteAddress implements Serializable {

    @SerializedName("description")
    public String description;

    @SerializedName("place_id")
    public String placeId;

    @SerializedName("structured_formatting")
    public AutocompleteStructuredFormat mStructuredFormat;

    @SerializedName("types")
    private List<String> types;

    @SerializedName("Favourite")
    private Favourite favourite;

    public Address getAddress() {
        Address address = new Address(Locale.getDefault());
        if (mStructuredFormat != null) {
            address.setAddressLine(0, mStructuredFormat.mMainText);
            if (mStructuredFormat.mSecondaryText != null) address.setAddressLine(1, mStructuredFormat.mSecondaryText);
        } else if (description != null) {
            address.setAddressLine(0, description);
        }
        return address;
    }

    public Favourite getFavourite() {
        return favourite;
    }

    public LocationCategory getLocationCategory() {
        return types != null && types.contains("airport") ? LocationCategory.AIRPORT : LocationCategory.NONE;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(placeId, ((AutocompleteAddress) o).placeId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(placeId);
    }

    public static class AutocompleteStructuredFormat implements Serializable {
        @SerializedName("main_text")
        public String mMainText;

        @SerializedName("secondary_text")
        public String mSecondaryText;
    }
}
