package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.BaseResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

/** Adds a validated personal (non-purse) account as a payment method. */
class SaveAccount : BaseClass() {
    @SerializedName("SaveNonPurseBookingAccountResult")
    lateinit var payload: Result

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.isStatusSuccessful() && payload.paymentMethodId > 0

    class Result : BaseResult() {
        @SerializedName("paymentMethodId")
        var paymentMethodId: Long = 0
    }

    companion object {
        private const val ACCOUNT_ID = "accountId"
        private const val PASSWORD = "password"
        private const val ACCOUNT_NAME = "accountName"

        fun perform(accountId: String, password: String, accountName: String): Tasks.Deferred {
            val body = Bundle().apply {
                putString(ACCOUNT_ID, accountId)
                putString(PASSWORD, password)
                putString(ACCOUNT_NAME, accountName)
            }
            return Tasks.Builder()
                .setUrl(AppGlobals.saveNonPurseBookingAccount)
                .setBody(body)
                .execute<SaveAccount>()
        }
    }
}
