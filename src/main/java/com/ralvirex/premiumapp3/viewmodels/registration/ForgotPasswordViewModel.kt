package com.ralvirex.premiumapp3.viewmodels.registration

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW
import com.ralvirex.premiumapp3.events.EVENT_SEND_PASSWORD_EMAIL_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_UI_HIDE_TOAST
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.ProfileController
import com.ralvirex.premiumapp3.ui.fragments.registration.ForgotPasswordFragment
import com.ralvirex.premiumapp3.ui.fragments.registration.SentResetFragment
import com.ralvirex.premiumapp3.utils.ValidationUtility
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel
import com.ralvirex.premiumapp3.viewmodels.post
import org.greenrobot.eventbus.Subscribe

class ForgotPasswordViewModel : BaseViewModel() {

    val emailLiveData = MutableLiveData<String>()
    val emailErrorLiveData = MutableLiveData<Boolean>()
    val confirmEnabledLiveData = MutableLiveData<Boolean>()

    private var email = ""

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        email = parameters.getString(PARAM_EMAIL, "")
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
        post(emailLiveData, email)
        post(confirmEnabledLiveData, email.isNotBlank())
    }

    fun onEmailTextChanged(email: String) {
        EVENT_UI_HIDE_TOAST(true)
        this.email = email
        post(emailErrorLiveData, false)
        post(confirmEnabledLiveData, email.isNotBlank())
    }

    fun onConfirmClicked() {
        post(hideKeyboardLiveData)
        if (ValidationUtility.isValidEmail(email.trim())) {
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
            ProfileController.sendPasswordEmail(email.trim())
        } else {
            EVENT_UI_SHOW_TOAST(R.string.error_email, R.string.error_check_and_try_again)
            post(emailErrorLiveData, true)
        }
    }

    fun onBackClicked(visible: Boolean) {
        if (visible) {
            post(hideKeyboardLiveData)
            PresentationController.popBackStack()
        }
    }

    @Subscribe
    fun handleSendPassword(event: EVENT_SEND_PASSWORD_EMAIL_RESPONSE) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        when {
            event.isSuccess -> SentResetFragment.show(parameters.getString(POP_TO_TAG)!!)
            event.isNoAccountWithEmail -> {
                EVENT_UI_SHOW_TOAST(R.string.error_email, R.string.error_check_and_try_again)
                post(emailErrorLiveData, true)
            }
            else -> EVENT_UI_SHOW_TOAST(R.string.error_connection_mobile, R.string.error_check_and_try_again)
        }
    }

    companion object {
        const val PARAM_EMAIL = "email"
        const val POP_TO_TAG = "POP_TO_TAG"

        fun show(email: String, popToTag: String) {
            val args = Bundle()
            args.putString(PARAM_EMAIL, email)
            args.putString(POP_TO_TAG, popToTag)
            PresentationController.show(ForgotPasswordFragment(), ForgotPasswordFragment.FRAGMENT_TAG, args)
        }
    }
}
