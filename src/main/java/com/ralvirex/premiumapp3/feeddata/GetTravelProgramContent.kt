package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A travel program of a travel account, with the questions a booking on it must answer. */
class GetTravelProgramContent : Serializable {
    @SerializedName("accountId")
    var accountId: Long = 0

    @SerializedName("travelProgramId")
    var travelProgramId: Long = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("balance")
    var balance: Double? = null

    @SerializedName("validationQuestions")
    var validationQuestions: ArrayList<ValidationQuestion> = ArrayList()

    fun hasValidationQuestions(): Boolean = validationQuestions.isNotEmpty()

    fun hasBalance(): Boolean = balance != null

    enum class AnswerMode {
        Exact, ExactHidden, FreeType, Regex, Select
    }

    class ValidationQuestion : Serializable {
        @SerializedName("id")
        var id: Long = 0

        @SerializedName("question")
        var question: String? = null

        @SerializedName("answerMode")
        var answerMode: AnswerMode = AnswerMode.FreeType

        /** The choices of a Select question. */
        @SerializedName("answers")
        var answers: List<String> = emptyList()

        /** The question this one follows on from, or -1. */
        @SerializedName("linkedToQuestionId")
        var linkedToQuestionId: Long = -1

        @SerializedName("answer")
        var answer: String? = null

        @Transient
        var valid: Boolean? = null
    }
}
