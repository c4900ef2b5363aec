package com.ralvirex.premiumapp3.feed

import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.BaseResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

/** Whether this app is turned off for the agent. */
class IsPremiumAppV4EnabledInRegistration : BaseClass() {
    @SerializedName("IsPremiumAppV4EnabledInRegistrationResult")
    var payload: Result? = null

    override val isSuccess: Boolean
        get() = payload != null

    val isDisabled: Boolean get() = payload?.isDisabled == true

    class Result : BaseResult() {
        @SerializedName("isDisabled")
        var isDisabled: Boolean = false
    }

    companion object {
        fun perform(): Tasks.Deferred {
            return Tasks.Builder()
                .setUrl(AppGlobals.isPremiumAppV4EnabledInRegistration)
                .setBody(android.os.Bundle())
                .execute<IsPremiumAppV4EnabledInRegistration>()
        }
    }
}
