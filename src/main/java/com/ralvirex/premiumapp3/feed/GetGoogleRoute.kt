package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.annotations.SerializedName
import com.google.maps.android.PolyUtil

/** A driving route through up to two vias, from the server's routing proxy (Google Directions replies). */
class GetGoogleRoute : BaseClass() {

    @SerializedName("routes")
    var routes: List<GoogleRoute>? = null

    override val isSuccess: Boolean
        get() = !routes.isNullOrEmpty()

    private val firstRoute get() = routes?.firstOrNull()

    val origin: LatLng? get() = parameters.getParcelable(ORIGIN)
    val via1: LatLng? get() = parameters.getParcelable(VIA_1)
    val via2: LatLng? get() = parameters.getParcelable(VIA_2)
    val destination: LatLng? get() = parameters.getParcelable(DESTINATION)
    val routeType: RouteType get() = parameters.getSerializable(ROUTE_TYPE) as RouteType

    val route: List<LatLng>? get() = firstRoute?.overviewPolyline?.points?.let { PolyUtil.decode(it) }

    val bounds: LatLngBounds?
        get() = firstRoute?.bounds?.let { b ->
            if (b.southwest == null || b.northeast == null) null
            else LatLngBounds(b.southwest!!.latLng, b.northeast!!.latLng)
        }

    val durationInSeconds: Long get() = firstRoute?.legs?.sumOf { it.duration?.value ?: 0L } ?: 0L

    val distanceInMeters: Long get() = firstRoute?.legs?.sumOf { it.distance?.value ?: 0L } ?: 0L

    enum class RouteType {
        ACTIVE_BOOKING, CONFIRMED, ETA, ARRIVE_BY_TIME;

        val isBooked: Boolean get() = this == ACTIVE_BOOKING || this == CONFIRMED
        val isConfirmed: Boolean get() = this == CONFIRMED
        val isEta: Boolean get() = this == ETA
        fun isArriveByTime(): Boolean = this == ARRIVE_BY_TIME
    }

    class GoogleRoute {
        @SerializedName("overview_polyline")
        var overviewPolyline: Polyline? = null

        @SerializedName("bounds")
        var bounds: Bounds? = null

        @SerializedName("legs")
        var legs: List<Leg>? = null
    }

    class Polyline {
        @SerializedName("points")
        var points: String? = null
    }

    class Bounds {
        @SerializedName("northeast")
        var northeast: Point? = null

        @SerializedName("southwest")
        var southwest: Point? = null
    }

    class Point {
        @SerializedName("lat")
        var lat: Double = 0.0

        @SerializedName("lng")
        var lng: Double = 0.0

        val latLng: LatLng get() = LatLng(lat, lng)
    }

    class Leg {
        @SerializedName("distance")
        var distance: Value? = null

        @SerializedName("duration")
        var duration: Value? = null
    }

    class Value {
        @SerializedName("value")
        var value: Long = 0
    }

    companion object {
        private const val ORIGIN = "origin"
        private const val VIA_1 = "via1"
        private const val VIA_2 = "via2"
        private const val DESTINATION = "destination"
        private const val ROUTE_TYPE = "routeType"

        fun perform(origin: LatLng, via1: LatLng?, via2: LatLng?, destination: LatLng, routeType: RouteType): Tasks.Deferred {
            val points = Bundle().apply {
                putParcelable(ORIGIN, origin)
                via1?.let { putParcelable(VIA_1, it) }
                via2?.let { putParcelable(VIA_2, it) }
                putParcelable(DESTINATION, destination)
            }
            val parameters = Bundle(points).apply { putSerializable(ROUTE_TYPE, routeType) }
            return Tasks.Builder()
                .setUrl(AppGlobals.routing)
                .setBody(points)
                .setParameters(parameters)
                .execute<GetGoogleRoute>()
        }
    }
}
