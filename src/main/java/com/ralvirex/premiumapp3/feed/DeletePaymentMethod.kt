package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.DeletePaymentResult
import com.ralvirex.premiumapp3.feeddata.PaymentMethod
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

class DeletePaymentMethod : BaseClass() {

    @SerializedName("AppDeletePaymentMethodResult")
    lateinit var payload: DeletePaymentResult

    /**
     * Used to know if the payload has been loaded.
     *
     * @return true        if there is content.
     */
    override val isSuccess: Boolean get() {
        // Success means the content field was deserialised. It does not by itself say whether the
        // deletion took effect.
        return this::payload.isInitialized && payload.isContentInitialised
    }

    companion object {
        /**
         * Different JSON objects
         */
        private const val PAYMENT_TYPE_OBJECT = "paymentMethod"

        /**
         * @param value payment method to delete.
         */
        fun perform(value: PaymentMethod?): Tasks.Deferred {
            val bundle = Bundle()
            // The whole PaymentMethod object goes in as a Serializable, so its type must implement
            // java.io.Serializable. A null value is stored as null under the key.
            bundle.putSerializable(PAYMENT_TYPE_OBJECT, value)

            return Tasks.Builder()
                .setUrl(AppGlobals.deletePaymentMethod)
                .setBody(bundle)
                .execute<DeletePaymentMethod>()
        }
    }
}
