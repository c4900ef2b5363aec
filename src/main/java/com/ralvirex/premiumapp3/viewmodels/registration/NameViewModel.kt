package com.ralvirex.premiumapp3.viewmodels.registration

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_UI_HIDE_TOAST
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.fragments.registration.NameFragment
import com.ralvirex.premiumapp3.ui.fragments.registration.SignUpCredentialsFragment
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel
import com.ralvirex.premiumapp3.viewmodels.post

class NameViewModel : BaseViewModel() {

    val setFirstNameErrorLiveData = MutableLiveData<String?>()
    val setLastNameErrorLiveData = MutableLiveData<String?>()
    val firstNameLiveData = MutableLiveData<String>()
    val lastNameLiveData = MutableLiveData<String>()
    val confirmEnabledLiveData = MutableLiveData<Boolean>()

    private var firstName = ""
    private var lastName = ""

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        firstName = parameters.getString(PARAM_FIRST_NAME, "")
        lastName = parameters.getString(PARAM_LAST_NAME, "")
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        // After an SMS validation there is no going back to the code
        EVENT_SET_ACTION_BAR_TITLE(navigationMode =
            if (SettingsController.validationMethod.isSms) EVENT_SET_ACTION_BAR_TITLE.NavigationMode.NONE
            else EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)

        post(firstNameLiveData, firstName)
        post(lastNameLiveData, lastName)
        post(confirmEnabledLiveData, canConfirm())
    }

    fun onTextChanged(firstNameText: String, lastNameText: String) {
        EVENT_UI_HIDE_TOAST(true)
        firstName = firstNameText
        lastName = lastNameText
        post(setFirstNameErrorLiveData, null)
        post(setLastNameErrorLiveData, null)
        post(confirmEnabledLiveData, canConfirm())
    }

    fun onBackClicked(isVisible: Boolean, activity: FragmentActivity) {
        if (!isVisible) return

        post(hideKeyboardLiveData)
        if (SettingsController.validationMethod.isSms)
            activity.moveTaskToBack(true)
        else
            PresentationController.popBackStack()
    }

    fun onConfirmClicked() {
        post(hideKeyboardLiveData)
        if (firstName.isBlank() || lastName.isBlank()) {
            EVENT_UI_SHOW_TOAST(R.string.error_no_name, R.string.error_check_and_try_again)
            if (firstName.isBlank()) post(setFirstNameErrorLiveData, "")
            if (lastName.isBlank()) post(setLastNameErrorLiveData, "")
            return
        }

        parameters.putString(PARAM_FIRST_NAME, firstName.trim())
        parameters.putString(PARAM_LAST_NAME, lastName.trim())
        SignUpCredentialsFragment.show(parameters)
    }

    private fun canConfirm() = firstName.isNotBlank() && lastName.isNotBlank()

    companion object {
        const val PARAM_FIRST_NAME = "firstName"
        const val PARAM_LAST_NAME = "lastName"

        fun show(input: Bundle, fragmentTag: String) {
            PresentationController.show(NameFragment(), fragmentTag, input)
        }
    }
}
