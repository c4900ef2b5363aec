package com.ralvirex.premiumapp3.viewmodels.userprofile.deleteaccount

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_DELETE_ACCOUNT_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_GET_LOYALTY_CARD_TRANSACTIONS_ERROR
import com.ralvirex.premiumapp3.events.EVENT_GET_LOYALTY_CARD_TRANSACTIONS_SUCCESS
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.services.AddressController
import com.ralvirex.premiumapp3.services.LoyaltyController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.ProfileController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.fragments.userprofile.deleteaccount.AreYouSureFragment
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel
import com.ralvirex.premiumapp3.viewmodels.post
import java.text.DecimalFormat
import org.greenrobot.eventbus.Subscribe

class AreYouSureViewModel : BaseViewModel() {

    val displayErrorLiveData = MutableLiveData<String>()
    val favouriteLocationsLiveData = MutableLiveData<Int>()
    val rewardPointsLiveData = MutableLiveData<CharSequence>()
    val onConfirmNeededLiveData = MutableLiveData<Boolean>()

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)

        post(favouriteLocationsLiveData, AddressController.favourites?.size ?: 0)
        if (SettingsController.isLoyaltyEnabled) LoyaltyController.getLoyaltyCardTransactions()
    }

    fun onBackClicked(visible: Boolean) {
        if (visible) {
            post(hideKeyboardLiveData)
            PresentationController.popBackStack()
        }
    }

    fun onCancelClicked() = onBackClicked(true)

    fun onDeleteAccountClicked() {
        post(onConfirmNeededLiveData, true)
    }

    fun onDialogConfirmPressed() {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
        ProfileController.deleteAccount(parameters.getString(PASSWORD, ""), parameters.getString(REASON, ""))
    }

    @Subscribe
    fun handle(event: EVENT_GET_LOYALTY_CARD_TRANSACTIONS_SUCCESS) {
        val balance = event.payload.loyaltyRewardScheme?.balance ?: 0.0
        post(rewardPointsLiveData, ApplicationInstance.context.getString(
            if (balance == 1.0) R.string.reward_any_pt else R.string.reward_any_pts, DecimalFormat("#,##0.##").format(balance)))
    }

    @Subscribe
    fun handle(event: EVENT_GET_LOYALTY_CARD_TRANSACTIONS_ERROR) {
        post(rewardPointsLiveData, ApplicationInstance.context.getString(R.string.reward_any_pts, "0"))
    }

    @Subscribe
    fun handle(event: EVENT_DELETE_ACCOUNT_RESPONSE) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        val failure = event.deleteProfile
        when {
            event.isSuccess -> ProfileController.sendFirebaseFetchDeviceTokenForUnregister()
            failure?.getIncorrectPassword() == true ->
                post(displayErrorLiveData, ApplicationInstance.context.getString(R.string.invalid_password_message))
            failure?.getHasActiveBooking() == true ->
                post(displayErrorLiveData, ApplicationInstance.context.getString(R.string.account_deletion_active_booking))
            else -> post(displayErrorLiveData, ApplicationInstance.context.getString(R.string.error_connection_mobile))
        }
    }

    companion object {
        const val PASSWORD = "password"
        const val REASON = "reason"

        fun show(tag: String, reason: String, password: String) {
            val bundle = Bundle()
            bundle.putString(REASON, reason)
            bundle.putString(PASSWORD, password)
            PresentationController.show(AreYouSureFragment(), tag, bundle)
        }
    }
}
