package com.ralvirex.premiumapp3.utils

import android.location.Address
import android.location.Location
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sqrt

private const val DEFAULT_SAME_RADIUS = 10
private const val METRES_PER_DEGREE = 111320.0

object GeoUtility {

    class DigitIndices(val firstDigitIndex: Int, val lastDigitIndex: Int)

    fun isNullIsland(latLng: LatLng?): Boolean = com.ralvirex.premiumapp3.utils.isNullIsland(latLng)

    fun toLocation(latLng: LatLng): Location = latLng.toLocation()

    /** The selection that spans the digits of a text: from its first digit to just after its last. */
    fun findFirstAndLastDigit(text: String): DigitIndices {
        val first = text.indexOfFirst { it.isDigit() }
        val last = text.indexOfLast { it.isDigit() }
        return if (first < 0) DigitIndices(0, 0) else DigitIndices(first, last + 1)
    }
}

/** No position, or the point 0,0 that stands for none. */
fun isNullIsland(latLng: LatLng?): Boolean = latLng == null || (latLng.latitude == 0.0 && latLng.longitude == 0.0)

fun isNullIsland(address: AppAddress?): Boolean = isNullIsland(address?.latLng)

fun Location?.isNullIsland(): Boolean = this == null || (latitude == 0.0 && longitude == 0.0)

fun LatLng.toLocation(): Location = Location("").also {
    it.latitude = latitude
    it.longitude = longitude
}

fun Location?.toLatLng(): LatLng? = this?.let { LatLng(it.latitude, it.longitude) }

fun Location?.toNonNullLatLong(): LatLng = LatLng(this?.latitude ?: 0.0, this?.longitude ?: 0.0)

/** Distance in metres, or null if either point is missing. */
fun LatLng?.distanceTo(other: LatLng?): Float? {
    if (this == null || other == null) return null
    val result = FloatArray(1)
    Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, result)
    return result[0]
}

/** Two points within a radius (metres) of each other. */
fun isSame(first: LatLng?, second: LatLng?, radius: Int = DEFAULT_SAME_RADIUS): Boolean {
    val distance = first.distanceTo(second) ?: return first == null && second == null
    return distance <= radius
}

fun isSame(first: Location?, second: Location?): Boolean {
    if (first == null || second == null) return first == null && second == null
    return first.latitude == second.latitude && first.longitude == second.longitude
}

/** The bearing in degrees from this point to another. */
infix fun LatLng.bearingTo(other: LatLng): Float = toLocation().bearingTo(other.toLocation())

val Address.addressLines: MutableList<String>?
    get() = if (maxAddressLineIndex < 0) null else (0..maxAddressLineIndex).mapNotNull { getAddressLine(it) }.toMutableList()

/** Distance in metres from the centre of the bounds to a corner. */
fun getRadiusToCorner(bounds: LatLngBounds): Float =
    centre(bounds).distanceTo(bounds.northeast) ?: 0f

/** Bounds with the same centre and the given centre-to-corner radius in metres. */
fun changeRadiusToCorner(bounds: LatLngBounds, radius: Int): LatLngBounds {
    val centre = centre(bounds)
    val side = radius / sqrt(2.0)
    return centre.toBoundsFromRadiusToSide(side.toLong())!!
}

/** The square bounds whose sides are the given distance (metres) from this centre. */
fun LatLng.toBoundsFromRadiusToSide(radius: Long): LatLngBounds? {
    if (radius <= 0) return null
    val latDelta = radius / METRES_PER_DEGREE
    val lngDelta = radius / (METRES_PER_DEGREE * cos(Math.toRadians(latitude)).coerceAtLeast(0.000001))
    return LatLngBounds(LatLng(latitude - latDelta, longitude - lngDelta), LatLng(latitude + latDelta, longitude + lngDelta))
}

/** The smallest bounds centred on a point that still hold these bounds. */
fun LatLngBounds.moveCentre(centre: LatLng): LatLngBounds {
    val latDelta = maxOf(abs(northeast.latitude - centre.latitude), abs(centre.latitude - southwest.latitude))
    val lngDelta = maxOf(abs(northeast.longitude - centre.longitude), abs(centre.longitude - southwest.longitude))
    return LatLngBounds(
        LatLng(centre.latitude - latDelta, centre.longitude - lngDelta),
        LatLng(centre.latitude + latDelta, centre.longitude + lngDelta)
    )
}

private fun centre(bounds: LatLngBounds) = LatLng(
    (bounds.southwest.latitude + bounds.northeast.latitude) / 2,
    (bounds.southwest.longitude + bounds.northeast.longitude) / 2
)
