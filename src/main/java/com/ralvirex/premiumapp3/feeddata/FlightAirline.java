package com.ralvirex.premiumapp3.feeddata;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** An airline flying to an airport. */
public class FlightAirline implements Serializable {
    @SerializedName("codeIATA")
    public String codeIATA;

    @SerializedName("codeICAO")
    public String codeICAO;

    @SerializedName("preferredCode")
    public String preferredCode;

    @SerializedName("name")
    public String name;

    @Override
    public String toString() {
        return name != null ? name : "";
    }
}
