/*
 * Confirmation dialog built on the shared promo layout for removing a promo code. Confirm clears
 * the code in both BookingController and PromotionController, asks PresentationController to pop
 * the back stack by the BookingFragment name, then closes. Decline only closes.
 */
package com.ralvirex.premiumapp3.ui.dialogs

import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.PromotionController
import java.io.Serializable

class RemovePromoDialogFragment : BasePromoDialogFragment() {

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun confirmOnClick() {
        BookingController.handlePromotionCodeChange(null)
        PromotionController.setPromoCode(null)

        PresentationController.popBackStack("BookingFragment")

        hideDialog()
    }

    override fun declineOnClick() {
        hideDialog()
    }

    override fun setupAttributes(event: Serializable?): Boolean {
        // The base setup runs first so that the text set below overwrites it.
        super.setupAttributes(event)

        with(binding) {
            promoDialogDialogTitle.setText(R.string.promo_remove_title)
            promoDialogDescription.setText(R.string.promo_remove_description)
            promoDialogEmoji.setText(R.string.sad_emoji)
        }

        return true
    }

    companion object {
        const val FRAGMENT_TAG = "RemovePromoDialogFragment"
    }
}
