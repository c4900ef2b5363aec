package com.ralvirex.premiumapp3.services.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A vehicle type that can be booked. */
class VehicleSpecification : Serializable {
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String = ""

    @SerializedName("description")
    var description: String? = null

    @SerializedName("passengerCount")
    var passengerCount: Int = 0

    @SerializedName("luggageCount")
    var luggageCount: Int = 0

    /** The order among the types shown. */
    @SerializedName("position")
    var position: Int = 0

    /** Only for bookings on an account. */
    @SerializedName("isAccountOnly")
    var isAccountOnly: Boolean = false
}
