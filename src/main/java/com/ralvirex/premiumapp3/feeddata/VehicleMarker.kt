package com.ralvirex.premiumapp3.feeddata

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A vehicle near the pickup. */
class VehicleMarker : Serializable {
    @SerializedName("vehicleCallSign")
    var vehicleCallSign: String? = null

    @SerializedName("vehicleVendorId")
    var vehicleVendorId: String? = null

    @SerializedName("latitude")
    var latitude: Double = 0.0

    @SerializedName("longitude")
    var longitude: Double = 0.0

    @SerializedName("vehicleHeading")
    var vehicleHeading: Float = 0f

    /** Seconds to the pickup. */
    @SerializedName("eta")
    var eta: Long? = null

    var vehicleLatLng: LatLng
        get() = LatLng(latitude, longitude)
        set(value) {
            latitude = value.latitude
            longitude = value.longitude
        }
}
