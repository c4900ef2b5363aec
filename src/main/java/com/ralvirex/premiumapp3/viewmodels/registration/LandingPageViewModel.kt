package com.ralvirex.premiumapp3.viewmodels.registration

import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_ACCOUNT_VERIFICATION_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_LOGIN_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_UI_HIDE_TOAST
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.ProfileController
import com.ralvirex.premiumapp3.services.ServiceController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.fragments.registration.DataUsageFragment
import com.ralvirex.premiumapp3.ui.fragments.registration.LandingPageFragment
import com.ralvirex.premiumapp3.ui.fragments.registration.TelephoneFragment
import com.ralvirex.premiumapp3.ui.fragments.userprofile.deleteaccount.ReasonForLeavingFragment
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel
import com.ralvirex.premiumapp3.viewmodels.post
import org.greenrobot.eventbus.Subscribe

class LandingPageViewModel : BaseViewModel() {

    val isSimLiveData = MutableLiveData<Unit>()
    val emailLiveData = MutableLiveData<String>()
    val passwordErrorLiveData = MutableLiveData<Boolean>()
    val emailErrorLiveData = MutableLiveData<Boolean>()
    val submitAllowedLiveData = MutableLiveData<Boolean>()
    val isForVerificationLiveData = MutableLiveData<Boolean>()

    private var email = ""
    private var password = ""

    private val isForVerification: Boolean get() = parameters.getBoolean(PARAM_FOR_VERIFICATION, false)

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        EVENT_SET_ACTION_BAR_TITLE(navigationMode =
            if (isForVerification) EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK else EVENT_SET_ACTION_BAR_TITLE.NavigationMode.NONE)
        EVENT_SHOW_MAP(false)

        val telephony = ApplicationInstance.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        if (SettingsController.validationMethod.isSms && telephony?.simState == TelephonyManager.SIM_STATE_READY) {
            post(isSimLiveData)
        }

        if (isForVerification) email = ProfileController.userName ?: ""
        post(isForVerificationLiveData, isForVerification)
        post(emailLiveData, email)
        post(submitAllowedLiveData, canSubmit())
    }

    fun onTextChange(email: String, password: String) {
        EVENT_UI_HIDE_TOAST(true)
        this.email = email
        this.password = password
        post(emailErrorLiveData, false)
        post(passwordErrorLiveData, false)
        post(submitAllowedLiveData, canSubmit())
    }

    fun onBackClicked(isVisible: Boolean) {
        if (isVisible && isForVerification) {
            post(hideKeyboardLiveData)
            PresentationController.popBackStack()
        }
    }

    fun onConfirmClicked(email: String, password: String) {
        post(hideKeyboardLiveData)
        this.password = password
        if (isForVerification) {
            ProfileController.sendAccountVerificationRequest(password)
        } else {
            ProfileController.sendLoginRequest(email.trim(), password)
        }
    }

    fun onForgottenPasswordClicked(email: String, tag: String) {
        post(hideKeyboardLiveData)
        ForgotPasswordViewModel.show(email, tag)
    }

    fun onSignUpClicked(tag: String) {
        post(hideKeyboardLiveData)
        DataUsageFragment.show(tag)
    }

    fun forgottenEmailClicked(tag: String) {
        post(hideKeyboardLiveData)
        TelephoneFragment.show(true, tag)
    }

    @Subscribe
    fun handle(event: EVENT_LOGIN_RESPONSE) {
        // A successful log-in changes the UI state; only a failure is shown here
        if (!ProfileController.isLoggedIn() && !ServiceController.isUpdateRequired) {
            if (event.payload == null) {
                EVENT_UI_SHOW_TOAST(R.string.error_connection_mobile, R.string.error_check_and_try_again)
            } else {
                EVENT_UI_SHOW_TOAST(R.string.invalid_password, R.string.invalid_password_message)
            }
            post(emailErrorLiveData, true)
            post(passwordErrorLiveData, true)
        }
    }

    @Subscribe
    fun handle(event: EVENT_ACCOUNT_VERIFICATION_RESPONSE) {
        if (event.payload == null) {
            EVENT_UI_SHOW_TOAST(R.string.invalid_password, R.string.invalid_password_message)
            post(passwordErrorLiveData, true)
        } else {
            // Verification asks for the password of an account about to be deleted
            ReasonForLeavingFragment.show(password)
        }
    }

    private fun canSubmit() = password.isNotEmpty() && (isForVerification || email.isNotBlank())

    companion object {
        const val PARAM_FOR_VERIFICATION = "forVerification"

        fun show(tag: String, forVerification: Boolean) {
            val args = Bundle()
            args.putBoolean(PARAM_FOR_VERIFICATION, forVerification)
            PresentationController.show(LandingPageFragment(), tag, args)
        }
    }
}
