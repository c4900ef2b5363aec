/*
 * Sends a registration request whose body carries the name, email, clear and hashed password,
 * phone, country code and validation token. Only the email and hashed password go into the
 * parameters bundle, so userName and password can be read back once the reply arrives.
 */
package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.RegisterResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

class Register : BaseClass() {

    companion object {

        private const val FULLNAME = "fullName"
        private const val EMAIL_ADDRESS = "email"
        private const val CLEAR_PASSWORD = "clearPassword"
        private const val PASSWORD_HASH = "password"
        private const val TELEPHONE_NUMBER = "phoneNo"
        private const val COUNTRY_ID = "countrycode"
        private const val VALIDATION_TOKEN = "validationToken"

        fun perform(fullName: String, email: String, clearPassword: String, password: String, phoneNo: String, countryId: String, token: String): Tasks.Deferred {

            val body = Bundle().apply {
                putString(FULLNAME, fullName)
                putString(EMAIL_ADDRESS, email)
                putString(CLEAR_PASSWORD, clearPassword)
                putString(PASSWORD_HASH, password)
                putString(TELEPHONE_NUMBER, phoneNo)
                putString(COUNTRY_ID, countryId)
                putString(VALIDATION_TOKEN, token)
            }

            // These two keys are the ones the userName and password getters read.
            val parameters = Bundle().apply {
                putString(EMAIL_ADDRESS, email)
                putString(PASSWORD_HASH, password)
            }

            return Tasks.Builder()
                .setUrl(AppGlobals.register)
                .setBody(body)
                .setParameters(parameters)
                .execute<Register>()
        }
    }

    /**
     * Nullable rather than lateinit, so isSuccess tests for null instead of isInitialized.
     */
    @SerializedName("RegisterResult")
    var payload: RegisterResult? = null

    /**
     * Falls back to an empty string when the key is absent.
     */
    val userName: String
        get() = parameters.getString(EMAIL_ADDRESS, "")

    val password: String
        get() = parameters.getString(PASSWORD_HASH, "")

    /**
     * Requires a payload, its initialized content and a successful status; if any of these is
     * missing, the result is false.
     */
    override val isSuccess: Boolean
        get() = (payload != null && payload!!.isContentInitialised() && payload!!.isStatusSuccessful())
}
