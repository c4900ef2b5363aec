package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

class GetPaymentMethodsResult: BaseResult() {
    /**
     * Unset when "Content" is absent or null, so check before reading.
     */
    @SerializedName("Content")
    lateinit var content: ArrayList<GetPaymentMethodsContent>

    /**
     * Indicates whether the payment methods content has been set.
     */
    fun isContentInitialised(): Boolean {
        return this::content.isInitialized
    }
}
