/*
 * Requests the account's payment methods, tagging each request with a Type and an optional card id
 * in the parameters bundle, while the body only declares support for app-initiated purchases.
 * After the reply is parsed into payload, the getters read those parameters back, so callers can
 * tell which flow started the request, and hasCreditCardId checks whether that card is among the
 * returned credit cards.
 */
package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.GetPaymentMethodsContent
import com.ralvirex.premiumapp3.feeddata.GetPaymentMethodsResult
import com.ralvirex.premiumapp3.feeddata.PaymentMethod
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

class GetPaymentMethods : BaseClass() {

    enum class Type {
        UPDATE_CARDS,
        GET_LIST,
        CHECK_3DS
    }

    companion object {

        private const val SUPPORT_APP_INITIATED_PURCHASE = "isAppInitiatedPurchaseSupported"

        private const val TYPE = "TYPE"
        private const val CREDIT_CARD_ID = "creditCardId"

        fun perform(type: Type, creditCardId: Long? = null): Tasks.Deferred {

            val parameters = Bundle().apply {
                putSerializable(TYPE, type)
                putSerializable(CREDIT_CARD_ID, creditCardId)
            }

            val body = Bundle().apply {
                putBoolean(SUPPORT_APP_INITIATED_PURCHASE, true)
            }

            return Tasks.Builder()
                .setUrl(AppGlobals.paymentMethods)
                .setBody(body)
                .setParameters(parameters)
                .execute<GetPaymentMethods>()
        }
    }

    @SerializedName("GetPaymentMethodsResult")
    lateinit var payload: GetPaymentMethodsResult

    /**
     * Valid only when perform got a non-null creditCardId, because the cast to Long fails on a
     * null entry.
     */
    val creditCardId: Long
        get() {
            return parameters.getSerializable(CREDIT_CARD_ID) as Long
        }

    val isUpdateCards: Boolean
        get() {
            val type = parameters.getSerializable(TYPE)
            return type == Type.UPDATE_CARDS
        }

    val is3dsCheck: Boolean
        get() {
            val type = parameters.getSerializable(TYPE)
            return type == Type.CHECK_3DS
        }

    /**
     * Call only after isSuccess is true, since payload is lateinit. Entries that are not
     * CREDIT_CARD are skipped, so an id that matches another payment type still returns false.
     */
    fun hasCreditCardId(): Boolean {

        for (paymentMethod: GetPaymentMethodsContent in payload.content) {

            if (paymentMethod.paymentType != PaymentMethod.PaymentType.CREDIT_CARD) {
                continue
            }

            if (paymentMethod.paymentMethodId == creditCardId) {
                return true
            }
        }

        return false
    }

    /**
     * An initialized but empty content list counts as failure, not as a successful empty result.
     */
    override val isSuccess: Boolean
        get() = this::payload.isInitialized && payload.isContentInitialised() && payload.content.isNotEmpty()
}
