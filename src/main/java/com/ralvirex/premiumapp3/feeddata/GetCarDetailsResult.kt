package com.ralvirex.premiumapp3.feeddata

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

class GetCarDetailsResult : BaseResult() {

    @SerializedName("Content")
    lateinit var content: VehicleDetails

    fun isContentInitialised(): Boolean {
        return this::content.isInitialized
    }

    fun getVehicleHeading(): Float? {
        return content.vehicleHeading
    }

    fun getVehicleLatLng(): LatLng {
        return content.vehicleLatLng
    }

    fun getVehicleCallSign(): String? {
        return content.vehicleCallSign
    }

    fun getETAMinutes(): Long? {
        return content.etaSeconds?.div(60)
    }
}
