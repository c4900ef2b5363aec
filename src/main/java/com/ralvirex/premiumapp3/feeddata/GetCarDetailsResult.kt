/*
 * Wraps a Gson-mapped VehicleDetails payload and forwards its heading, position and call sign
 * through read-only properties. Every accessor reads the lateinit content, so check
 * isContentInitialised first to avoid an exception.
 */
package com.ralvirex.premiumapp3.feeddata

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

class GetCarDetailsResult : BaseResult() {

    @SerializedName("Content")
    lateinit var content: VehicleDetails

    fun isContentInitialised(): Boolean {
        return this::content.isInitialized
    }

    val vehicleHeading: Float? get() {
        return content.vehicleHeading
    }

    val vehicleLatLng: LatLng get() {
        return content.vehicleLatLng
    }

    val vehicleCallSign: String? get() {
        return content.vehicleCallSign
    }

    /**
     * The safe call keeps a null etaSeconds null. Integer division truncates, so 119 seconds gives
     * 1 minute.
     */
    fun getETAMinutes(): Long? {
        return content.etaSeconds?.div(60)
    }
}
