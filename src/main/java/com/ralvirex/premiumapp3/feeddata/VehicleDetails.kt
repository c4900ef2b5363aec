package com.ralvirex.premiumapp3.feeddata

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The vehicle and driver of a booking. */
class VehicleDetails : Serializable {
    @SerializedName("registration")
    var vehicleRegistrationNumber: String? = null

    @SerializedName("make")
    var vehicleMake: String? = null

    @SerializedName("model")
    var vehicleModel: String? = null

    @SerializedName("colour")
    var vehicleColour: String? = null

    @SerializedName("driverTelephoneNumber")
    var driverTelephoneNumber: String? = null

    @SerializedName("driverForename")
    var driverForename: String? = null

    @SerializedName("callSign")
    var vehicleCallSign: String? = null

    @SerializedName("imageEncoded")
    var imageEncoded: String? = null

    @SerializedName("heading")
    var vehicleHeading: Float? = null

    @SerializedName("latitude")
    var latitude: Double = 0.0

    @SerializedName("longitude")
    var longitude: Double = 0.0

    @SerializedName("etaSeconds")
    var etaSeconds: Long? = null

    /** Whether the full details have been fetched (GetCarDetails), not only those of an event. */
    @Transient
    private var loaded = false

    val vehicleLatLng: LatLng
        get() = LatLng(latitude, longitude)

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    fun isLoaded() = loaded
}
