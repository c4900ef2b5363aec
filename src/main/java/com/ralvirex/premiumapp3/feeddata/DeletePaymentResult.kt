package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

/** Content: the payment method deleted. */
class DeletePaymentResult : BaseResult() {
    @SerializedName("Content")
    lateinit var content: PaymentMethod

    val isContentInitialised: Boolean
        get() = ::content.isInitialized
}
