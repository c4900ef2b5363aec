package com.ralvirex.premiumapp3.feeddata;

import com.google.gson.annotations.SerializedName;

/** A flight arriving at the pickup airport; as an address it stands at the airport. */
public class FlightDetails extends LocatedAddress {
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

    /** The airline's code and the flight number, e.g. "BA 123"; the number may already carry the code. */
    public String getFlightCodeAndNumber() {
        String code = flightAirline != null ? flightAirline.preferredCode : null;
        if (flightNumber == null) return code != null ? code : "";
        return code == null || flightNumber.startsWith(code) ? flightNumber : code + " " + flightNumber;
    }
}
