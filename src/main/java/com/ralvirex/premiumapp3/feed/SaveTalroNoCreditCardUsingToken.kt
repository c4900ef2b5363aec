package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.SaveCreditCardResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

/** Saves a card registered with JudoKit, by its token. */
class SaveTalroNoCreditCardUsingToken : BaseClass() {
    @SerializedName("SaveTalroNoCreditCardUsingTokenResult")
    lateinit var payload: SaveCreditCardResult

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.isStatusSuccessful() && payload.content != null

    companion object {
        private const val TOKEN = "cardToken"
        private const val CONSUMER_REFERENCE = "consumerReference"

        fun perform(cardToken: String, consumerReference: String?): Tasks.Deferred {
            val body = Bundle().apply {
                putString(TOKEN, cardToken)
                putString(CONSUMER_REFERENCE, consumerReference)
            }
            return Tasks.Builder()
                .setUrl(AppGlobals.saveTalroNoCreditCardUsingToken)
                .setBody(body)
                .execute<SaveTalroNoCreditCardUsingToken>()
        }
    }
}
