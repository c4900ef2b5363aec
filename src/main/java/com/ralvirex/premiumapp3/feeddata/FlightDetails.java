package com.ralvirex.premiumapp3.feeddata;

import android.location.Address;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import java.util.Locale;
import java.util.Objects;

/** A flight arriving at the pickup airport; as an address it stands where the airport's address does. */
public class FlightDetails extends EnhancedAddress {
    @SerializedName("flightAirline")
    public FlightAirline flightAirline = new FlightAirline();

    @SerializedName("flightNumber")
    public String flightNumber;

    @SerializedName(value = "departureAirportCode", alternate = {"origin"})
    public String departureAirportCode;

    @SerializedName(value = "arrivalAirportCode", alternate = {"destination"})
    public String arrivalAirportCode;

    @SerializedName("departureTime")
    public String departureTime;

    @SerializedName(value = "arrivalTime", alternate = {"arrivalDate"})
    public String arrivalTime;

    @SerializedName("arrivalDateUtc")
    public String arrivalDateUtc;

    /** The airport's address, set when the flight is picked. */
    @SerializedName("enhancedAddress")
    public EnhancedAddress enhancedAddress;

    /** The flight number with the airline's preferred, IATA or ICAO code, e.g. "BA 123". */
    public String getFlightCodeAndNumber() {
        return codeAndNumber(flightAirline != null ? flightAirline.preferredCode : null);
    }

    public String getFlightIATACodeAndNumber() {
        return codeAndNumber(flightAirline != null ? flightAirline.codeIATA : null);
    }

    public String getFlightICAOCodeAndNumber() {
        return codeAndNumber(flightAirline != null ? flightAirline.codeICAO : null);
    }

    private String codeAndNumber(String code) {
        String number = flightNumber != null ? flightNumber : "";
        if (code == null || code.isEmpty()) return number;
        // the number may already start with the code
        if (number.startsWith(code)) number = number.substring(code.length()).trim();
        return code + number;   // as typed: the adapter matches it against the text ("BA117")
    }

    @Override
    public Address getAddress() {
        Address address = enhancedAddress != null ? enhancedAddress.getAddress() : new Address(Locale.getDefault());
        address.setAddressLine(0, getFlightCodeAndNumber() + (address.getMaxAddressLineIndex() >= 0 ? ": " + address.getAddressLine(0) : ""));
        return address;
    }

    @Override
    public double getLatitude() {
        return enhancedAddress != null ? enhancedAddress.getLatitude() : 0;
    }

    @Override
    public double getLongitude() {
        return enhancedAddress != null ? enhancedAddress.getLongitude() : 0;
    }

    @Override
    public EnhancedPopular getEnhancedPopular() {
        return enhancedAddress != null ? enhancedAddress.getEnhancedPopular() : null;
    }

    @Override
    public LatLng getLatLng() {
        return enhancedAddress != null ? enhancedAddress.getLatLng() : null;
    }

    @Override
    public Favourite getFavourite() {
        return null;
    }

    @Override
    public String getPlaceId() {
        return enhancedAddress != null ? enhancedAddress.getPlaceId() : null;
    }

    @Override
    public String getPointOfInterestId() {
        return enhancedAddress != null ? enhancedAddress.getPointOfInterestId() : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FlightDetails that = (FlightDetails) o;
        return Objects.equals(flightNumber, that.flightNumber) && Objects.equals(arrivalDateUtc, that.arrivalDateUtc)
                && Objects.equals(enhancedAddress, that.enhancedAddress);
    }

    @Override
    public int hashCode() {
        return Objects.hash(flightNumber, arrivalDateUtc, enhancedAddress);
    }
}
