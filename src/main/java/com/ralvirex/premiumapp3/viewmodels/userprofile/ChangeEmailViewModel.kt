/*
 * Runs the change-email screen. Text edits update the email and password fields and enable confirm
 * once the trimmed email is longer than five characters and the password longer than one.
 * Confirming rejects the current username or a malformed address, and has ProfileController
 * validate any address not yet checked. The EVENT_VALIDATE_EMAIL_ADDRESS answer then either saves
 * the profile at once or opens ChangeValidationCodeFragment with the parameters bundle. That
 * bundle keeps the email and password while the code screen is open, and a validationToken found
 * in it at onStart starts the final save. Save results come back as bus events that dismiss
 * progress, pop the screen or show an error.
 */
package com.ralvirex.premiumapp3.viewmodels.userprofile

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW
import com.ralvirex.premiumapp3.events.EVENT_SAVE_PROFILE_ERROR
import com.ralvirex.premiumapp3.events.EVENT_SAVE_PROFILE_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_UI_HIDE_TOAST
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.events.EVENT_VALIDATE_EMAIL_ADDRESS
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.ProfileController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.fragments.userprofile.ChangeEmailFragment
import com.ralvirex.premiumapp3.ui.fragments.userprofile.ChangeValidationCodeFragment
import com.ralvirex.premiumapp3.utils.ValidationUtility
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel
import com.ralvirex.premiumapp3.viewmodels.post

import org.greenrobot.eventbus.Subscribe

class ChangeEmailViewModel : BaseViewModel() {

    /**
     * Posted with no value to flag a rejected address; emailPasswordErrorLiveData instead flags a
     * failed save.
     */
    val changeEmailErrorLiveData = MutableLiveData<Unit>()
    val emailPasswordErrorLiveData = MutableLiveData<Unit>()
    val confirmEnabledLiveData = MutableLiveData<Boolean>()
    val emailLiveData = MutableLiveData<String>()
    val passwordLiveData = MutableLiveData<String>()

    //region Fields
    var email = ""
    /**
     * Both hold raw input: email is trimmed only when checked or sent, and password is never
     * trimmed.
     */
    var password = ""
    /**
     * Bound to the main looper so the delayed invalid-password feedback runs on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    //endregion
    //region Base
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)

        confirmEnabledLiveData.post(
            email.trim().length > MIN_EMAIL_LENGTH
                    && password.length > 1
        )
        emailLiveData.post(email)
        passwordLiveData.post(password)

        // A validationToken in the bundle means the code screen has finished. The save then uses
        // the email stored under PARAM_EMAIL and the token, and sends no password.
        if (parameters.containsKey("validationToken")) {
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
            ProfileController.saveProfile(username = parameters.getString(PARAM_EMAIL), token = parameters.getString("validationToken"))
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Reads back inputs that were stored in the bundle before the code screen opened, so they
        // survive the round trip.
        if (parameters.containsKey(PARAM_EMAIL)) email = parameters.getString(PARAM_EMAIL, "")
        if (parameters.containsKey(PASSWORD)) password = parameters.getString(PASSWORD, "")
    }
    //endregion
    //region Bus
    @Subscribe
    fun handle(event: EVENT_VALIDATE_EMAIL_ADDRESS) {
        // Non-null content with userExists false means the address is free; null content is
        // treated as a connection failure.
        if (event.content != null && !event.content.userExists) {
            val validationMethod = SettingsController.validationMethod
            // Stores the vetted email and the password so that onCreate, confirmEmailClicked and
            // the token branch of onStart can read them later.
            parameters.putString(PARAM_EMAIL, email.trim())
            parameters.putString(PASSWORD, password)
            // With no validation or with SMS validation the profile is saved directly; any other
            // method goes through the code screen first.
            if (validationMethod.isNone || validationMethod.isSms) {
                EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
                ProfileController.saveProfile(username = email.trim(), oldPassword = password)
            } else {
                parameters.putSerializable("codeTimeout", null)
                ChangeValidationCodeFragment.show(parameters)
            }
        } else if (event.content != null) {
            EVENT_UI_SHOW_TOAST(
                R.string.error_email_unique,
                R.string.error_check_and_try_again
            )
            changeEmailErrorLiveData.post()
        } else {
            EVENT_UI_SHOW_TOAST(
                R.string.error_connection_mobile,
                R.string.error_check_and_try_again
            )
        }
    }

    /**
     * Any save success dismisses progress and leaves the screen; the event's contents are never
     * read.
     */
    @Subscribe
    fun handle(event: EVENT_SAVE_PROFILE_RESPONSE?) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        PresentationController.popBackStack()
    }

    @Subscribe
    fun handle(event: EVENT_SAVE_PROFILE_ERROR) {
        // Branches are tested in order, so an email-in-use flag wins over an incorrect-password
        // flag.
        when {
            event.isEmailInUse -> {
                EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
                EVENT_UI_SHOW_TOAST(
                    R.string.email_in_use,
                    R.string.error_check_and_try_again
                )
                emailPasswordErrorLiveData.post()
            }
            // On this path progress is dismissed only when onInvalidPassword's one-second delay
            // runs out.
            event.isIncorrectPassword -> onInvalidPassword()
            else -> {
                EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
                EVENT_UI_SHOW_TOAST(
                    R.string.error_connection_mobile,
                    R.string.error_check_and_try_again
                )
                emailPasswordErrorLiveData.post()
            }
        }
    }
    //endregion
    //region Actions
    fun confirmEmailClicked() {
        // Uses the same test as the confirm button, so a click that fails it does nothing at all.
        if (email.trim().length > MIN_EMAIL_LENGTH && password.length > 1) {
            // Holds the address stored after a successful uniqueness check, if there was one; a
            // newEmail that differs from it must be checked first.
            val oldEmail = parameters.getString(PARAM_EMAIL, null)
            val newEmail = email.trim()
            hideKeyboardLiveData.post()
            when {
                // An entry equal to the current username is rejected before any format check.
                ProfileController.userName == newEmail -> {
                    EVENT_UI_SHOW_TOAST(
                        R.string.error_email_current,
                        R.string.error_check_and_try_again
                    )
                    changeEmailErrorLiveData.post()
                }
                ValidationUtility.isValidEmail(newEmail) -> {
                    val validationMethod = SettingsController.validationMethod
                    when {
                        // An unchecked address goes to validateEmailAddress, and the flow
                        // continues in handle(EVENT_VALIDATE_EMAIL_ADDRESS). An address that was
                        // already checked goes straight to the save or to the code screen.
                        newEmail != oldEmail -> ProfileController.validateEmailAddress(
                            newEmail
                        )
                        validationMethod.isNone || validationMethod.isSms -> {
                            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
                            ProfileController.saveProfile(username = newEmail, oldPassword = password)
                        }
                        else -> ChangeValidationCodeFragment.show(parameters)
                    }
                }
                else -> {
                    EVENT_UI_SHOW_TOAST(
                        R.string.error_email,
                        R.string.error_check_and_try_again
                    )
                    changeEmailErrorLiveData.post()
                }
            }
        }
    }

    fun onEmailTextChange(email: String) {
        this.email = email
        checkCanConfirm()
    }

    fun onPasswordTextChange(password: String) {
        this.password = password
        checkCanConfirm()
    }

    fun onBackClicked(visible: Boolean) {
        if (visible) {
            hideKeyboardLiveData.post()
            PresentationController.popBackStack()
        }
    }

    //region Validation
    private fun checkCanConfirm() {
        // Every edit hides any visible toast before the confirm state is recomputed.
        EVENT_UI_HIDE_TOAST(true)
        confirmEnabledLiveData.post(
            email.trim().length > MIN_EMAIL_LENGTH
                    && password.length > 1
        )
    }

    private fun onInvalidPassword() {
        // Shows the invalid password error after a one second delay
        handler.postDelayed({
            // Progress stays visible for the whole delay and is dismissed only here.
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
            EVENT_UI_SHOW_TOAST(R.string.invalid_password, R.string.invalid_password_message)
            emailPasswordErrorLiveData.post()
        }, 1000)
    }
    //endregion
    //endregion

    companion object {
        /**
         * The trimmed email needs at least six characters. For example, "user@x" has 6 and passes.
         */
        private const val MIN_EMAIL_LENGTH = 5
        const val PARAM_EMAIL = "newEmail"
        const val PASSWORD = "password"
        fun show(tag: String) {
            PresentationController.show(ChangeEmailFragment(), tag)
        }
    }
}
