package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.BaseResult
import com.ralvirex.premiumapp3.feeddata.BookingContent
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

/** The user's bookings. */
class GetAppBookingListForUser : BaseClass() {
    @SerializedName("GetAppBookingListForUserResult")
    lateinit var payload: Result

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.isContentInitialised()

    /** Asked for as part of logging in. */
    val isLogin: Boolean get() = parameters.getBoolean(LOGIN)

    fun dismissLoading(): Boolean = parameters.getBoolean(DISMISS_LOADING)

    class Result : BaseResult() {
        @SerializedName("Content")
        lateinit var content: List<BookingContent>

        fun isContentInitialised(): Boolean = ::content.isInitialized
    }

    companion object {
        private const val DISMISS_LOADING = "dismissLoading"
        private const val LOGIN = "login"

        fun perform(dismissLoading: Boolean, login: Boolean): Tasks.Deferred {
            val parameters = Bundle().apply {
                putBoolean(DISMISS_LOADING, dismissLoading)
                putBoolean(LOGIN, login)
            }
            return Tasks.Builder()
                .setUrl(AppGlobals.appBookingListForUser)
                .setBody(Bundle())
                .setParameters(parameters)
                .execute<GetAppBookingListForUser>()
        }
    }
}
