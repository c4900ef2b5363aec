package com.ralvirex.premiumapp3.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_ADDING_PAYMENT_COMPLETE
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW
import com.ralvirex.premiumapp3.events.EVENT_SAVE_ACCOUNT_ADDED
import com.ralvirex.premiumapp3.events.EVENT_SAVE_ACCOUNT_ERROR
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SET_DEFAULT_PAYMENT_RESPONSE_ERROR
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_UI_HIDE_TOAST
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.wallets.WalletController
import com.ralvirex.premiumapp3.ui.fragments.AddAccountFragment
import org.greenrobot.eventbus.Subscribe

class AddAccountViewModel : BaseViewModel() {
    companion object {
        fun show(tag: String) {
            PresentationController.show(AddAccountFragment(), tag)
        }
    }

    val accountSubmittableLiveData = MutableLiveData<Boolean>()
    val hideToastLiveData = MutableLiveData<Boolean>()

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
    }

    fun onAccountProvidedChanged(id: String, password: String) {
        post(accountSubmittableLiveData, id.isNotBlank() && password.isNotEmpty())
    }

    fun onConfirmClicked(accountId: String, password: String) {
        post(hideKeyboardLiveData)
        post(accountSubmittableLiveData, false)
        post(hideToastLiveData, false)
        EVENT_UI_HIDE_TOAST(true)
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
        WalletController.validateAccount(accountId.trim(), password)
    }

    fun onBackClicked(isVisible: Boolean) {
        if (isVisible) {
            post(hideKeyboardLiveData)
            PresentationController.popBackStack()
        }
    }

    @Subscribe
    fun handle(event: EVENT_SAVE_ACCOUNT_ADDED) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        post(hideToastLiveData, true)
    }

    @Subscribe
    fun handle(event: EVENT_SAVE_ACCOUNT_ERROR) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        post(accountSubmittableLiveData, true)
        val context = ApplicationInstance.context
        EVENT_UI_SHOW_TOAST(context.getString(R.string.error_account_not_added),
            event.message ?: context.getString(R.string.error_check_and_try_again))
    }

    // The account is saved and set as the default payment: back to the screen before
    @Subscribe
    fun handle(event: EVENT_ADDING_PAYMENT_COMPLETE) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS, true)
        PresentationController.popBackStack()
    }

    @Subscribe
    fun handle(event: EVENT_SET_DEFAULT_PAYMENT_RESPONSE_ERROR) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        post(accountSubmittableLiveData, true)
    }
}
