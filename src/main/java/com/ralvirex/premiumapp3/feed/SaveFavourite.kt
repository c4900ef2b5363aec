package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.BaseResult
import com.ralvirex.premiumapp3.feeddata.FavouriteAddress
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

/** Saves an address as a favourite (a new one, or an existing one again). */
class SaveFavourite : BaseClass() {
    @SerializedName("SaveFavouriteResult")
    lateinit var payload: Result

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.isStatusSuccessful()

    val action: Action? get() = parameters.getSerializable(ACTION) as Action?

    /** What the user was doing when the favourite was saved. */
    enum class Action {
        Add, Edit, Rename
    }

    class Result : BaseResult() {
        @SerializedName("favouriteId")
        var favouriteId: Long? = null
    }

    companion object {
        private const val FAVOURITE_ID = "favouriteId"
        private const val ADDRESS = "address"
        private const val CATEGORY = "category"
        private const val NAME = "name"
        private const val ACTION = "action"

        fun perform(id: Long?, address: AppAddress?, category: FavouriteAddress.Category?, name: String?, action: Action?): Tasks.Deferred {
            val body = Bundle().apply {
                id?.let { putLong(FAVOURITE_ID, it) }
                putSerializable(ADDRESS, address)
                putString(CATEGORY, category?.name)
                putString(NAME, name)
            }
            return Tasks.Builder()
                .setUrl(AppGlobals.saveFavourite)
                .setBody(body)
                .setParameters(Bundle().apply { putSerializable(ACTION, action) })
                .execute<SaveFavourite>()
        }
    }
}
