package com.ralvirex.premiumapp3.feed.paypal

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feed.BaseClass
import com.ralvirex.premiumapp3.feeddata.SaveCreditCardResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

/** Saves a card vaulted with PayPal as a payment method, by its vault token. */
class SavePayPayCreditCardUsingToken : BaseClass() {
    @SerializedName("SaveCardTokenResult")
    lateinit var payload: SaveCreditCardResult

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.isStatusSuccessful() && payload.content != null

    companion object {
        private const val TOKEN = "cardToken"   // "token" is the session token Tasks adds
        private const val EXPIRY = "expiry"

        fun perform(vaultToken: String, expiry: String): Tasks.Deferred {
            val body = Bundle().apply {
                putString(TOKEN, vaultToken)
                putString(EXPIRY, expiry)
            }
            return Tasks.Builder()
                .setUrl(AppGlobals.savePayPalCreditCardUsingToken)
                .setBody(body)
                .execute<SavePayPayCreditCardUsingToken>()
        }
    }
}
