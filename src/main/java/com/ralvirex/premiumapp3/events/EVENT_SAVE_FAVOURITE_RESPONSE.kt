package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.feed.SaveFavourite
import com.ralvirex.premiumapp3.utils.Bus

class EVENT_SAVE_FAVOURITE_RESPONSE(val isSuccess: Boolean, val favouriteId: Long?, val action: SaveFavourite.Action?) {

	init {
		Bus.postEvent(this)
	}

}
