package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.ConfirmValidationCodeForEmailResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

class ConfirmValidationCodeForEmail : BaseClass() {

    @SerializedName("ConfirmValidationCodeForEmailResult")
    lateinit var payload: ConfirmValidationCodeForEmailResult

    /**
     * Used for warning on incorrect attempts to confirm code.
     *
     * @return true        if the code is 'error001'.
     */
    fun isIncorrectCode(): Boolean {

        // Only an error status whose first message has code "error001" counts. The !! is safe from
        // a null list because isNotEmpty() on the same list was checked first.
        return this::payload.isInitialized && payload.isStatusError && payload.info.messages?.isNotEmpty() == true
                && payload.info.messages!![0].code == "error001"
    }

    /**
     * Used to check if all conditions are met.
     * Example: serialization has gone OK. It is possible an invalid or null payload is returned as a result.
     * That issue should be handled separately.
     *
     * @return true        if everything has been proccessed.
     */
    override val isSuccess: Boolean get() {

        // Success means only that the content field was deserialised, not that the code was
        // accepted.
        return this::payload.isInitialized && payload.isContentInitialised
    }

    companion object {

        /**
         * Different JSON objects
         */
        private const val PHONE_NUMBER = "telephone"
        private const val CODE = "code"

        /**
         * @param telephone user telephone.
         * @param code validation code.
         */
        fun perform(telephone: String?, code: String?): Tasks.Deferred {

            val bundle = Bundle()
            // Only telephone and code are sent. Unlike ConfirmValidationCode, no email key is put
            // in the body.
            bundle.putString(PHONE_NUMBER, telephone)
            bundle.putString(CODE, code)

            return Tasks.Builder()
                    .setUrl(AppGlobals.confirmValidationCodeForEmail)
                    .setBody(bundle)
                    .execute<ConfirmValidationCodeForEmail>()
        }
    }
}
