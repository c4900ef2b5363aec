package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.TransactionStatusResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

/** The state of a booking's in-app payment. */
class CheckTransactionStatus : BaseClass() {
    @SerializedName("GetTransactionStatusResult")
    var payload: TransactionStatusResult? = null

    override val isSuccess: Boolean
        get() = payload?.content != null

    companion object {
        private const val BOOKING_ID = "bookingId"

        fun perform(bookingId: Int): Tasks.Deferred {
            return Tasks.Builder()
                .setUrl(AppGlobals.transactionStatus)
                .setBody(Bundle().apply { putInt(BOOKING_ID, bookingId) })
                .execute<CheckTransactionStatus>()
        }
    }
}
