package com.ralvirex.premiumapp3.services

import com.ralvirex.premiumapp3.events.EVENT_ADDRESS_CONFIRMED
import com.ralvirex.premiumapp3.feeddata.BookingContent.StageType
import com.ralvirex.premiumapp3.utils.Bus
import org.greenrobot.eventbus.Subscribe

/**
 * Follows the journey stages as their addresses are confirmed (BookingController sets the addresses).
 */
object StagesController {

    /** The stage whose address was confirmed last. */
    var lastConfirmedStage: StageType? = null
        private set

    init {
        Bus.registerSubscriber(this)
    }

    @Subscribe
    fun handleAddressSet(event: EVENT_ADDRESS_CONFIRMED) {
        if (event.address != null) lastConfirmedStage = event.stageType
    }
}
