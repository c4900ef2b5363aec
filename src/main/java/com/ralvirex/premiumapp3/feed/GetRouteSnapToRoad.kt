package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.GetSnapToRoadResult
import com.ralvirex.premiumapp3.utils.TaskClientBuilder
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

/** A booking's route snapped to the roads (the server's snap-to-roads proxy). */
class GetRouteSnapToRoad : BaseClass() {
    @SerializedName("snappedPoints")
    var payload: List<GetSnapToRoadResult> = emptyList()

    override val isSuccess: Boolean
        get() = payload.isNotEmpty()

    val bookingId: Int get() = parameters.getInt(BOOKING_ID)

    /** The first and last points of the route asked for. */
    val start: LatLng? get() = path?.firstOrNull()
    val end: LatLng? get() = path?.lastOrNull()

    private val path: ArrayList<LatLng>? get() = parameters.getParcelableArrayList(PATH)

    companion object {
        private const val BOOKING_ID = "bookingId"
        private const val PATH = "path"

        fun perform(bookingId: Int, path: ArrayList<LatLng>, timeout: TaskClientBuilder.TIMEOUT): Tasks.Deferred {
            val parameters = Bundle().apply {
                putInt(BOOKING_ID, bookingId)
                putParcelableArrayList(PATH, path)
            }
            return Tasks.Builder()
                .setUrl(AppGlobals.snapToRoad)
                .setBody(Bundle().apply { putParcelableArrayList(PATH, path) })
                .setParameters(parameters)
                .setTimeout(timeout)
                .execute<GetRouteSnapToRoad>()
        }
    }
}
