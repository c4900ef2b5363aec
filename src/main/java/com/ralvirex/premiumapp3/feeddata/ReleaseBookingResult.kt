/*
 * Reads the response's boolean Content field as the success flag, overriding BaseResult; it stays
 * false when the field is absent.
 */
package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

class ReleaseBookingResult : BaseResult() {
    @SerializedName("Content")
    override var isSuccess = false
        private set
}
