package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.BaseResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

/** Checks the answer to a travel program question. */
class ValidateTravelProgramQA : BaseClass() {
    @SerializedName("ValidateTravelProgramQAResult")
    lateinit var payload: Result

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.isStatusSuccessful()

    val questionId: Long get() = parameters.getLong(QUESTION_ID)

    class Result : BaseResult() {
        /** Whether the answer is valid. */
        @SerializedName("Content")
        var content: Boolean = false
    }

    companion object {
        private const val TRAVEL_PROGRAM_ID = "travelProgramId"
        private const val QUESTION_ID = "questionId"
        private const val ANSWER = "answer"

        fun perform(travelProgramId: Long, questionId: Long, answer: String?): Tasks.Deferred {
            val body = Bundle().apply {
                putLong(TRAVEL_PROGRAM_ID, travelProgramId)
                putLong(QUESTION_ID, questionId)
                putString(ANSWER, answer)
            }
            return Tasks.Builder()
                .setUrl(AppGlobals.validateTravelProgramQA)
                .setBody(body)
                .setParameters(Bundle().apply { putLong(QUESTION_ID, questionId) })
                .execute<ValidateTravelProgramQA>()
        }
    }
}
