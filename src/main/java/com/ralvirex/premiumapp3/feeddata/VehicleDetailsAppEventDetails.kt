package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

/** The vehicle named in a Dispatched / VehicleArrived event's details. */
class VehicleDetailsAppEventDetails {
    @SerializedName("VehicleRegistrationNumber")
    var vehicleRegistrationNumber: String? = null

    @SerializedName("VehicleMake")
    var vehicleMake: String? = null

    @SerializedName("VehicleModel")
    var vehicleModel: String? = null

    @SerializedName("VehicleColour")
    var vehicleColour: String? = null
}
