package com.ralvirex.premiumapp3.viewmodels

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.fragments.AboutFragment
import com.ralvirex.premiumapp3.ui.fragments.CitiesListFragment
import com.ralvirex.premiumapp3.ui.fragments.CreditsListFragment

class AboutViewModel : BaseViewModel() {
    companion object {
        fun show(tag: String) {
            PresentationController.show(AboutFragment(), tag)
        }
    }

    val appTitleTextLiveData = MutableLiveData<String>()
    val addressTextLiveData = MutableLiveData<String>()
    val phoneVisibilityLiveData = MutableLiveData<Boolean>()
    val emailVisibilityLiveData = MutableLiveData<Boolean>()
    val websiteVisibilityLiveData = MutableLiveData<Boolean>()
    val faceBookVisibilityLiveData = MutableLiveData<Boolean>()
    val twitterVisibilityLiveData = MutableLiveData<Boolean>()
    val iGoVisibilityLiveData = MutableLiveData<Boolean>()

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)

        post(appTitleTextLiveData, SettingsController.appTitle ?: "")
        post(addressTextLiveData, SettingsController.businessAddress ?: "")
        post(phoneVisibilityLiveData, !SettingsController.taxiServiceTelephoneNumber.isNullOrEmpty())
        post(emailVisibilityLiveData, !SettingsController.email.isNullOrEmpty())
        post(websiteVisibilityLiveData, !SettingsController.website.isNullOrEmpty())
        post(faceBookVisibilityLiveData, !SettingsController.facebook.isNullOrEmpty())
        post(twitterVisibilityLiveData, !SettingsController.twitter.isNullOrEmpty())
        post(iGoVisibilityLiveData, SettingsController.isNationalApp)
    }

    fun onPhoneClicked() = PresentationController.callTelephoneNumber(SettingsController.taxiServiceTelephoneNumber)

    fun onEmailClicked() {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SettingsController.email))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(ApplicationInstance.context.packageManager) != null)
            ApplicationInstance.context.startActivity(intent)
    }

    fun onWebsiteClicked() = SettingsController.website?.let { PresentationController.showCustomTab(it) }

    fun onFacebookClicked() = SettingsController.facebookUrl?.let { PresentationController.showCustomTab(it) }

    fun onTwitterClicked() = SettingsController.twitter?.let { PresentationController.showCustomTab(it) }

    fun onIgoClicked() = CitiesListFragment.show()

    fun onCreditsClicked() = CreditsListFragment.show()

    fun onTosClicked() = SettingsController.termsURL?.let { PresentationController.showCustomTab(it) }

    fun onPrivacyPolicyClicked() = SettingsController.privacyURL?.let { PresentationController.showCustomTab(it) }
}
