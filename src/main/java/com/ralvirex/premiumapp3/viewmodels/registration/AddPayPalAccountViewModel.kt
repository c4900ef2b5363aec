package com.ralvirex.premiumapp3.viewmodels.registration

import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_ADDING_PAYMENT_COMPLETE
import com.ralvirex.premiumapp3.events.EVENT_GET_PAYPAL_TOKEN_ERROR
import com.ralvirex.premiumapp3.events.EVENT_GET_PAYPAL_TOKEN_SUCCESS
import com.ralvirex.premiumapp3.events.EVENT_PAYMENT_METHODS_UPDATED
import com.ralvirex.premiumapp3.events.EVENT_SAVE_PAYPAL_ACCOUNT_ADDED
import com.ralvirex.premiumapp3.events.EVENT_SAVE_PAYPAL_ACCOUNT_APPROVAL_REQUIRED
import com.ralvirex.premiumapp3.events.EVENT_SAVE_PAYPAL_ACCOUNT_FAILED
import com.ralvirex.premiumapp3.events.EVENT_SET_DEFAULT_PAYMENT_RESPONSE_ERROR
import com.ralvirex.premiumapp3.events.EVENT_UI_HIDE_TOAST
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.services.data.PayPalAccountData
import com.ralvirex.premiumapp3.services.wallets.PayPalController
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel
import com.ralvirex.premiumapp3.viewmodels.post
import org.greenrobot.eventbus.Subscribe

// Links a PayPal account: PayPal's approval page, then the account saved as a payment method
class AddPayPalAccountViewModel : BaseViewModel() {

    data class Urls(val approveUrl: String, val returnUrl: String, val cancelUrl: String)

    val loadingLiveData = MutableLiveData<Boolean>()
    val urlsLiveData = MutableLiveData<Urls>()
    val closeLiveData = MutableLiveData<Unit>()
    val buttonEnabledLiveData = MutableLiveData<Boolean>()

    private var waitingForToken = false

    fun onAddAccountClicked() {
        EVENT_UI_HIDE_TOAST(true)
        post(loadingLiveData, true)
        post(buttonEnabledLiveData, false)
        if (PayPalController.hasAuthorizationToken()) {
            PayPalController.saveAccount(PayPalAccountData())
        } else {
            waitingForToken = true
            PayPalController.sendGetAuthorizationToken(PayPalAccountData())
        }
    }

    fun onApproved() {
        post(loadingLiveData, true)
        PayPalController.confirmAccount()
    }

    @Subscribe
    fun handle(event: EVENT_GET_PAYPAL_TOKEN_SUCCESS) {
        if (waitingForToken) PayPalController.saveAccount(PayPalAccountData())
        waitingForToken = false
    }

    @Subscribe
    fun handle(event: EVENT_GET_PAYPAL_TOKEN_ERROR) = onFailed()

    @Subscribe
    fun handle(event: EVENT_SAVE_PAYPAL_ACCOUNT_FAILED) = onFailed()

    @Subscribe
    fun handle(event: EVENT_SAVE_PAYPAL_ACCOUNT_APPROVAL_REQUIRED) {
        post(loadingLiveData, false)
        post(urlsLiveData, Urls(event.approveLink.url, SettingsController.payPalReturnUrl, SettingsController.payPalCancelUrl))
    }

    @Subscribe
    fun handle(event: EVENT_SAVE_PAYPAL_ACCOUNT_ADDED) {
        post(loadingLiveData, false)
    }

    @Subscribe
    fun handle(event: EVENT_PAYMENT_METHODS_UPDATED) {
        post(buttonEnabledLiveData, loadingLiveData.value != true)
    }

    @Subscribe
    fun handle(event: EVENT_ADDING_PAYMENT_COMPLETE) {
        post(closeLiveData)
    }

    @Subscribe
    fun handle(event: EVENT_SET_DEFAULT_PAYMENT_RESPONSE_ERROR) {
        EVENT_UI_SHOW_TOAST(R.string.error_connection_mobile, R.string.error_check_and_try_again)
        post(closeLiveData)
    }

    private fun onFailed() {
        waitingForToken = false
        post(loadingLiveData, false)
        post(buttonEnabledLiveData, true)
        EVENT_UI_SHOW_TOAST(R.string.error_connection_mobile, R.string.error_check_and_try_again)
    }
}
