/*
 * Holds a Gson-mapped car location payload and derives heading, position, call sign and ETA from
 * its nested Content. Content keeps the raw JSON fields with zero or null initial values. The
 * outer properties simply delegate to the lateinit content, so callers should check
 * isContentInitialised before reading any of them, because an unset lateinit property throws.
 */
package com.ralvirex.premiumapp3.feeddata

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GetCarLocationResult : BaseResult() {

    @SerializedName("Content")
    lateinit var content: Content

    fun isContentInitialised(): Boolean {
        return this::content.isInitialized
    }

    class Content : Serializable {
        @SerializedName("Distance")
        var distance: Float = 0.toFloat()

        @SerializedName("EtaSeconds")
        var etaSeconds: Long = 0

        @SerializedName("Heading")
        var heading: Float = 0.toFloat()

        @SerializedName("LocationDateTime")
        var locationDateTime: String? = null
        @SerializedName("Speed")
        var speed: Double = 0.toDouble()

        @SerializedName("VehicleCallSign")
        var vehicleCallSign: String? = null
        @SerializedName("LocationLatitude")
        var vehicleLatitude: Double = 0.toDouble()
        @SerializedName("LocationLongitude")
        var vehicleLongitude: Double = 0.toDouble()

        /**
         * A new LatLng is built from the stored latitude and longitude on every call.
         */
        fun getLatLng(): LatLng {
            return LatLng(vehicleLatitude, vehicleLongitude)
        }
    }

    val vehicleHeading: Float get() {
        return content.heading
    }

    val vehicleLatLng: LatLng get() {
        return content.getLatLng()
    }

    val vehicleCallSign: String? get() {
        return content.vehicleCallSign
    }

    /**
     * Truncating integer division: 150 seconds gives 2 minutes. Because etaSeconds is non-null
     * here, the result is never null.
     */
    fun getETAMinutes(): Long {
        return content.etaSeconds / 60
    }
}
