package com.ralvirex.premiumapp3.services

import com.ralvirex.premiumapp3.events.EVENT_SEARCH_PROMO_RESPONSE
import com.ralvirex.premiumapp3.feed.SearchBestOfferPapp
import com.ralvirex.premiumapp3.services.data.JourneyDetails
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.Tasks
import org.greenrobot.eventbus.Subscribe

/**
 * Checks a promotion code against the current journey; a valid code is applied to the booking.
 */
object PromotionController {

    private var promoCode: String? = null

    init {
        Bus.registerSubscriber(this)
    }

    /** Checks [code] with the server, or forgets the code when null. */
    fun setPromoCode(code: String?) {
        promoCode = code
        if (code != null) {
            SearchBestOfferPapp.perform(
                JourneyDetails(
                    "", SearchBestOfferPapp.SearchType.Promo, false,
                    code, BookingController.vendorId, BookingController.isUseLoyalty, true
                )
            )
        }
    }

    @Subscribe
    fun handleSearchBestOfferPapp(event: SearchBestOfferPapp) {
        if (!event.journeyDetails.searchType.isPromo || event.journeyDetails.loyaltyCardNumber != promoCode) return
        when (event.state) {
            Tasks.State.SUCCESS, Tasks.State.FAILED, Tasks.State.TIMEOUT -> {
                if (event.isSuccess) BookingController.handlePromotionCodeChange(promoCode) else promoCode = null
                EVENT_SEARCH_PROMO_RESPONSE(event.isSuccess)
            }
            else -> {}
        }
    }
}
