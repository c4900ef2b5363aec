package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.DeleteMyProfileResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

class DeleteProfile : BaseClass() {

    @SerializedName("DeleteMyProfileResult")
    lateinit var payload: DeleteMyProfileResult

    /**
     * Used to know if the value has been initialised.
     *
     * @return true        if the payload has been set.
     */
    private fun isPayloadInitialised(): Boolean {
        return this::payload.isInitialized
    }

    /**
     * Used when {@link #isSuccess()} returns false.
     *
     * @return true        if the response contains a general error for delete account operation.
     */
    fun getGeneralError(): Boolean {
        // Each getter checks both payload and info before reading info.code, so a response missing
        // either returns false instead of throwing. Every getter compares against a single code,
        // so at most one of them is true for a response.
        return this::payload.isInitialized && payload.isInfoInitialised() && payload.info.code == ERROR_GENERAL
    }

    /**
     * Used when status is error250.
     *
     * // This user has an active booking, please cancel it before removing your account
     * @return true        if user has an active booking and so the request to remove his account cannot be proccessed.
     */
    fun getHasActiveBooking(): Boolean {

        return this::payload.isInitialized && payload.isInfoInitialised() && payload.info.code == ERROR_ACTIVE_BOOKING
    }

    /**
     * Used when status is 401.
     *
     * // Invalid password
     * @return true        if content is invalid password.
     */
    fun getIncorrectPassword(): Boolean {
        return this::payload.isInitialized && payload.isInfoInitialised() && payload.info.code == ERROR_AUTH
    }

    /**
     * Used when status is error101.
     *
     * @return true        if the server sent an info message that should be shown.
     */
    fun getShowErrorFromServer(): Boolean {

        return this::payload.isInitialized && payload.isInfoInitialised() && payload.info.code == ERROR_SHOW_INFO
    }

    /**
     * Used to check if all conditions are met.
     *
     * @return true        if everything has been proccessed.
     */
    override val isSuccess: Boolean get() {

        // The error getters do not feed into this value. It relies only on the payload's own
        // success flag.
        return isPayloadInitialised() && payload.isSuccess
    }

    companion object {

        /**
         * JSON objects
         */
        private const val PASSWORD = "password"
        private const val REASON = "reason"

        /**
         * Errors
         */
        private const val ERROR_AUTH = "401"
        private const val ERROR_ACTIVE_BOOKING = "error250"
        private const val ERROR_SHOW_INFO = "error101"
        private const val ERROR_GENERAL = "error050"

        /**
         * This request sends the provided password for "current" user and erases his account.
         *
         * @param password plain text user provided password.
         * @param reason reason for deleting the account.
         */
        fun perform(password: String, reason: String): Tasks.Deferred {
            val bundle = Bundle()
            bundle.putString(PASSWORD, password)
            // Both values are sent as given, with no trimming or empty check. An empty reason is
            // still included in the body.
            bundle.putString(REASON, reason)

            return Tasks.Builder()
                .setUrl(AppGlobals.deleteProfile)
                .setBody(bundle)
                .execute<DeleteProfile>()
        }
    }
}
