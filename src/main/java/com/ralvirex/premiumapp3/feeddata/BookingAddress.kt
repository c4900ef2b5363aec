/*
 * Holds an address from the booking feed as Gson reads it, and adapts it into an Android Address
 * and a Maps LatLng. The address getter builds a new Address on each call from only the first and
 * second lines and the coordinates. The addressLines getter then joins at most three of that
 * Address's lines. Equality and hashing cover the id, the coordinates, the recent type and every
 * string field, but they leave out favouriteId.
 */
package com.ralvirex.premiumapp3.feeddata

import android.location.Address
import androidx.core.util.ObjectsCompat
import com.ralvirex.premiumapp3.utils.addressLines
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

class BookingAddress : Serializable {
    @SerializedName(value = "OriginalFirstLine")
    var originalFirstLine: String? = null

    @SerializedName(value = "Area")
    var area: String? = null

    @SerializedName(value = "Source")
    var source: String? = null

    @SerializedName(value = "AdministrativeArea")
    var administrativeArea: String? = null

    // getLatitude()
    @SerializedName(value = "Latitude")
    var latitude = 0.0

    @SerializedName(value = "Postcode")
    var postcode: String? = null

    @SerializedName(value = "Locality")
    var locality: String? = null

    @SerializedName(value = "AddressId")
    var addressId = 0

    // getLongitude()
    @SerializedName(value = "Longitude")
    var longitude = 0.0

    @SerializedName(value = "Thoroughfare")
    var thoroughfare: String? = null

    // getAddressLine(0)
    @SerializedName(value = "FirstLine")
    var addressFirstLine: String? = null

    // getAddressLine(1)
    @SerializedName(value = "SecondLine")
    var secondLine: String? = null

    @SerializedName(value = "Feature")
    var feature: String? = null

    @SerializedName(value = "RecentId")
    var recentId: String? = null

    /**
     * Left out of both equals and hashCode, so two addresses that differ only here compare equal.
     */
    @SerializedName(value = "FavouriteId")
    var favouriteId: Long? = null

    @SerializedName(value = "Country")
    var country: String? = null

    @Suppress("unused")
    @SerializedName(value = "SubLocality")
    var subLocality: String? = null

    @SerializedName(value = "RecentType")
    var recentType = 0

    val address: Address
        get() {
            val address = Address(Locale.getDefault())
            address.setAddressLine(0, addressFirstLine)
            address.setAddressLine(1, secondLine)
            address.latitude = latitude
            address.longitude = longitude
            return address
        }

    // At most the first three address lines, comma separated
    val addressLines: String
        get() = address.addressLines.orEmpty().run {
            // orEmpty turns a null list into an empty one, and min(3, size) keeps subList in
            // bounds; with two lines, for example, the range is 0 until 2 and both lines are
            // joined.
            subList(0, Math.min(3, size)).joinToString(", ")
        }

    val latLong: LatLng
        get() = LatLng(latitude, longitude)

    /**
     * Doubles are compared with compareTo rather than ==, so NaN equals NaN and 0.0 differs from
     * -0.0, which matches how boxed Doubles hash in hashCode.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as BookingAddress
        return addressId == that.addressId &&
                that.latitude.compareTo(latitude) == 0 &&
                that.longitude.compareTo(longitude) == 0 &&
                recentType == that.recentType &&
                ObjectsCompat.equals(administrativeArea, that.administrativeArea) &&
                ObjectsCompat.equals(area, that.area) &&
                ObjectsCompat.equals(businessName, that.businessName) &&
                ObjectsCompat.equals(country, that.country) &&
                ObjectsCompat.equals(feature, that.feature) &&
                ObjectsCompat.equals(addressFirstLine, that.addressFirstLine) &&
                ObjectsCompat.equals(locality, that.locality) &&
                ObjectsCompat.equals(originalFirstLine, that.originalFirstLine) &&
                ObjectsCompat.equals(postcode, that.postcode) &&
                ObjectsCompat.equals(recentId, that.recentId) &&
                ObjectsCompat.equals(secondLine, that.secondLine) &&
                ObjectsCompat.equals(source, that.source) &&
                ObjectsCompat.equals(subLocality, that.subLocality) &&
                ObjectsCompat.equals(thoroughfare, that.thoroughfare)
    }

    override fun hashCode(): Int {
        // Hashes exactly the fields that equals compares, so equal addresses always produce the
        // same hash.
        return ObjectsCompat.hash(
            addressId,
            administrativeArea,
            area,
            businessName,
            country,
            feature,
            addressFirstLine,
            latitude,
            locality,
            longitude,
            originalFirstLine,
            postcode,
            recentId,
            recentType,
            secondLine,
            source,
            subLocality,
            thoroughfare
        )
    }

    /**
     * Declared after the methods but still a serialized field, and it is part of both equals and
     * hashCode.
     */
    @SerializedName(value = "BusinessName")
    var businessName: String? = null
}
