/*
 * Runs the change-first-name screen. onAfterTextChanged stores the name and password and enables
 * confirm when both are non-empty. Confirming trims the name and rejects it if it equals
 * ProfileController.firstName or is blank. Otherwise it shows progress and saves the name, with
 * the password sent as oldPassword. Save results arrive as bus events: success dismisses progress
 * and pops the screen, an incorrect password shows its error after a one-second Timer delay, and
 * any other error shows a connection toast.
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
import com.ralvirex.premiumapp3.ui.fragments.userprofile.ChangeFirstNameFragment
import com.ralvirex.premiumapp3.utils.Timer
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel
import com.ralvirex.premiumapp3.viewmodels.post

import org.greenrobot.eventbus.Subscribe

class ChangeFirstNameViewModel : BaseViewModel() {

    val changeFirstNameErrorLiveData = MutableLiveData<Unit>()
    val firstNamePasswordErrorLiveData = MutableLiveData<Unit>()
    val confirmEnabledLiveData = MutableLiveData<Boolean>()

    //region Fields
    private var firstName = ""
    private var password = ""
    //endregion

    //region Base
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Both fields start empty, so on first start confirm is posted as false; after edits it
        // reflects the last input.
        confirmEnabledLiveData.post(
            firstName.isNotEmpty() &&
                    password.isNotEmpty()
        )
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
    }
    //endregion

    //region Bus
    @Subscribe
    fun handle(event: EVENT_SAVE_PROFILE_RESPONSE) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        PresentationController.popBackStack()
    }

    @Subscribe
    fun handle(event: EVENT_SAVE_PROFILE_ERROR) {
        // Progress stays up during the one-second Timer delay, until onInvalidPassword dismisses
        // it.
        if (event.isIncorrectPassword)
            Timer.schedule(1000) { onInvalidPassword() }
        else {
            // Every other error is reported as a connection problem, and no error LiveData is
            // posted for it.
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
            EVENT_UI_SHOW_TOAST(
                R.string.error_connection_mobile,
                R.string.error_check_and_try_again
            )
        }
    }
    //endregion

    //region Actions
    fun confirmNameClicked() {
        // Nothing here checks the enable condition again, so the blank check below is what stops
        // whitespace-only names.
        hideKeyboardLiveData.post()
        val newFirstName = firstName.trim()
        when {
            // The comparison is made after trimming, so "Ann " matches a stored "Ann". Because
            // this check comes before the blank check, a blank entry matching an empty stored name
            // gets the current-name error.
            newFirstName == ProfileController.firstName -> {
                EVENT_UI_SHOW_TOAST(
                    R.string.error_name_current,
                    R.string.error_check_and_try_again
                )
                changeFirstNameErrorLiveData.post()
            }
            newFirstName.isBlank() -> {
                EVENT_UI_SHOW_TOAST(
                    R.string.error_no_name,
                    R.string.error_check_and_try_again
                )
                changeFirstNameErrorLiveData.post()
            }
            else -> {
                EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
                ProfileController.saveProfile(firstName = newFirstName, oldPassword = password)
            }
        }
    }

    /**
     * Each edit passes both values together. Enabling tests the untrimmed name, so "  " enables
     * confirm even though the confirm step rejects it.
     */
    fun onAfterTextChanged(firstName: String, password: String) {
        EVENT_UI_HIDE_TOAST(true)
        this.firstName = firstName
        this.password = password
        confirmEnabledLiveData.post(
            firstName.isNotEmpty() &&
                    password.isNotEmpty()
        )
    }

    /**
     * Does nothing unless visible is true.
     */
    fun onBackClicked(visible: Boolean) {
        if (visible) {
            hideKeyboardLiveData.post()
            PresentationController.popBackStack()
        }
    }

    /**
     * Runs from the Timer callback and posts firstNamePasswordErrorLiveData so the view can react
     * to the wrong password.
     */
    private fun onInvalidPassword() {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        EVENT_UI_SHOW_TOAST(R.string.invalid_password, R.string.invalid_password_message)
        firstNamePasswordErrorLiveData.post()
    }
    //endregion

    companion object {
        fun show(tag: String) {
            PresentationController.show(ChangeFirstNameFragment(), tag)
        }
    }
}
