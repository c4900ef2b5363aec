/*
 * Dialog on the shared promo layout that offers to pay for the ride with loyalty rewards.
 * setupAttributes calls setLoyaltyPoppedUp as soon as the dialog is set up, whatever the user then
 * chooses. Confirm turns loyalty use on, searches for offers again and creates a booking-update
 * event. Decline only closes.
 */
package com.ralvirex.premiumapp3.ui.dialogs

import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_BOOKING_UPDATE
import com.ralvirex.premiumapp3.services.BookingController
import java.io.Serializable

class RideOnUsDialogFragment : BasePromoDialogFragment() {

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun confirmOnClick() {
        BookingController.isUseLoyalty = true
        BookingController.searchOffers()
        // Constructs an EVENT_BOOKING_UPDATE and discards the result, so any effect comes from its
        // construction.
        EVENT_BOOKING_UPDATE()

        hideDialog()
    }

    override fun declineOnClick() {
        hideDialog()
    }

    override fun setupAttributes(event: Serializable?): Boolean {
        super.setupAttributes(event)
        BookingController.setLoyaltyPoppedUp()

        with(binding) {
            promoDialogDialogTitle.setText(R.string.ride_on_us_dialog_title)
            promoDialogDescription.setText(R.string.ride_on_us_dialog_description)
            promoDialogEmoji.setText(R.string.star_eyes_emoji)
        }

        return true
    }

    companion object {
        const val FRAGMENT_TAG = "RideOnUsDialogFragment"
    }
}
