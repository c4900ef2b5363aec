package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.ContentResult
import com.ralvirex.premiumapp3.feeddata.PaymentMethod
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

class SetDefaultPaymentMethod : BaseClass() {
    @SerializedName("SetAppDefaultPaymentMethodResult")
    lateinit var payload: ContentResult<Boolean>

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.isStatusSuccessful()

    companion object {
        private const val PAYMENT_METHOD = "paymentMethod"

        fun perform(paymentMethod: PaymentMethod): Tasks.Deferred {
            return Tasks.Builder()
                .setUrl(AppGlobals.setDefaultPaymentMethod)
                .setBody(Bundle().apply { putSerializable(PAYMENT_METHOD, paymentMethod) })
                .execute<SetDefaultPaymentMethod>()
        }
    }
}
