package com.ralvirex.premiumapp3.viewmodels.registration

import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_ADDING_PAYMENT_COMPLETE
import com.ralvirex.premiumapp3.events.EVENT_SET_DEFAULT_PAYMENT_RESPONSE_ERROR
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel
import com.ralvirex.premiumapp3.viewmodels.post
import org.greenrobot.eventbus.Subscribe

// Waits for a card stored through myPOS's own card form to become a payment method
class AddMyPosCardViewModel : BaseViewModel() {

    val progressVisibleLiveData = MutableLiveData<Boolean>()

    @Subscribe
    fun handleAddingPaymentComplete(event: EVENT_ADDING_PAYMENT_COMPLETE) {
        post(progressVisibleLiveData, false)
        PresentationController.popBackStack()
    }

    @Subscribe
    fun handleSendSetDefaultPaymentMethodError(event: EVENT_SET_DEFAULT_PAYMENT_RESPONSE_ERROR) {
        post(progressVisibleLiveData, false)
        EVENT_UI_SHOW_TOAST(R.string.error_connection_mobile, R.string.error_check_and_try_again)
    }
}
