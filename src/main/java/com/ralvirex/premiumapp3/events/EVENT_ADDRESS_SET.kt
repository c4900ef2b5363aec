package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.feeddata.BookingContent.StageType
import com.ralvirex.premiumapp3.utils.Bus

class EVENT_ADDRESS_SET(val stageType: StageType?) {

	init {
		Bus.postEvent(this)
	}

}
