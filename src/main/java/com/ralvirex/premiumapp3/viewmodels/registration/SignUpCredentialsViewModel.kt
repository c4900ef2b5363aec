package com.ralvirex.premiumapp3.viewmodels.registration

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_GET_PASSWORD_VALIDATION
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_UI_HIDE_TOAST
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.events.EVENT_VALIDATE_EMAIL_ADDRESS
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.ProfileController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.fragments.registration.SignUpContractFragment
import com.ralvirex.premiumapp3.ui.fragments.registration.SignUpCredentialsFragment
import com.ralvirex.premiumapp3.ui.fragments.registration.ValidationCodeFragment
import com.ralvirex.premiumapp3.utils.FormatUtility
import com.ralvirex.premiumapp3.utils.ValidationUtility
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel
import com.ralvirex.premiumapp3.viewmodels.post
import org.greenrobot.eventbus.Subscribe

class SignUpCredentialsViewModel : BaseViewModel() {

    val passwordShowKeyboardLiveData = MutableLiveData<Unit>()
    val emailLiveData = MutableLiveData<String>()
    val passwordClearFocusLiveData = MutableLiveData<Unit>()
    val passwordLiveData = MutableLiveData<String>()
    val credentialsCheersLiveData = MutableLiveData<String>()
    val visiblePasswordRequirementsLiveData = MutableLiveData<Boolean>()
    val credentialsDescriptionLiveData = MutableLiveData<Int>()
    val visibleProgressBarLiveData = MutableLiveData<Boolean>()
    val emailErrorLiveData = MutableLiveData<Unit>()
    val passwordErrorLiveData = MutableLiveData<Unit>()
    val confirmEnabledLiveData = MutableLiveData<Boolean>()
    val passwordRequirementsTextLiveData = MutableLiveData<String>()
    val enableOnTouchListenerLiveData = MutableLiveData<Boolean>()

    private var email = ""
    private var password = ""

    // The e-mail address the server said is free; the password is entered only after that
    private var validatedEmail: String? = null
    private var passwordRegex = Regex(ApplicationInstance.context.getString(R.string.password_regex_rule))
    private var passwordRequirements = ApplicationInstance.context.getString(R.string.password_requirement)

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        email = parameters.getString(PARAM_EMAIL, "")
        password = parameters.getString(PARAM_PASSWORD, "")
        if (email.isNotEmpty()) validatedEmail = email
        ProfileController.getPasswordValidationRules()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)

        post(credentialsCheersLiveData, ApplicationInstance.context.getString(R.string.credentials_cheers,
            parameters.getString(NameViewModel.PARAM_FIRST_NAME, "")))
        post(emailLiveData, email)
        post(passwordLiveData, password)
        post(passwordRequirementsTextLiveData, passwordRequirements)
        updateState()
    }

    fun onBackKeyPressed(isVisible: Boolean) {
        if (isVisible) {
            post(hideKeyboardLiveData)
            PresentationController.popBackStack()
        }
    }

    fun onTextChanged(email: String, password: String) {
        EVENT_UI_HIDE_TOAST(true)
        this.email = email
        this.password = password
        if (validatedEmail != null && validatedEmail != email.trim()) {
            validatedEmail = null
            post(passwordClearFocusLiveData)
        }
        updateState()
    }

    fun onPasswordFocusChanged(hasFocus: Boolean) {
        post(visiblePasswordRequirementsLiveData, hasFocus)
    }

    // The password field is reached only with an e-mail address the server has accepted
    fun onPasswordClicked(): Boolean {
        when {
            validatedEmail != null -> post(passwordShowKeyboardLiveData)
            ValidationUtility.isValidEmail(email.trim()) -> {
                post(visibleProgressBarLiveData, true)
                ProfileController.validateEmailAddress(email.trim())
            }
            else -> {
                EVENT_UI_SHOW_TOAST(R.string.error_email, R.string.error_check_and_try_again)
                post(emailErrorLiveData)
            }
        }
        return true
    }

    fun onConfirmClicked(): Boolean {
        post(hideKeyboardLiveData)
        if (!passwordRegex.containsMatchIn(password)) {
            EVENT_UI_SHOW_TOAST(ApplicationInstance.context.getString(R.string.error_password_invalid), passwordRequirements)
            post(passwordErrorLiveData)
            return true
        }

        parameters.putString(PARAM_EMAIL, email.trim())
        parameters.putString(PARAM_PASSWORD, password)
        parameters.putString(PARAM_PASSWORD_HASHED, FormatUtility.getMD5String(password))

        if (SettingsController.validationMethod.isEmail) {
            parameters.putSerializable(ValidationCodeFragment.PARAM_CODE_TIMEOUT, null)
            ValidationCodeFragment.show(parameters)
        } else {
            SignUpContractFragment.show(parameters)
        }
        return true
    }

    @Subscribe
    fun handle(event: EVENT_VALIDATE_EMAIL_ADDRESS) {
        post(visibleProgressBarLiveData, false)
        when {
            event.content == null ->
                EVENT_UI_SHOW_TOAST(R.string.error_connection_mobile, R.string.error_check_and_try_again)
            event.content.userExists -> {
                EVENT_UI_SHOW_TOAST(R.string.error_email_unique, R.string.error_check_and_try_again)
                post(emailErrorLiveData)
            }
            event.email == email.trim() -> {
                validatedEmail = event.email
                updateState()
                post(passwordShowKeyboardLiveData)
            }
        }
    }

    @Subscribe
    fun handle(event: EVENT_GET_PASSWORD_VALIDATION) {
        event.content?.let { result ->
            result.description?.let { passwordRequirements = it }
            result.pattern?.let { passwordRegex = Regex(it) }
        }
        post(passwordRequirementsTextLiveData, passwordRequirements)
        updateState()
    }

    private fun updateState() {
        val emailAccepted = validatedEmail != null
        post(enableOnTouchListenerLiveData, !emailAccepted)
        post(credentialsDescriptionLiveData,
            if (emailAccepted) R.string.credentials_description_password else R.string.credentials_description_email)
        post(confirmEnabledLiveData, emailAccepted && password.isNotEmpty())
    }

    companion object {
        const val PARAM_EMAIL = "newEmail"
        const val PARAM_PASSWORD = "newPassword"
        const val PARAM_PASSWORD_HASHED = "newPasswordHashed"

        fun show(input: Bundle, tag: String) {
            PresentationController.show(SignUpCredentialsFragment(), tag, input)
        }
    }
}
