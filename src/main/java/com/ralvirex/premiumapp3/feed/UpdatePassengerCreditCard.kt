package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.ContentResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

/** Links a card, by its JudoKit token, to the passenger of a travel account. */
class UpdatePassengerCreditCard : BaseClass() {
    @SerializedName("UpdatePassengerCreditCardWithTokenResult")
    lateinit var payload: ContentResult<Boolean>

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.isStatusSuccessful()

    companion object {
        private const val ACCOUNT_ID = "accountId"
        private const val TOKEN = "cardToken"

        fun perform(accountId: Long, cardToken: String): Tasks.Deferred {
            val body = Bundle().apply {
                putLong(ACCOUNT_ID, accountId)
                putString(TOKEN, cardToken)
            }
            return Tasks.Builder()
                .setUrl(AppGlobals.updatePassengerCreditCard)
                .setBody(body)
                .execute<UpdatePassengerCreditCard>()
        }
    }
}
