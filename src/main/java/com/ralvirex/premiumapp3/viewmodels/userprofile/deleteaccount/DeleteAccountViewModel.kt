package com.ralvirex.premiumapp3.viewmodels.userprofile.deleteaccount

import androidx.lifecycle.LifecycleOwner
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.fragments.registration.LandingPageFragment
import com.ralvirex.premiumapp3.ui.fragments.userprofile.deleteaccount.DeleteAccountFragment
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel
import com.ralvirex.premiumapp3.viewmodels.post

class DeleteAccountViewModel : BaseViewModel() {

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
    }

    fun onBackClicked(visible: Boolean) {
        if (visible) {
            post(hideKeyboardLiveData)
            PresentationController.popBackStack()
        }
    }

    // The password is asked for on the log-in page in verification mode, which then opens the reasons
    fun onDeleteAccountClicked() {
        LandingPageFragment.show(forVerification = true)
    }

    fun onCancelClicked() = onBackClicked(true)

    fun onPrivacyPolicyClicked() {
        PresentationController.showCustomTab(SettingsController.privacyURL!!)
    }

    companion object {
        fun show(tag: String) {
            PresentationController.show(DeleteAccountFragment(), tag)
        }
    }
}
