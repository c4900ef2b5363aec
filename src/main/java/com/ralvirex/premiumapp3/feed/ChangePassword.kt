package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.ChangePasswordResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

class ChangePassword : BaseClass() {

    @SerializedName("SaveProfileResult")
    lateinit var payload: ChangePasswordResult

    /**
     * Checks whether the backend rejected the change because of the old password.
     *
     * @return true        if the first warning message reports that the old password is incorrect.
     */
    fun isIncorrectPassword(): Boolean {

        // The lateinit check runs first, so a response without "SaveProfileResult" gives false
        // instead of throwing. Only the first message is compared, so the password warning is
        // missed if it is not first in the list.
        return this::payload.isInitialized && payload.isStatusWarning && payload.info.messages?.isNotEmpty() == true
                && payload.info.messages?.get(0)?.code == PASSWORD_ERROR_CODE
    }

    /**
     * Used to check if all conditions are met.
     *
     * @return true        if everything has been proccessed.
     */
    override val isSuccess: Boolean get() {

        // A warning status counts as failure even when content is true. This is how a rejected old
        // password reaches the caller as unsuccessful.
        return this::payload.isInitialized && payload.content && !payload.isStatusWarning
    }

    companion object {

        /**
         * Different JSON objects
         */
        private const val PASSWORD_HASH = "password"
        private const val CLEAR_PASSWORD = "clearPassword"
        private const val OLD_PASSWORD = "oldPassword"

        /**
         * Warnings
         * // Old password is incorrect
         */
        private const val PASSWORD_ERROR_CODE = "warning004"

        /**
         * @param hashPassword  hashed new password.
         * @param clearPassword clear new password.
         * @param oldPassword   clear old password.
         */
        fun perform(
            hashPassword: String,
            clearPassword: String,
            oldPassword: String
        ): Tasks.Deferred {

            val bundle = Bundle()
            bundle.putString(PASSWORD_HASH, hashPassword)
            bundle.putString(CLEAR_PASSWORD, clearPassword)
            bundle.putString(OLD_PASSWORD, oldPassword)

            // The bundle keys become the request body field names, so renaming a constant changes
            // what the server receives.
            return Tasks.Builder()
                    .setUrl(AppGlobals.changePassword)
                    .setBody(bundle)
                    .execute<ChangePassword>()
        }
    }
}
