/*
 * Builds the request that fetches the credit card stored for one account and holds the parsed
 * reply; Gson fills payload from the GetPassengerCreditCardResult key, and isSuccess decides
 * whether payload may be used.
 */
package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.GetPassengerCreditCardResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

class GetPassengerCreditCard : BaseClass() {

    companion object {

        private const val ACCOUNT_ID = "accountId"

        fun perform(accountId: Long): Tasks.Deferred {

            val parameters = Bundle()
            parameters.putLong(ACCOUNT_ID, accountId)

            return Tasks.Builder()
                .setUrl(AppGlobals.getPassengerCreditCard)
                .setBody(parameters)
                .execute<GetPassengerCreditCard>()
        }
    }

    @SerializedName("GetPassengerCreditCardResult")
    lateinit var payload: GetPassengerCreditCardResult

    /**
     * Initialization is checked first, because reading an unset lateinit payload would throw
     * before isStatusSuccessful could run.
     */
    override val isSuccess: Boolean
        get() = this::payload.isInitialized && payload.isStatusSuccessful()
}
