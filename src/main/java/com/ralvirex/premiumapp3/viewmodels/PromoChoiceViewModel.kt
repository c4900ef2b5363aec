package com.ralvirex.premiumapp3.viewmodels

import android.graphics.drawable.GradientDrawable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.fragments.ApplyRewardFragment
import com.ralvirex.premiumapp3.ui.fragments.PromoChoiceFragment
import com.ralvirex.premiumapp3.ui.fragments.PromotionFragment

class PromoChoiceViewModel : BaseViewModel() {
    companion object {
        private const val FRAGMENT_TAG = "PromoChoiceFragment"

        fun show() {
            PresentationController.show(PromoChoiceFragment(), FRAGMENT_TAG)
        }
    }

    val useRewardTextLiveData = MutableLiveData<Int>()
    val usePromoTextLiveData = MutableLiveData<Int>()
    val useRewardBackgroundLiveData = MutableLiveData<GradientDrawable>()
    val loyaltyContrastColourLiveData = MutableLiveData<Int>()

    private var radius = 0f

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
        post(useRewardTextLiveData, R.string.booking_screen_rewards)
        post(usePromoTextLiveData, R.string.booking_screen_promos)
        post(loyaltyContrastColourLiveData, SettingsController.loyaltyContrastColour)
        postBackground()
    }

    // The reward card is drawn in the loyalty gradient with the card's own corners
    fun setDrawableRadius(radius: Float) {
        this.radius = radius
        postBackground()
    }

    private fun postBackground() {
        post(useRewardBackgroundLiveData, GradientDrawable(
            GradientDrawable.Orientation.TL_BR,
            intArrayOf(SettingsController.loyaltyColour1, SettingsController.loyaltyColour2)
        ).apply { cornerRadius = radius })
    }

    fun onRewardClicked() = ApplyRewardFragment.show()

    fun onPromoClicked() = PromotionFragment.show()
}
