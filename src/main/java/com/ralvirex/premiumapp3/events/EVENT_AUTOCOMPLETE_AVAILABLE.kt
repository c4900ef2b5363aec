package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.feeddata.AutocompleteAddress
import com.ralvirex.premiumapp3.utils.Bus

class EVENT_AUTOCOMPLETE_AVAILABLE(val addresses: MutableList<AutocompleteAddress>) {

	init {
		Bus.postEvent(this)
	}

}
