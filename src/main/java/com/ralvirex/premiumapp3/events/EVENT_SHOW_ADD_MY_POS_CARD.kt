package com.ralvirex.premiumapp3.events

import android.content.Intent
import com.ralvirex.premiumapp3.utils.Bus

class EVENT_SHOW_ADD_MY_POS_CARD(val intent: Intent) {

	init {
		Bus.postEvent(this)
	}

}
