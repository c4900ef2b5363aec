/*
 * Drives the change-password screen. onCreate requests the password rules and sets a fallback
 * regex from resources. The validation handler replaces the regex and the message when the
 * response carries them, and marks the rules as loaded. Text changes store the three fields and
 * recompute two button flags. Confirm checks that the passwords match, that the new one differs
 * from the old, and that it fits the pattern, in that order. Only then does it call
 * changePassword, and the response and error handlers close the screen or show toasts.
 */
package com.ralvirex.premiumapp3.viewmodels.userprofile

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_CHANGE_PASSWORD_ERROR
import com.ralvirex.premiumapp3.events.EVENT_CHANGE_PASSWORD_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_GET_PASSWORD_VALIDATION
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_UI_HIDE_TOAST
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.ProfileController
import com.ralvirex.premiumapp3.ui.fragments.userprofile.ChangePasswordFragment
import com.ralvirex.premiumapp3.utils.FormatUtility
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel
import com.ralvirex.premiumapp3.viewmodels.post

import org.greenrobot.eventbus.Subscribe

class ChangePasswordViewModel : BaseViewModel() {

    val oldPasswordErrorLiveData = MutableLiveData<Boolean>()
    val newPasswordErrorLiveData = MutableLiveData<Boolean>()
    val confirmPasswordErrorLiveData = MutableLiveData<Boolean>()
    /**
     * True only when the old password is non-empty and the validation rules have been received.
     */
    val enableSubmitLiveData = MutableLiveData<Boolean>()
    /**
     * Set to true only by the validation handler, even when that response carries no rules.
     */
    val passwordValidationLiveData = MutableLiveData<Boolean>()
    val newPasswordLiveData = MutableLiveData<String>()
    val confirmPasswordLiveData = MutableLiveData<String>()
    val oldPasswordLiveData = MutableLiveData<String>()
    /**
     * True when all three fields are non-empty.
     */
    val changePasswordConfirmLiveData = MutableLiveData<Boolean>()

    private var oldPassword = ""
    private var newPassword = ""
    private var confirmPassword = ""
    /**
     * Stays empty until the rules response gives a description or confirm fills in the resource
     * fallback.
     */
    private var errorToastString = ""
    /**
     * An empty pattern matches any string, and onCreate replaces it.
     */
    private var passwordRegex = Regex("")

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        ProfileController.getPasswordValidationRules()
        passwordRegex =
            Regex(ApplicationInstance.context.getString(R.string.password_regex_rule))
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        val btnCheck = oldPassword.isNotEmpty() && newPassword.isNotEmpty() && confirmPassword
            .isNotEmpty()
        post(changePasswordConfirmLiveData, btnCheck)
        // A null value before the rules arrive counts as false here.
        post(enableSubmitLiveData, oldPassword.isNotEmpty() &&
                passwordValidationLiveData.value == true)
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
    }

    fun onTextChange(oldPassword: String, newPassword: String, confirmPassword: String) {
        this.oldPassword = oldPassword
        this.newPassword = newPassword
        this.confirmPassword = confirmPassword
        EVENT_UI_HIDE_TOAST(true)
        val btnCheck = oldPassword.isNotEmpty() && newPassword.isNotEmpty() && confirmPassword
            .isNotEmpty()
        post(changePasswordConfirmLiveData, btnCheck)
        post(enableSubmitLiveData, oldPassword.isNotEmpty() &&
                passwordValidationLiveData.value == true)
    }

    fun onConfirmClicked() {
        // With old "abc", new "abc" and confirm "abd", the mismatch branch wins, so both
        // new-password fields are flagged rather than only the same-as-old error.
        when {
            newPassword != confirmPassword -> {
                EVENT_UI_SHOW_TOAST(R.string.error_password_dont_match,
                    R.string.error_check_and_try_again)
                post(newPasswordErrorLiveData, true)
                post(confirmPasswordErrorLiveData, true)
            }
            newPassword == oldPassword -> {
                EVENT_UI_SHOW_TOAST(
                    R.string.error_password_same,
                    R.string.error_check_and_try_again
                )
                post(newPasswordErrorLiveData, true)
            }
            // containsMatchIn accepts a match anywhere in the string, so a pattern without anchors
            // passes if any substring fits.
            !(passwordRegex.containsMatchIn(newPassword)) -> {
                // Keeps a description from the rules response and uses the resource text only when
                // none came.
                if(errorToastString.isEmpty()) {
                    errorToastString =
                        ApplicationInstance.context.getString(R.string.password_requirement)
                }
                EVENT_UI_SHOW_TOAST(
                    ApplicationInstance.context.getString(R.string.error_password_invalid),
                    errorToastString
                )
                post(newPasswordErrorLiveData, true)
            }
            else -> {
                EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
                // The new password is sent as its MD5 hash
                ProfileController.changePassword(FormatUtility.getMD5String(newPassword)!!, confirmPassword, oldPassword)
            }
        }
    }

    fun onBackClicked(visible: Boolean) {
        if (visible) {
            post(hideKeyboardLiveData)
            PresentationController.popBackStack()
        }
    }

    @Subscribe
    fun handle (event: EVENT_CHANGE_PASSWORD_RESPONSE) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        PresentationController.popBackStack()
    }

    @Subscribe
    fun handle (event: EVENT_CHANGE_PASSWORD_ERROR) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        // Unlike a connection error, a wrong old password also flags the old-password field.
        if (event.isIncorrectPassword) {
            EVENT_UI_SHOW_TOAST(R.string.invalid_password,
                R.string.invalid_password_message)
            post(oldPasswordErrorLiveData, true)
        }
        else
            EVENT_UI_SHOW_TOAST(R.string.error_connection_mobile,
                R.string.error_check_and_try_again)
    }

    @Subscribe
    fun handle (event: EVENT_GET_PASSWORD_VALIDATION) {
        // A null content, description or pattern keeps the earlier value.
        event.content?.let { result ->
            result.description?.let {
                errorToastString = it
            }
            result.pattern?.let {
                passwordRegex = Regex(it)
            }
        }
        post(passwordValidationLiveData, true)
        // Validation has just been marked loaded, so submit now depends only on the old password.
        post(enableSubmitLiveData, oldPassword.isNotEmpty())
    }

    companion object {

        fun show(tag: String) {
            PresentationController.show(ChangePasswordFragment(), tag)
        }
    }
}
