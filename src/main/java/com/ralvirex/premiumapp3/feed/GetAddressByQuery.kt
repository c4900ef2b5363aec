package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.BaseResult
import com.ralvirex.premiumapp3.feeddata.PopularAddress
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

/** The server's own addresses matching a query near a location. */
class GetAddressByQuery : BaseClass() {
    @SerializedName("AppGetAddressesByQueryResult")
    lateinit var payload: Result

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.isContentInitialised()

    /** Whether the list is cut to the custom addresses shown. */
    val isFilter: Boolean get() = parameters.getBoolean(FILTER)

    class Result : BaseResult() {
        @SerializedName("Content")
        lateinit var content: MutableList<PopularAddress>

        fun isContentInitialised(): Boolean = ::content.isInitialized
    }

    companion object {
        private const val QUERY = "query"
        private const val LOCATION = "location"
        private const val FILTER = "filter"

        fun perform(queryAddress: String, latLng: LatLng, filter: Boolean): Tasks.Deferred {
            val body = Bundle().apply {
                putString(QUERY, queryAddress)
                putParcelable(LOCATION, latLng)
            }
            return Tasks.Builder()
                .setUrl(AppGlobals.addressByQuery)
                .setBody(body)
                .setParameters(Bundle().apply { putBoolean(FILTER, filter) })
                .execute<GetAddressByQuery>()
        }
    }
}
