package com.ralvirex.premiumapp3.feed.paypal

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feed.BaseClass
import com.ralvirex.premiumapp3.feeddata.SaveCreditCardResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

/** Saves a PayPal account vaulted with PayPal as a payment method, by its vault token. */
class SavePayPalAccountUsingToken : BaseClass() {
    @SerializedName("SaveAccountTokenResult")
    lateinit var payload: SaveCreditCardResult

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.isStatusSuccessful() && payload.content != null

    companion object {
        private const val TOKEN = "accountToken"   // "token" is the session token Tasks adds

        fun perform(vaultToken: String): Tasks.Deferred {
            return Tasks.Builder()
                .setUrl(AppGlobals.savePayPalAccountUsingToken)
                .setBody(Bundle().apply { putString(TOKEN, vaultToken) })
                .execute<SavePayPalAccountUsingToken>()
        }
    }
}
