/*
 * Confirmation dialog on the shared promo layout for dropping a loyalty reward from the booking.
 * Confirm turns off isUseLoyalty, calls setLoyaltyPoppedUp, pops the back stack by the
 * BookingFragment name and closes. Decline only closes.
 */
package com.ralvirex.premiumapp3.ui.dialogs

import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.PresentationController
import java.io.Serializable

class RemoveRewardDialogFragment : BasePromoDialogFragment() {

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun confirmOnClick() {
        BookingController.isUseLoyalty = false
        BookingController.setLoyaltyPoppedUp()

        PresentationController.popBackStack("BookingFragment")

        hideDialog()
    }

    override fun declineOnClick() {
        hideDialog()
    }

    override fun setupAttributes(event: Serializable?): Boolean {
        // The base setup runs first; the title, description and emoji below then replace its text.
        super.setupAttributes(event)

        with(binding) {
            promoDialogDialogTitle.setText(R.string.reward_remove_title)
            promoDialogDescription.setText(R.string.reward_remove_description)
            promoDialogEmoji.setText(R.string.sad_emoji)
        }

        return true
    }

    companion object {
        const val FRAGMENT_TAG = "RemoveRewardDialogFragment"
    }
}
