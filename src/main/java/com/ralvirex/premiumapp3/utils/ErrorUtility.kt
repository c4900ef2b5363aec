package com.ralvirex.premiumapp3.utils

import com.ralvirex.premiumapp3.feeddata.AppConfirmOfferResult
import com.ralvirex.premiumapp3.feeddata.BaseResult

/** The message to show for a failed quote or booking. */
object ErrorUtility {

    // Server error codes ("ErrNNN") that concern the promotion code rather than the journey
    private val PROMO_ERROR_CODES = setOf(21, 22, 23, 24)

    class FailureReason(val errorMessage: String?, val isPromoError: Boolean)

    fun getFailureReason(errorCode: Int?, searchResult: BaseResult?, confirmResult: AppConfirmOfferResult? = null): FailureReason {
        val result = confirmResult ?: searchResult
        val message = if (result != null && result.isInfoInitialised())
            result.info.messages?.firstOrNull()?.details else null
        return FailureReason(message, errorCode != null && errorCode in PROMO_ERROR_CODES)
    }
}
