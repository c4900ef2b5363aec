/*
 * Information-only dialog on the shared promo layout that tells the user a reward has been
 * applied. setupAttributes hides the decline button, and confirm only closes the dialog.
 */
package com.ralvirex.premiumapp3.ui.dialogs

import android.view.View
import com.ralvirex.premiumapp3.R
import java.io.Serializable

class RewardAppliedDialogFragment : BasePromoDialogFragment() {

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun confirmOnClick() {
        hideDialog()
    }

    /**
     * Left empty because the decline button is hidden in setupAttributes.
     */
    override fun declineOnClick() { }

    override fun setupAttributes(event: Serializable?): Boolean {
        super.setupAttributes(event)

        with(binding) {
            promoDialogDialogTitle.setText(R.string.promo_success_title)
            promoDialogDescription.setText(R.string.reward_success_message)
            promoDialogEmoji.setText(R.string.star_eyes_emoji)
            promoDialogDeclineBtn.visibility = View.GONE
        }

        return true
    }

    companion object {
        const val FRAGMENT_TAG = "RewardAppliedDialogFragment"
    }
}
