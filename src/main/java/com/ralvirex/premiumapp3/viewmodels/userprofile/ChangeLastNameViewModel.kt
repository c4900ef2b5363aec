/*
 * Drives the change-last-name screen. Text changes store the last name and password, and enable
 * confirm only when both are non-empty. Confirm checks the trimmed name and then asks
 * ProfileController to save it with the password. The result arrives later through EventBus
 * handlers. Success dismisses the progress view and pops the back stack. Errors dismiss it and
 * show a toast, and a wrong password is reported after a delay. Confirm uses the last values
 * passed to onAfterTextChanged, so that call must run first for current input to be sent.
 */
package com.ralvirex.premiumapp3.viewmodels.userprofile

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
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.ProfileController
import com.ralvirex.premiumapp3.ui.fragments.userprofile.ChangeLastNameFragment
import com.ralvirex.premiumapp3.utils.Timer
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel
import com.ralvirex.premiumapp3.viewmodels.post

import org.greenrobot.eventbus.Subscribe

class ChangeLastNameViewModel : BaseViewModel() {

    val changeLastNameErrorLiveData = MutableLiveData<Unit>()
    val lastNamePasswordErrorLiveData = MutableLiveData<Unit>()
    val confirmEnabledLiveData = MutableLiveData<Boolean>()

    private var lastName = ""
    private var password = ""

    /**
     * Runs only from the delayed timer in the save-error handler. It dismisses the progress view
     * shown at confirm, then flags the password field.
     */
    private fun onInvalidPassword() {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        EVENT_UI_SHOW_TOAST(R.string.invalid_password, R.string.invalid_password_message)
        post(lastNamePasswordErrorLiveData)
    }

    fun confirmNameClicked() {
        post(hideKeyboardLiveData)
        val trimmedName = lastName.trim()
        // Branch order matters. If the current last name is "" and the input is "   ", it trims to
        // "" and hits the first branch, so the user sees the "current name" toast instead of "no
        // name".
        when {
            ProfileController.lastName == trimmedName ->
            {
                EVENT_UI_SHOW_TOAST(R.string.error_name_current, R.string.error_check_and_try_again)
                post(changeLastNameErrorLiveData)
            }
            // The name is already trimmed, so this is true for any non-empty name that differs
            // from the current one.
            !trimmedName.isNullOrBlank() ->
            {
                EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
                // The trimmed name is saved, and the password goes as the user typed it.
                ProfileController.saveProfile(lastName = trimmedName, oldPassword = password)
            }
            else ->
            {
                EVENT_UI_SHOW_TOAST(R.string.error_no_name, R.string.error_check_and_try_again)
                post(changeLastNameErrorLiveData)
            }
        }
    }

    @Subscribe
    fun handle(event: EVENT_SAVE_PROFILE_ERROR){
        if(event.isIncorrectPassword)
            // Delay before reporting the wrong password
            Timer.schedule(1000) {
                onInvalidPassword()
            }
        else {
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
            EVENT_UI_SHOW_TOAST(R.string.error_connection_mobile,
                R.string.error_check_and_try_again
            )
        }
    }

    fun onAfterTextChanged(lastName: String, password: String) {
        EVENT_UI_HIDE_TOAST(true)
        this.lastName = lastName
        this.password = password
        // A whitespace-only name still enables the button, for example "  " with password "x"
        // gives true. Confirm then rejects it in the else branch.
        post(confirmEnabledLiveData, lastName.isNotEmpty() && password.isNotEmpty())
    }

    fun onBackClicked(visible: Boolean) {
        if (visible) {
            post(hideKeyboardLiveData)
            PresentationController.popBackStack()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Re-posts the button state from the stored strings, so it matches the input when the
        // screen starts again.
        post(confirmEnabledLiveData, lastName.isNotEmpty() && password.isNotEmpty())
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
    }

    @Subscribe
    fun handle(event: EVENT_SAVE_PROFILE_RESPONSE) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        // Closes this screen only after the save has been confirmed.
        PresentationController.popBackStack()
    }

    companion object {

        fun show(tag: String) {
            PresentationController.show(ChangeLastNameFragment(), tag)
        }
    }
}
