package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.BookingContent.StageType
import com.ralvirex.premiumapp3.feeddata.GeocodeAddress
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

/** The addresses at a location (the server's geocoding proxy). */
class GetReverseGeocode : BaseClass() {
    @SerializedName("results")
    var mResults: MutableList<GeocodeAddress> = mutableListOf()

    override val isSuccess: Boolean
        get() = true

    val latLng: LatLng? get() = parameters.getParcelable(LOCATION)
    val stageType: StageType? get() = parameters.getSerializable(STAGE_TYPE) as StageType?
    val isGPS: Boolean get() = parameters.getBoolean(IS_GPS)

    companion object {
        private const val LOCATION = "location"
        private const val STAGE_TYPE = "stageType"
        private const val IS_GPS = "isGPS"

        fun perform(location: LatLng?, stageType: StageType?, isGPS: Boolean): Tasks.Deferred {
            val body = Bundle().apply { location?.let { putParcelable(LOCATION, it) } }
            val parameters = Bundle(body).apply {
                putSerializable(STAGE_TYPE, stageType)
                putBoolean(IS_GPS, isGPS)
            }
            return Tasks.Builder()
                .setUrl(AppGlobals.geocode)
                .setBody(body)
                .setParameters(parameters)
                .execute<GetReverseGeocode>()
        }
    }
}
