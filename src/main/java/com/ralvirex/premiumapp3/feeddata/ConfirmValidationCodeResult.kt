package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

/** Content: the validation token that proves the code was confirmed. */
class ConfirmValidationCodeResult : BaseResult() {
    @SerializedName("Content")
    lateinit var content: String

    val isContentInitialised: Boolean
        get() = ::content.isInitialized
}
