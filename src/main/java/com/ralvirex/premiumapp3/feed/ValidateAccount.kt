package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.BaseResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

/** Checks a personal account's id and password; the reply names the account. */
class ValidateAccount : BaseClass() {
    @SerializedName("ValidateNonPurseBookingAccountResult")
    lateinit var payload: Result

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.isStatusSuccessful() && payload.accountName != null

    val accountId: String? get() = parameters.getString(ACCOUNT_ID)
    val password: String? get() = parameters.getString(PASSWORD)
    val accountName: String? get() = if (::payload.isInitialized) payload.accountName else null
    val errorMessage: String? get() = if (::payload.isInitialized && payload.isInfoInitialised()) payload.info.messages?.firstOrNull()?.details else null

    class Result : BaseResult() {
        @SerializedName("accountName")
        var accountName: String? = null
    }

    companion object {
        private const val ACCOUNT_ID = "accountId"
        private const val PASSWORD = "password"

        fun perform(accountId: String, password: String): Tasks.Deferred {
            val parameters = Bundle().apply {
                putString(ACCOUNT_ID, accountId)
                putString(PASSWORD, password)
            }
            return Tasks.Builder()
                .setUrl(AppGlobals.validateNonPurseBookingAccount)
                .setBody(Bundle(parameters))
                .setParameters(parameters)
                .execute<ValidateAccount>()
        }
    }
}
