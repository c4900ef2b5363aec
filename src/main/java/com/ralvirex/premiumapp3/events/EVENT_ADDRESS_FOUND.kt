package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.BookingContent.StageType
import com.ralvirex.premiumapp3.utils.Bus

class EVENT_ADDRESS_FOUND(val address: AppAddress?, val stageType: StageType?) {

	init {
		Bus.postEvent(this)
	}

}
