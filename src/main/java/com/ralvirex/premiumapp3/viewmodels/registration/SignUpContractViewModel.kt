/*
 * Drives the sign-up contract screen. It tracks whether both the terms and privacy boxes are
 * ticked, opens each document in a custom tab, and sends the registration request built from the
 * inherited parameters bundle. confirmContractClicked sends the request and shows a waiting
 * indicator. handleRegisterResponse then hides the indicator and either moves on to adding a card
 * or shows an error toast. Whether the validation method is email decides both the action bar
 * navigation mode and what back does.
 */
package com.ralvirex.premiumapp3.viewmodels.registration

import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW
import com.ralvirex.premiumapp3.events.EVENT_REGISTER_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.ProfileController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.fragments.registration.SignUpContractFragment
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel
import com.ralvirex.premiumapp3.viewmodels.post

import org.greenrobot.eventbus.Subscribe

class SignUpContractViewModel : BaseViewModel() {
    companion object {
        const val POP_TO_TAG = "POP_TO_TAG"

        /**
         * Builds a new fragment on every call and hands it, with the tag and bundle, to
         * PresentationController.
         */
        fun show(bundle: Bundle, tag: String) {
            PresentationController.show(
                SignUpContractFragment(),
                tag,
                bundle
            )
        }
    }

    /**
     * Posts true only when both flags are true; for example, terms ticked and privacy unticked
     * posts false.
     */
    var canAgreeToContract = MutableLiveData<Boolean>()
    var tosAgreedToo: Boolean = false
    var privacyAgreedToo: Boolean = false

    /**
     * Each start clears both agreement flags and hides the map. With email validation the action
     * bar shows no navigation icon; otherwise it shows a back arrow.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        if (SettingsController.validationMethod.isEmail)
            EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.NONE)
        else
            EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)

        EVENT_SHOW_MAP(false)

        tosAgreedToo = false
        privacyAgreedToo = false
    }

    fun onTosClicked() {
        // The non-null assertion throws if no terms URL is set.
        PresentationController.showCustomTab(SettingsController.termsURL!!)
    }

    fun onTosAgreeClicked(checked: Boolean) {
        tosAgreedToo = checked
        canAgreeToContract.post(tosAgreedToo && privacyAgreedToo)
    }

    fun onPrivacyClicked() {
        PresentationController.showCustomTab(SettingsController.privacyURL!!)
    }

    fun onPrivacyAgreeClick(checked: Boolean) {
        privacyAgreedToo = checked
        canAgreeToContract.post(tosAgreedToo && privacyAgreedToo)
    }

    /**
     * Does nothing while the screen is hidden. With email validation it sends the whole task to
     * the background instead of popping back a step.
     */
    fun onBackClicked(isVisible: Boolean, requireActivity: FragmentActivity) {
        if (!isVisible) return

        if (SettingsController.validationMethod.isEmail)
            requireActivity.moveTaskToBack(true)
        else
            PresentationController.popBackStack()
    }

    /**
     * First and last names are joined with one space. Every other field falls back to an empty
     * string when its key is missing.
     */
    fun confirmContractClicked() {
        val navArgs = parameters

        ProfileController.sendRegisterRequest(
            fullName = "${navArgs.getString("firstName")} ${navArgs.getString("lastName")}",
            email = navArgs.getString("newEmail", ""),
            clearPassword = navArgs.getString("newPassword", ""),
            password = navArgs.getString("newPasswordHashed", ""),
            phoneNo = navArgs.getString("telephone", ""),
            countryId = navArgs.getString("countryID", ""),
            token = navArgs.getString("validationToken", "")
        )

        // Shown after the request is sent and dismissed in handleRegisterResponse.
        EVENT_PROGRESS_VIEW(
            EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW
        )
    }

    /**
     * EventBus calls this when an EVENT_REGISTER_RESPONSE is posted. It dismisses the waiting
     * indicator first, whatever the outcome.
     */
    @Subscribe
    @Suppress("unused")
    fun handleRegisterResponse(registerResponse: EVENT_REGISTER_RESPONSE) {
        EVENT_PROGRESS_VIEW(
            EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS
        )

        val errorDetails = registerResponse.errorDetails

        if (registerResponse.isSuccess) {
            PresentationController.showAddCardFragment(true, false)
        } else {
            // Two server messages are compared in lowercase and mapped to localized text, so
            // "Email Already In Use" shows the email_in_use string. Any other message is shown
            // unchanged.
            if (errorDetails != null) {
                EVENT_UI_SHOW_TOAST(
                    title =
                    if (errorDetails.lowercase() == "email already in use")
                        ApplicationInstance.context.getString(R.string.email_in_use)
                    else if (errorDetails.lowercase() == "phone number already registered")
                        ApplicationInstance.context.getString(R.string.mobile_in_use)
                    else
                        errorDetails,
                    message =
                    ApplicationInstance.context.getString(R.string.error_check_and_try_again),
                )
            } else {
                // Without error details, generic string resources are used for the title and
                // description.
                EVENT_UI_SHOW_TOAST(
                    errorTitle =
                    R.string.event_registration_failed_unexpected_error,
                    errorDescription =
                    R.string.error_check_and_try_again,
                )
            }
        }
    }
}
