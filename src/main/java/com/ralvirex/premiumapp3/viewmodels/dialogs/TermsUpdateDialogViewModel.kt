package com.ralvirex.premiumapp3.viewmodels.dialogs

import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_SAVE_PROFILE_ERROR
import com.ralvirex.premiumapp3.events.EVENT_SAVE_PROFILE_RESPONSE
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.ProfileController
import com.ralvirex.premiumapp3.services.ServiceController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.controls.HyperlinkSpan
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel
import com.ralvirex.premiumapp3.viewmodels.post
import org.greenrobot.eventbus.Subscribe

/** The updated terms dialog: the text with its links, and the acceptance saved to the profile. */
class TermsUpdateDialogViewModel : BaseViewModel() {

    enum class SaveProfileState {
        IDLE, ACTIVE, ERROR, SUCCESS
    }

    val descriptionTextLiveData = MutableLiveData<CharSequence>()
    val saveProfileStateLiveData = MutableLiveData(SaveProfileState.IDLE)

    init {
        post(descriptionTextLiveData, descriptionText())
    }

    // The description with the terms and the privacy policy as links
    private fun descriptionText(): CharSequence {
        val context = ApplicationInstance.context
        val terms = context.getString(R.string.terms_update_terms)
        val privacy = context.getString(R.string.terms_update_privacy)
        val text = SpannableStringBuilder(context.getString(R.string.terms_update_description, terms, privacy))
        val colour = SettingsController.primaryColour
        link(text, terms, HyperlinkSpan(colour) { SettingsController.termsURL?.let { PresentationController.showCustomTab(it) } })
        link(text, privacy, HyperlinkSpan(colour) { SettingsController.privacyURL?.let { PresentationController.showCustomTab(it) } })
        return text
    }

    private fun link(text: SpannableStringBuilder, part: String, span: HyperlinkSpan) {
        val start = text.indexOf(part)
        if (start >= 0) text.setSpan(span, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun onAcceptClicked() {
        if (saveProfileStateLiveData.value == SaveProfileState.ACTIVE) return
        post(saveProfileStateLiveData, SaveProfileState.ACTIVE)
        ProfileController.saveProfile(termsAcceptedUpdate = SettingsController.termsVersion)
    }

    @Subscribe
    fun handleSaveProfileResponse(event: EVENT_SAVE_PROFILE_RESPONSE) {
        if (saveProfileStateLiveData.value != SaveProfileState.ACTIVE) return
        post(saveProfileStateLiveData, SaveProfileState.SUCCESS)
        ServiceController.sendUIStateRequest()
    }

    @Subscribe
    fun handleSaveProfileResponseError(event: EVENT_SAVE_PROFILE_ERROR) {
        if (saveProfileStateLiveData.value == SaveProfileState.ACTIVE) post(saveProfileStateLiveData, SaveProfileState.ERROR)
    }
}
