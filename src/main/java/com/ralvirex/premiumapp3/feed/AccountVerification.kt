package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.services.ProfileController
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

/** Checks the signed-in user's password by signing in again with it (before the account is deleted). */
class AccountVerification : BaseClass() {
    @SerializedName("LoginResult")
    lateinit var payload: Login.Result

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.isStatusSuccessful()

    companion object {
        private const val CLEAR_PASSWORD = "clearPassword"

        fun perform(passwordMD5: String, password: String): Tasks.Deferred {
            val body = Bundle().apply {
                putString(Login.USER_NAME, ProfileController.userName)
                putString(Login.PASSWORD, passwordMD5)
                putString(CLEAR_PASSWORD, password)
            }
            return Tasks.Builder()
                .setUrl(AppGlobals.login)
                .setBody(body)
                .execute<AccountVerification>()
        }
    }
}
