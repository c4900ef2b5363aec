package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.SaveCreditCardResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.fenlalio.mobilepaymentssdk.StoredCardModel
import com.google.gson.annotations.SerializedName

/** Saves a card stored with myPOS, by its token. */
class SaveMyPosCreditCardUsingToken : BaseClass() {
    @SerializedName("SaveMyPosCreditCardUsingTokenResult")
    lateinit var payload: SaveCreditCardResult

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.isStatusSuccessful() && payload.content != null

    companion object {
        private const val TOKEN = "cardToken"
        private const val CARD_LAST_FOUR = "cardLastFour"
        private const val EXPIRY_DATE = "expiryDate"
        private const val CARD_TYPE = "cardType"
        private const val CARD_NAME = "cardName"

        fun perform(card: StoredCardModel): Tasks.Deferred {
            val body = Bundle().apply {
                putString(TOKEN, card.cardToken)
                putString(CARD_LAST_FOUR, card.cardPanLastDigits)
                putString(EXPIRY_DATE, card.cardExpDate)
                putString(CARD_TYPE, card.cardType)
                putString(CARD_NAME, card.cardCustomName)
            }
            return Tasks.Builder()
                .setUrl(AppGlobals.saveMyPosCreditCardUsingToken)
                .setBody(body)
                .execute<SaveMyPosCreditCardUsingToken>()
        }
    }
}
