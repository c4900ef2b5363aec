/*
 * Shows the promo-success dialog on top of BasePromoDialogFragment. setupAttributes runs the base
 * setup, then sets the title, description and emoji from string resources, hides the decline
 * button and returns true. Confirm hides the dialog, and decline does nothing.
 */
package com.ralvirex.premiumapp3.ui.dialogs

import android.view.View
import com.ralvirex.premiumapp3.R
import java.io.Serializable

class PromoAppliedDialogFragment : BasePromoDialogFragment() {
    companion object {
        const val FRAGMENT_TAG = "PromoAppliedDialogFragment"
    }

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun setupAttributes(event: Serializable?): Boolean {
        super.setupAttributes(event)
        binding.apply {
            promoDialogDialogTitle.setText(R.string.promo_success_title)
            promoDialogDescription.setText(R.string.promo_success_message)
            promoDialogEmoji.setText(R.string.star_eyes_emoji)
            promoDialogDeclineBtn.visibility = View.GONE
        }
        return true
    }

    override fun confirmOnClick() {
        hideDialog()
    }

    override fun declineOnClick() {
    }
}
