package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.ContentResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

/** Whether a telephone number already has an account (content true). */
class ValidateTelephone : BaseClass() {
    @SerializedName("ValidateTelephoneResult")
    var payload: ContentResult<Boolean>? = null

    override val isSuccess: Boolean
        get() = payload?.content != null

    val telephone: String? get() = parameters.getString(TELEPHONE)
    val countryId: String? get() = parameters.getString(COUNTRY_ID)

    companion object {
        private const val TELEPHONE = "telephone"
        private const val COUNTRY_ID = "countrycode"

        fun perform(telephone: String, countryId: String?): Tasks.Deferred {
            val parameters = Bundle().apply {
                putString(TELEPHONE, telephone)
                putString(COUNTRY_ID, countryId)
            }
            return Tasks.Builder()
                .setUrl(AppGlobals.validateTelephone)
                .setBody(Bundle(parameters))
                .setParameters(parameters)
                .execute<ValidateTelephone>()
        }
    }
}
