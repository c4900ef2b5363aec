/*
 * Asks the server for the account's recent addresses, sending the count as the string "5" in the
 * body, and keeps the parsed GetAppRecentsResult as payload.
 */
package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.GetRecentAddressesResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

class GetRecentAddresses : BaseClass() {

    companion object {

        private const val COUNT = "count"
        private const val COUNT_VALUE = "5"

        fun perform(): Tasks.Deferred {

            val parameters = Bundle()
            parameters.putString(COUNT, COUNT_VALUE)

            return Tasks.Builder()
                .setUrl(AppGlobals.recentAddresses)
                .setBody(parameters)
                .execute<GetRecentAddresses>()
        }
    }

    @SerializedName("GetAppRecentsResult")
    lateinit var payload: GetRecentAddressesResult

    /**
     * Success means only that Gson filled payload; its contents are not checked.
     */
    override val isSuccess: Boolean
        get() = this::payload.isInitialized
}
