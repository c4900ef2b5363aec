package com.ralvirex.premiumapp3.events

import android.os.Handler
import android.os.Looper
import com.ralvirex.premiumapp3.utils.Bus

/** The booking being placed changed state; posted after [delay] ms if one is given. */
class EVENT_PLACE_BOOKING_STATE(val delay: Long = 0L) {

	init {
		if (delay > 0) Handler(Looper.getMainLooper()).postDelayed({ Bus.postEvent(this) }, delay)
		else Bus.postEvent(this)
	}

}
