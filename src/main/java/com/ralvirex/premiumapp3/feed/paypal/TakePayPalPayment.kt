package com.ralvirex.premiumapp3.feed.paypal

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.PayPalLink
import com.ralvirex.premiumapp3.feeddata.PayPalStatus
import com.ralvirex.premiumapp3.services.data.PayPalPaymentData
import com.ralvirex.premiumapp3.utils.Tasks

/** Creates a PayPal order that pays for a booking with a vaulted payment method. */
class TakePayPalPayment : BasePayPalClass() {

    override val isSuccess: Boolean
        get() = isStatusInitialized() && status == PayPalStatus.COMPLETED

    val isCreated: Boolean get() = isStatusInitialized() && status == PayPalStatus.CREATED
    val isPayerActionRequired: Boolean get() = isStatusInitialized() && status == PayPalStatus.PAYER_ACTION_REQUIRED

    val approveLink: PayPalLink? get() = links?.approveLink
    val payerActionLink: PayPalLink? get() = links?.payerActionLink

    val referenceId: String get() = parameters.getString(REFERENCE_ID) ?: ""

    companion object {
        private const val REFERENCE_ID = "referenceId"

        fun perform(payment: PayPalPaymentData): Tasks.Deferred = with(BasePayPalClass) {
            // PayPal's keys are snake case
            val body = Bundle().apply {
                putSerializable("payment_source", payment.paymentSource)
                putSerializable("purchase_units", payment.purchaseUnits)
                putSerializable("application_context", payment.applicationContext)
                putString("intent", payment.intent)
            }
            Tasks.Builder()
                .setUrl(AppGlobals.paypalTakePayment)
                .setBody(body, false)
                .setHeaders(headers)
                .setParameters(Bundle().apply { putString(REFERENCE_ID, payment.getReferenceId()) })
                .setRetry(false)
                .execute<TakePayPalPayment>()
        }
    }
}
