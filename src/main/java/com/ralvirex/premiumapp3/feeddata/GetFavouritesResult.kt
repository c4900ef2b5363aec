package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

class GetFavouritesResult : BaseResult() {
    @SerializedName("Content")
    lateinit var content: MutableList<FavouriteAddress>

    fun isContentInitialised(): Boolean = ::content.isInitialized
}
