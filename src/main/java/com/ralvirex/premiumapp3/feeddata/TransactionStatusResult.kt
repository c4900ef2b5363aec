package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

/** The state of a booking's in-app payment. */
class TransactionStatusResult : BaseResult() {
    @SerializedName("Content")
    var content: CreditCardTransactionStatus? = null

    enum class CreditCardTransactionStatus {
        @SerializedName("Approved") ACCEPTED,
        @SerializedName("Declined") DECLINED,
        @SerializedName("Pending") PENDING
    }
}
