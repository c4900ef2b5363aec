/*
 * Parcelable route data holding endpoints, two optional via points, the overview polyline, bounds,
 * duration and distance. @Parcelize generates the parcel code from the constructor properties, so
 * any field added there is carried across too.
 */
package com.ralvirex.premiumapp3.services.data

import android.os.Parcelable
import com.ralvirex.premiumapp3.feed.GetGoogleRoute
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.parcelize.Parcelize

@Parcelize
data class Route(var origin: LatLng?, var via1: LatLng?, var via2: LatLng?, var destination: LatLng?,
                 var overviewRoute: ArrayList<LatLng>?, var bounds: LatLngBounds?, var durationInSeconds: Long,
                 var distanceInMeters: Long, var routeType: GetGoogleRoute.RouteType?) : Parcelable {
    /**
     * Both bounds getters return null when bounds is null.
     */
    fun getVisibleBoundsNorthEast(): LatLng?{
        return bounds?.northeast
    }
    fun getVisibleBoundsSouthWest(): LatLng?{
        return bounds?.southwest
    }
}
