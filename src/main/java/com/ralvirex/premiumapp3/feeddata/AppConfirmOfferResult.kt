/*
 * Interprets the result of confirming an offer. Status flags from the base result combine with the
 * first info message's code to classify errors and warnings. The optional content reports 3-D
 * Secure or app-initiated purchase steps.
 */
package com.ralvirex.premiumapp3.feeddata

import com.ralvirex.premiumapp3.utils.containsDigits
import com.google.gson.annotations.SerializedName

class AppConfirmOfferResult : BaseResult() {

    /**
     * Parses the digits after "Err", so "Err087" gives 87; the value is null unless hasErrorCode
     * holds.
     */
    val errorCode: Int? get() =
        if (hasErrorCode) message.code.removePrefix("Err").toInt() else null

    fun getErrorDetails(): String? =
        info.messages?.firstOrNull()?.details
    val hasMessage get() = isInfoInitialised() && info.messages?.isNotEmpty() == true
    val is3DSecure get() = isContentInitialised() && content.threeDSecureResult != null
    val isAppInitiatedPurchase get() = isContentInitialised() && content.appInitiatedPurchase != null
    /**
     * Either of two error codes marks the car as unavailable.
     */
    val isCarUnavailable
        get() =
            isStatusError && hasMessage && (message.code == "Err007" || message.code == "Err087")
    val isDuplicateBooking get() = isStatusWarning && hasMessage && message.code == "warning003"

    val isIncorrectPassword get() = isStatusWarning && hasMessage && message.code == "warning004"

    /**
     * Guards content, a lateinit property that throws if it is read before Gson sets it.
     */
    fun isContentInitialised() = ::content.isInitialized
    private val hasErrorCode
        get() =
            isStatusError && hasMessage && message.code.startsWith("Err") && message.code.containsDigits()

    /**
     * Throws when messages are null or empty, so read it only after hasMessage is true, as the
     * flags here do.
     */
    val message get() = info.messages!!.first()

    class AppInitiatedPurchase {

        @SerializedName("redirectUrl") var redirectUrl: String = ""
    }

    class BookingContent {

        @SerializedName("virtualCreditCard") var virtualCreditCard: String? = null
        @SerializedName("acsPostUrl") var acsPostUrl: String? = null
        @SerializedName("paReq") var paReq: String? = null
        @SerializedName("termUrl") var termUrl: String? = null
        @SerializedName("transactionId") var transactionId: Long? = null
        @SerializedName("appInitiatedPurchase") var appInitiatedPurchase: AppInitiatedPurchase? =
            null
        @SerializedName("threeDSecureResult") var threeDSecureResult: ThreeDSecureResult? = null

    }

    class ThreeDSecureResult {

        @SerializedName("acsUrl") var acsUrl: String? = null
        @SerializedName("pareq") var pareq: String? = null
        @SerializedName("termUrl") var termUrl: String? = null

    }

    /**
     * Deserialized from the "Content" key. Its type is the feeddata-package BookingContent, not
     * the nested class declared above.
     */
    @SerializedName("Content") lateinit var content: com.ralvirex.premiumapp3.feeddata.BookingContent
}
