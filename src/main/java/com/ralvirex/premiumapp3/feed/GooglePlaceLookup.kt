package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.AutocompleteAddress
import com.ralvirex.premiumapp3.feeddata.BookingContent.StageType
import com.ralvirex.premiumapp3.feeddata.DetailsAddress
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

/** The details (position) of a predicted address (the server's place-details proxy). */
class GooglePlaceLookup : BaseClass() {
    @SerializedName("result")
    lateinit var mResult: DetailsAddress

    override val isSuccess: Boolean
        get() = ::mResult.isInitialized

    val autocompleteAddress: AutocompleteAddress? get() = parameters.getSerializable(AUTOCOMPLETE_ADDRESS) as AutocompleteAddress?
    val stageType: StageType? get() = parameters.getSerializable(STAGE_TYPE) as StageType?

    companion object {
        private const val PLACE_ID = "placeId"
        private const val AUTOCOMPLETE_ADDRESS = "autocompleteAddress"
        private const val STAGE_TYPE = "stageType"

        fun perform(autocompleteAddress: AutocompleteAddress, stageType: StageType?): Tasks.Deferred {
            val parameters = Bundle().apply {
                putSerializable(AUTOCOMPLETE_ADDRESS, autocompleteAddress)
                putSerializable(STAGE_TYPE, stageType)
            }
            return Tasks.Builder()
                .setUrl(AppGlobals.addressDetail)
                .setBody(Bundle().apply { putString(PLACE_ID, autocompleteAddress.placeId) })
                .setParameters(parameters)
                .execute<GooglePlaceLookup>()
        }
    }
}
