package com.ralvirex.premiumapp3.feeddata

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A point snapped to the road. */
class GetSnapToRoadResult : Serializable {
    @SerializedName("location")
    var location: Location? = null

    @SerializedName("originalIndex")
    var originalIndex: Int? = null

    val point: LatLng
        get() = LatLng(location?.latitude ?: 0.0, location?.longitude ?: 0.0)

    class Location : Serializable {
        @SerializedName("latitude")
        var latitude: Double = 0.0

        @SerializedName("longitude")
        var longitude: Double = 0.0
    }
}
