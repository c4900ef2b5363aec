package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RegisterResult : BaseResult() {
    @SerializedName("Content")
    lateinit var content: RegisterContent

    @SerializedName("userProfile")
    var userProfile: UserProfile? = null

    fun isContentInitialised(): Boolean = ::content.isInitialized

    class RegisterContent : Serializable {
        @SerializedName("token")
        var token: String? = null
    }
}
