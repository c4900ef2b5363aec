package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.AutocompleteAddress
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

/** Address predictions for a search term near a location (the server's autocomplete proxy). */
class AutocompleteLookup : BaseClass() {
    @SerializedName("predictions")
    var mPredictions: MutableList<AutocompleteAddress>? = null

    override val isSuccess: Boolean
        get() = mPredictions != null

    companion object {
        private const val SEARCH_TERM = "searchTerm"
        private const val LOCATION = "location"
        private const val COUNTRY_CODE = "countryCode"

        fun perform(searchTerm: String, location: LatLng?, countryCode: String?): Tasks.Deferred {
            val body = Bundle().apply {
                putString(SEARCH_TERM, searchTerm)
                location?.let { putParcelable(LOCATION, it) }
                countryCode?.let { putString(COUNTRY_CODE, it) }
            }
            return Tasks.Builder()
                .setUrl(AppGlobals.autocomplete)
                .setBody(body)
                .execute<AutocompleteLookup>()
        }
    }
}
