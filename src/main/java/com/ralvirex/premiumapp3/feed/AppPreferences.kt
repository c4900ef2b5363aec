package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.AppPreferencesResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

/** The app preferences changed since the last ones had. */
class AppPreferences : BaseClass() {
    @SerializedName("GetAppPreferencesResult")
    lateinit var payload: AppPreferencesResult

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.isContentInitialised()

    companion object {
        private const val LAST_MODIFIED = "lastModified"

        fun perform(lastModified: String?): Tasks.Deferred {
            return Tasks.Builder()
                .setUrl(AppGlobals.applicationPreferences)
                .setBody(Bundle().apply { putString(LAST_MODIFIED, lastModified) })
                .execute<AppPreferences>()
        }
    }
}
