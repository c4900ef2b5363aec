/*
 * Builds a serializable, Gson-ready stage address from an AppAddress by copying its text lines and
 * favourite id and turning its coordinates into strings. Equality and hashing cover all seven
 * fields, so two stages match only when their coordinates, lines, source and favourite id are all
 * equal.
 */
package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Objects

class StageAddress(pickupAddress: AppAddress) : Serializable {
    /**
     * Coordinates are kept as strings and are empty when the source address has no latLng.
     */
    @SerializedName("Latitude")
    var latitude: String

    @SerializedName("Longitude")
    var longitude: String

    @SerializedName("FirstLine")
    var firstLine: String

    @SerializedName("SecondLine")
    var secondLine: String

    @SerializedName("OriginalFirstLine")
    var originalFirstLine: String

    @SerializedName("FavouriteId")
    var favouriteId: Long?

    @SerializedName("Source")
    var source: String

    /**
     * Coordinates are compared as strings. Values built from the same Double produce the same text
     * and so match.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true

        if (obj == null || javaClass != obj.javaClass) return false

        val that = obj as StageAddress?
        return latitude == that!!.latitude && longitude == that.longitude && firstLine == that.firstLine && secondLine == that.secondLine && originalFirstLine == that.originalFirstLine && source == that.source && favouriteId == that.favouriteId
    }

    /**
     * Hashes the same seven fields that equals compares, so equal stages share a hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            latitude,
            longitude,
            firstLine,
            secondLine,
            originalFirstLine,
            source,
            favouriteId
        )
    }

    /**
     * Runs at construction and assigns every declared property, which is why none of them needs an
     * initializer.
     */
    init {
        // When latLng is null, both coordinates become "" rather than null; a latitude of 51.5
        // becomes "51.5".
        latitude = pickupAddress.latLng?.latitude?.toString() ?: ""
        longitude = pickupAddress.latLng?.longitude?.toString() ?: ""
        firstLine = pickupAddress.firstLine
        secondLine = pickupAddress.addressSecondLine
        originalFirstLine = pickupAddress.originalFirstLine
        favouriteId = pickupAddress.favouriteId
        // Every stage built here gets the same fixed source, so source never tells two of them
        // apart.
        this.source = "GOOGLE_GEOCODE_SOURCE"
    }
}
