/*
 * Holds an agent's coverage area as deserialized by Gson: a radius, a centre point and an optional
 * polygon region, with helpers converting stored latitude/longitude pairs into map LatLng values.
 */
package com.ralvirex.premiumapp3.feeddata

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AgentCoverage : Serializable {

    @SerializedName("Radius") var radius = 0
        private set

    /**
     * Null when the region or its coordinate list is absent; otherwise one LatLng per stored
     * point, in stored order.
     */
    val regionList get() = region?.toLatLngList()

    @SerializedName("Region") private var region: GeoRegion? = null

    @SerializedName("Centre") var centre: GeoPoint? = null
        private set

    class GeoRegion : Serializable {
        @SerializedName("Coordinates") var coordinates: List<GeoPoint>? = null
            private set

        fun toLatLngList() = coordinates?.map { it.toLatLng() }

    }

    class GeoPoint : Serializable {

        @SerializedName("Latitude") var latitude: Double = 0.0
            private set

        @SerializedName("Longitude") var longitude: Double = 0.0
            private set

        fun toLatLng() = LatLng(latitude, longitude)

    }
}
