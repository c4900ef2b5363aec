package com.ralvirex.premiumapp3.services

import com.ralvirex.premiumapp3.events.EVENT_FAVOURITE_ADDRESS
import com.ralvirex.premiumapp3.events.EVENT_FAVOURITE_ADDRESS_CONFIRMED
import com.ralvirex.premiumapp3.utils.Bus
import org.greenrobot.eventbus.Subscribe

/**
 * Hands the address picked for a favourite (an address confirmed with no journey stage) to the favourite screens.
 */
object EditFavouriteController {

    init {
        Bus.registerSubscriber(this)
    }

    @Subscribe
    fun handleAddressConfirm(event: EVENT_FAVOURITE_ADDRESS_CONFIRMED) {
        EVENT_FAVOURITE_ADDRESS(event.address)
    }
}
