package com.ralvirex.premiumapp3.feeddata

import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.utils.PaymentUtility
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

    @SerializedName("description")
    var description: String? = null

    @SerializedName("balance")
    var balance: Double? = null

    /** What is left to spend on the program, if it has a limit. */
    @SerializedName("budget")
    var budget: Budget? = null

    @SerializedName("validationQuestions")
    var validationQuestions: ArrayList<ValidationQuestion> = ArrayList()

    fun hasValidationQuestions(): Boolean = validationQuestions.isNotEmpty()

    fun hasBalance(): Boolean = balance != null

    class Budget : Serializable {
        @SerializedName("amount")
        var amount: Double = 0.0

        @SerializedName("currency")
        var currency: String? = null

        /** The amount in its currency. */
        val amount_2: String get() = PaymentUtility.getFormattedPrice(currency, amount)

        /** The text the amount is shown in. */
        val displayString: Int get() = R.string.travel_program_budget
    }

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

        /** The question this one follows on from, or -1, and the answer to it that brings this one up. */
        @SerializedName("linkedToQuestionId")
        var linkedToQuestionId: Long = -1

        @SerializedName("linkedToAnswer")
        var linkedToAnswer: String? = null

        @SerializedName("answer")
        var answer: String? = null

        @Transient
        var valid: Boolean? = null
    }
}
