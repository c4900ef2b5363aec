package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.BaseResult
import com.ralvirex.premiumapp3.feeddata.VehicleMarker
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

/** The vehicles of a type around a pickup, with their ETAs if asked for. */
class GetVehicleMarkers : BaseClass() {
    @SerializedName("GetVehicleMarkersResult")
    lateinit var payload: Result

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.isContentInitialised()

    val time: Long get() = parameters.getLong(TIME)
    val latLng: LatLng get() = parameters.getParcelable(PICKUP_LAT_LNG) ?: LatLng(0.0, 0.0)
    val vehicleSpecification: Int get() = parameters.getInt(VEHICLE_SPECIFICATION)
    val isIncludeETA: Boolean get() = parameters.getBoolean(INCLUDE_ETA)
    val radius: Int get() = parameters.getInt(RADIUS)
    val numberOfVehicles: Int get() = parameters.getInt(NUMBER_OF_VEHICLES)

    class Result : BaseResult() {
        @SerializedName("Content")
        lateinit var content: MutableList<VehicleMarker>

        fun isContentInitialised(): Boolean = ::content.isInitialized
    }

    companion object {
        private const val TIME = "time"
        private const val PICKUP_LAT_LNG = "pickupLatLng"
        private const val VEHICLE_SPECIFICATION = "vehicleSpecification"
        private const val INCLUDE_ETA = "includeEta"
        private const val RADIUS = "radius"
        private const val NUMBER_OF_VEHICLES = "numberOfVehicles"

        fun perform(pickupLatLng: LatLng?, vehicleSpecification: Int, includeEta: Boolean, radius: Int, numberOfVehicles: Int): Tasks.Deferred {
            val body = Bundle().apply {
                pickupLatLng?.let { putParcelable(PICKUP_LAT_LNG, it) }
                putInt(VEHICLE_SPECIFICATION, vehicleSpecification)
                putBoolean(INCLUDE_ETA, includeEta)
                putInt(RADIUS, radius)
                putInt(NUMBER_OF_VEHICLES, numberOfVehicles)
            }
            val parameters = Bundle(body).apply { putLong(TIME, System.currentTimeMillis()) }
            return Tasks.Builder()
                .setUrl(AppGlobals.vehicleMarkers)
                .setBody(body)
                .setParameters(parameters)
                .execute<GetVehicleMarkers>()
        }
    }
}
