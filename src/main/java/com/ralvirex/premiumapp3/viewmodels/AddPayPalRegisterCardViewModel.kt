package com.ralvirex.premiumapp3.viewmodels

import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.events.EVENT_PAYMENT_METHODS_UPDATED
import com.ralvirex.premiumapp3.services.wallets.WalletController
import org.greenrobot.eventbus.Subscribe

/** Registration's PayPal card step: done once the wallet holds a card. */
class AddPayPalRegisterCardViewModel : BaseViewModel() {

    val buttonEnabledLiveData = MutableLiveData<Boolean>()
    val successLiveData = MutableLiveData<Unit>()
    val failureLiveData = MutableLiveData<Unit>()

    @Subscribe
    fun handleEventPaymentMethodsUpdated(event: EVENT_PAYMENT_METHODS_UPDATED) {
        post(buttonEnabledLiveData, true)
        if (WalletController.getPaymentMethods()?.any { it.isCard && it.isInUse } == true) post(successLiveData)
        else post(failureLiveData)
    }
}
