package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.GetRecentAddressesResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

/** The user's recent addresses near a location. */
class GetRecentAddressesForLocation : BaseClass() {
    @SerializedName("GetAppRecentsForLocationResult")
    lateinit var payload: GetRecentAddressesResult

    override val isSuccess: Boolean
        get() = ::payload.isInitialized

    companion object {
        private const val LOCATION = "location"

        fun perform(latLng: LatLng): Tasks.Deferred {
            return Tasks.Builder()
                .setUrl(AppGlobals.appRecentsForLocation)
                .setBody(Bundle().apply { putParcelable(LOCATION, latLng) })
                .execute<GetRecentAddressesForLocation>()
        }
    }
}
