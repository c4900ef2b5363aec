package com.ralvirex.premiumapp3.services.data

import com.ralvirex.premiumapp3.feeddata.VehicleMarker
import com.ralvirex.premiumapp3.utils.distanceTo
import com.google.android.gms.maps.model.LatLng

/** The vehicles found around a pickup for one vehicle type, and what they say of the ETA. */
class VehicleMarkerList(
    val time: Long,
    val latLng: LatLng?,
    val vehicleMarkers: MutableList<VehicleMarker>?,
    val vehicleSpecificationId: Int,
    val numberOfVehicles: Int,
    val isNationalZone: Boolean,
    val isIncludeEta: Boolean,
    val radius: Int,
    var state: State
) {
    /** The vehicles within the radius of the position asked about. */
    val inRangeVehicleMarkers: List<VehicleMarker>?
        get() = vehicleMarkers?.filter { (latLng.distanceTo(it.vehicleLatLng) ?: 0f) <= radius }

    /** Minutes, from the route of the nearest vehicle. */
    var routeEta: Long? = null

    enum class State {
        LOADING, STALE, NO_VEHICLES, GOOGLE_ETA, GHOST_ETA;

        fun isLoadingOrStale(): Boolean = this == LOADING || this == STALE
    }
}
