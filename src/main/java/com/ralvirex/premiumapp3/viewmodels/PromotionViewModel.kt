package com.ralvirex.premiumapp3.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW
import com.ralvirex.premiumapp3.events.EVENT_SEARCH_PROMO_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_MESSAGE_DIALOG
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.PromotionController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.dialogs.CustomMessageDialogFragment
import com.ralvirex.premiumapp3.ui.fragments.PromotionFragment
import org.greenrobot.eventbus.Subscribe

class PromotionViewModel : BaseViewModel() {
    companion object {
        private const val BOOKING_FRAGMENT_TAG = "BookingFragment"

        fun show(tag: String) {
            PresentationController.show(PromotionFragment(), tag)
        }
    }

    val promoConfirmBackgroundColourLiveData = MutableLiveData<Int>()
    val containerStrokeColourLiveData = MutableLiveData<Int>()
    val containerBackgroundColourLiveData = MutableLiveData<Int>()
    val cardBackgroundColourLiveData = MutableLiveData<Int>()
    val submittableStateChangeLiveData = MutableLiveData<Boolean>()
    val showPromotionCodeClearLiveData = MutableLiveData<Boolean>()
    val showRemovePromoCodeLiveData = MutableLiveData<Boolean>()
    val updatePromoCodeLiveData = MutableLiveData<String>()

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
        post(promoConfirmBackgroundColourLiveData, SettingsController.primaryColour)
        post(containerStrokeColourLiveData, SettingsController.primaryColour)
        post(containerBackgroundColourLiveData, SettingsController.primaryColour)
        post(cardBackgroundColourLiveData, SettingsController.primaryContrastColour)
        val code = BookingController.promoCode
        post(updatePromoCodeLiveData, code ?: "")
        post(showRemovePromoCodeLiveData, code != null)
        onPromotionalCodeChange(code ?: "")
    }

    fun onPromotionalCodeChange(code: String) {
        post(submittableStateChangeLiveData, code.isNotBlank())
        post(showPromotionCodeClearLiveData, code.isNotEmpty())
    }

    fun onConfirmClicked(code: String) = saveCode(code)

    fun saveCode(code: String) {
        if (code.isBlank()) return
        post(hideKeyboardLiveData)
        post(submittableStateChangeLiveData, false)
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
        PromotionController.setPromoCode(code.trim())
    }

    fun onClearClicked() {
        post(updatePromoCodeLiveData, "")
        onPromotionalCodeChange("")
    }

    fun onRemoveClicked() {
        post(hideKeyboardLiveData)
        // the dialog removes the code and goes back to the booking once confirmed
        PresentationController.showRemovePromoDialogFragment()
    }

    fun onBackClicked() {
        post(hideKeyboardLiveData)
        PresentationController.popBackStack()
    }

    // The code was checked: a valid one is applied, back to the booking
    @Subscribe
    fun handleSearchBestOfferResponse(event: EVENT_SEARCH_PROMO_RESPONSE) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS, event.isSuccess)
        if (event.isSuccess) {
            PresentationController.showPromoAppliedDialogFragment()
            PresentationController.popBackStack(BOOKING_FRAGMENT_TAG)
        } else {
            post(submittableStateChangeLiveData, true)
            EVENT_UI_SHOW_MESSAGE_DIALOG(
                R.string.promo_not_valid_title, R.string.promo_not_valid_message, R.string.promo_not_valid_ok,
                style = CustomMessageDialogFragment.DialogStyle.ONE_BUTTON
            )
        }
    }
}
