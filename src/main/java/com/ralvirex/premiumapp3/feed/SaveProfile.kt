/*
 * Sends a profile edit request and interprets its reply. perform packs the edited fields into a
 * request body Bundle and a parameters Bundle, then hands both to Tasks.Builder, which executes
 * the request and returns a Deferred typed to SaveProfile. Gson places the reply's
 * SaveProfileResult into payload, and the getters read the submitted values back from the
 * inherited parameters. Since payload is lateinit, every check first tests whether it was set and
 * answers false otherwise.
 */
package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.SaveProfileResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class SaveProfile : BaseClass() {
    /**
     * Gson fills this from the reply's SaveProfileResult field. Until then it is uninitialized and
     * must not be read directly.
     */
    @SerializedName("SaveProfileResult")
    lateinit var payload: SaveProfileResult

    val userName: String?
        get() = parameters.getString(USERNAME)

    val firstName: String?
        get() = parameters.getString(FIRST_NAME)

    val lastName: String?
        get() = parameters.getString(LAST_NAME)

    val telephone: String?
        get() = parameters.getString(TELEPHONE)

    val countryId: String?
        get() = parameters.getString(COUNTRY_ID)

    /**
     * The value is stored with putSerializable, so it comes back as Serializable and is cast. An
     * absent or null entry yields null.
     */
    val termsUpdateAccepted: Int?
        get() = parameters.getSerializable(TERMS_UPDATE_ACCEPTED) as Int?

    fun isEmailInUse(): Boolean {
        // Returns false before a reply has been parsed, which avoids the exception that reading an
        // uninitialized lateinit would throw.
        if (!this::payload.isInitialized) return false
        else {
            // Only the first message's code decides the result. Any later messages are ignored.
            return payload.isStatusWarning
                    && !payload.info.messages.isNullOrEmpty()
                    && payload.info.messages?.get(0)?.code == EMAIL_ERROR_CODE
        }
    }

    fun isIncorrectPassword(): Boolean {
        if (!this::payload.isInitialized) return false
        else {
            return payload.isStatusWarning
                    && !payload.info.messages.isNullOrEmpty()
                    && payload.info.messages?.get(0)?.code == PASSWORD_ERROR_CODE
        }
    }

    /**
     * A reply that carries a warning counts as failure even when content is true.
     */
    override val isSuccess: Boolean get() {
        return this::payload.isInitialized && payload.content && !payload.isStatusWarning
    }

    companion object {
        private const val USERNAME = "userName"
        private const val FULL_NAME = "fullName"
        private const val FIRST_NAME = "firstName"
        private const val LAST_NAME = "lastName"
        private const val TELEPHONE = "telephone"
        private const val COUNTRY_ID = "countrycode"
        private const val OLD_PASSWORD = "oldPassword"
        private const val VALIDATION_TOKEN = "validationToken"
        private const val TERMS_UPDATE_ACCEPTED = "termsAndConditionsVersionAcceptedUpdate"
        private const val EMAIL_ERROR_CODE = "warning001"
        private const val PASSWORD_ERROR_CODE = "warning004"

        /**
         * Editing profile details
         */
        fun perform(username: String?,
                    firstName: String?,
                    lastName: String?,
                    telephoneNumber: String?,
                    countryId: String?,
                    oldPassword: String?,
                    token: String?,
                    termsUpdateAccepted: Int?): Tasks.Deferred {
            val body = Bundle()

            body.putString(USERNAME, username)
            // Joins only the non-null parts, so "Ann" and "Lee" give "Ann Lee", while "Ann" alone
            // gives "Ann" with no stray space.
            body.putString(FULL_NAME, listOfNotNull(firstName, lastName).joinToString(" "))
            body.putString(FIRST_NAME, firstName)
            body.putString(LAST_NAME, lastName)
            body.putString(TELEPHONE, telephoneNumber)
            body.putString(COUNTRY_ID, countryId)
            // oldPassword and validationToken go only into the body and never into parameters, so
            // no getter exposes them.
            body.putString(OLD_PASSWORD, oldPassword)
            body.putString(VALIDATION_TOKEN, token)
            // A null value is left out of the body entirely, whereas the parameters Bundle below
            // stores it unconditionally.
            if (termsUpdateAccepted != null)
                body.putSerializable(TERMS_UPDATE_ACCEPTED, termsUpdateAccepted)

            val parameters = Bundle().apply {
                putString(FIRST_NAME, firstName)
                putString(LAST_NAME, lastName)
                putString(USERNAME, username)
                putString(TELEPHONE, telephoneNumber)
                putString(COUNTRY_ID, countryId)
                putSerializable(TERMS_UPDATE_ACCEPTED, termsUpdateAccepted)
            }

            return Tasks.Builder()
                    .setUrl(AppGlobals.saveProfile)
                    .setBody(body)
                    .setParameters(parameters)
                    .execute<SaveProfile>()
        }
    }
}
