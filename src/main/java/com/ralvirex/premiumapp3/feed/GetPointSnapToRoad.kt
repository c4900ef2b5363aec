package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.GetSnapToRoadResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

/** The latest positions of a vehicle snapped to the roads (the server's snap-to-roads proxy). */
class GetPointSnapToRoad : BaseClass() {
    @SerializedName("snappedPoints")
    var payload: List<GetSnapToRoadResult> = emptyList()

    override val isSuccess: Boolean
        get() = payload.isNotEmpty()

    val path: ArrayList<LatLng>? get() = parameters.getParcelableArrayList(PATH)
    val heading: Float get() = parameters.getFloat(HEADING)
    val callSign: String? get() = parameters.getString(CALL_SIGN)

    companion object {
        private const val PATH = "path"
        private const val HEADING = "heading"
        private const val CALL_SIGN = "callSign"

        fun perform(path: ArrayList<LatLng>, heading: Float, callSign: String?): Tasks.Deferred {
            val parameters = Bundle().apply {
                putParcelableArrayList(PATH, path)
                putFloat(HEADING, heading)
                putString(CALL_SIGN, callSign)
            }
            return Tasks.Builder()
                .setUrl(AppGlobals.snapToRoad)
                .setBody(Bundle().apply { putParcelableArrayList(PATH, path) })
                .setParameters(parameters)
                .execute<GetPointSnapToRoad>()
        }
    }
}
