package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.SaveCreditCardResult
import com.ralvirex.premiumapp3.services.data.CustomCreditCardData
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/** Saves a card with the app's own card provider; a 3-D Secure page may have to be passed first. */
class SaveCreditCard : BaseClass() {
    @SerializedName("CreateCreditCardWithThreeDSecureResult")
    lateinit var payload: SaveCreditCardResult

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.isStatusSuccessful() && payload.content != null

    companion object {
        private const val CREDIT_CARD = "creditCard"

        /** The card's details by name (its unset ones left out). */
        private fun cardFields(card: CustomCreditCardData): Map<String, String> =
            Gson().toJsonTree(card).asJsonObject.entrySet().associate { it.key to it.value.asString }

        fun perform(card: CustomCreditCardData): Tasks.Deferred {
            return Tasks.Builder()
                .setUrl(AppGlobals.saveCreditCard)
                .setBody(Bundle().apply { putSerializable(CREDIT_CARD, HashMap(cardFields(card))) })
                .setRetry(false)
                .execute<SaveCreditCard>()
        }
    }
}
