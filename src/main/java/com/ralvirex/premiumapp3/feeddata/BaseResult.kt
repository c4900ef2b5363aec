package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The server's reply wrapper: {"Content": ..., "Info": {"Status", "Code", "Messages": [{"Code", "Details"}]}}. */
open class BaseResult : Serializable {

    @SerializedName("Info")
    lateinit var info: Info

    fun isInfoInitialised(): Boolean = ::info.isInitialized

    open val isSuccess: Boolean
        get() = isStatusSuccessful()

    fun isStatusSuccessful(): Boolean = isInfoInitialised() && info.status == STATUS_OK

    val isStatusWarning: Boolean
        get() = isInfoInitialised() && info.status == STATUS_WARNING

    val isStatusError: Boolean
        get() = isInfoInitialised() && info.status == STATUS_ERROR

    class Info : Serializable {
        @SerializedName("Status")
        var status: String? = null

        @SerializedName("Code")
        var code: String? = null

        @SerializedName("Messages")
        var messages: List<Message>? = null

        val isStatusOK: Boolean
            get() = status == STATUS_OK
    }

    class Message : Serializable {
        @SerializedName("Code")
        var code: String = ""

        @SerializedName("Details")
        var details: String? = null
    }

    companion object {
        const val STATUS_OK = "OK"
        const val STATUS_WARNING = "WARNING"
        const val STATUS_ERROR = "ERROR"
    }
}
