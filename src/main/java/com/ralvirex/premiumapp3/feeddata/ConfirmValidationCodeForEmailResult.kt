package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

/** Content: the e-mail address of the account with the confirmed telephone number. */
class ConfirmValidationCodeForEmailResult : BaseResult() {
    @SerializedName("Content")
    lateinit var content: String

    val isContentInitialised: Boolean
        get() = ::content.isInitialized
}
