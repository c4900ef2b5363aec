package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.ContentResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

class DeleteFavourite : BaseClass() {
    @SerializedName("DeleteFavouriteResult")
    lateinit var payload: ContentResult<Boolean>

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.isStatusSuccessful()

    val favouriteId: Long get() = parameters.getLong(FAVOURITE_ID)

    companion object {
        private const val FAVOURITE_ID = "favouriteId"

        fun perform(favouriteId: Long): Tasks.Deferred {
            val body = Bundle().apply { putLong(FAVOURITE_ID, favouriteId) }
            return Tasks.Builder()
                .setUrl(AppGlobals.deleteFavourite)
                .setBody(body)
                .setParameters(Bundle(body))
                .execute<DeleteFavourite>()
        }
    }
}
