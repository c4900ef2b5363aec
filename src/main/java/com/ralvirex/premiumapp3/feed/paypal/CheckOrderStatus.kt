package com.ralvirex.premiumapp3.feed.paypal

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feed.BaseClass
import com.ralvirex.premiumapp3.feeddata.BaseResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

/** Tells the server that a PayPal order was approved, so it takes the payment for the booking. */
class CheckOrderStatus : BaseClass() {
    @SerializedName("CheckOrderStatusResult")
    lateinit var payload: BaseResult

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.isStatusSuccessful()

    companion object {
        private const val ORDER_ID = "orderId"
        private const val REFERENCE_ID = "referenceId"

        fun perform(orderId: String, referenceId: String): Tasks.Deferred {
            val body = Bundle().apply {
                putString(ORDER_ID, orderId)
                putString(REFERENCE_ID, referenceId)
            }
            return Tasks.Builder()
                .setUrl(AppGlobals.checkPayPalOrderStatus)
                .setBody(body)
                .execute<CheckOrderStatus>()
        }
    }
}
