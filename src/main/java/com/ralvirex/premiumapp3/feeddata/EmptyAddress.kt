/*
 * Wraps a bare coordinate pair copied from a LatLng and serialized under lower-case keys. It
 * builds a fresh LatLng on each latLng read.
 */
package com.ralvirex.premiumapp3.feeddata

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Objects

class EmptyAddress(location: LatLng) : Serializable {
    @SerializedName("latitude")
    var latitude: Double = location.latitude

    @SerializedName("longitude")
    var longitude: Double = location.longitude

    val latLng: LatLng
        get() = LatLng(latitude, longitude)

    /**
     * Requires the exact same class and compares the doubles with compareTo, so NaN matches NaN
     * and 0.0 differs from -0.0, in line with Objects.hash on the boxed values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || EmptyAddress::class.java != other::class.java) return false
        val that = other as EmptyAddress?
        return that!!.latitude.compareTo(latitude) == 0 && that.longitude.compareTo(longitude) == 0
    }

    override fun hashCode(): Int {
        return Objects.hash(latitude, longitude)
    }
}
