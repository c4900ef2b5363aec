/*
 * Parses a save-card response. Content may carry the new card id and a 3-D Secure result holding a
 * post page and payload, and every field is nullable.
 */
package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

class SaveCreditCardResult : BaseResult() {
    @SerializedName("Content")
    var content: SaveCreditCardContent? = null

    class SaveCreditCardContent {
        @SerializedName("CreditCardId")
        var creditCardId // nullable
                : Long? = null

        @SerializedName("ThreeDAuthResult")
        var threeDAuthResult: ThreeDAuth? = null
    }

    /**
     * The property name starts with a capital letter, so Kotlin callers use ThreeDSecurePostPage
     * as written.
     */
    class ThreeDAuth {
        @SerializedName("ThreeDSecurePostPage")
        var ThreeDSecurePostPage: String? = null

        @SerializedName("Payload")
        var payload: String? = null
    }
}
