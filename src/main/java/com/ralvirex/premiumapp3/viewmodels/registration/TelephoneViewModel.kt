/*
 * Runs the telephone-entry screen used in registration and in the forgot-email flow. It holds the
 * typed number and the chosen country, pushes screen state out through LiveData, and picks the
 * next screen. Confirming builds the full number from the country's dial code. It then either asks
 * ProfileController to validate that number or, if it equals the number already accepted, moves
 * straight on. An EVENT_VALIDATE_TELEPHONE handled here turns the validation answer into the next
 * fragment or an error. The typed number and country id are written into parameters on back and
 * confirm, and onCreate reads them back.
 */
package com.ralvirex.premiumapp3.viewmodels.registration

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_COUNTRY_CODES_READY
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_UI_HIDE_TOAST
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.events.EVENT_VALIDATE_TELEPHONE
import com.ralvirex.premiumapp3.services.CountrySelectionController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.ProfileController
import com.ralvirex.premiumapp3.services.ServiceController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.services.data.CountryEntry
import com.ralvirex.premiumapp3.ui.fragments.CountryPickerFragment
import com.ralvirex.premiumapp3.ui.fragments.registration.NameFragment
import com.ralvirex.premiumapp3.ui.fragments.registration.TelephoneFragment
import com.ralvirex.premiumapp3.ui.fragments.registration.ValidationCodeFragment
import com.ralvirex.premiumapp3.utils.ValidationUtility
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel
import com.ralvirex.premiumapp3.viewmodels.post
import org.greenrobot.eventbus.Subscribe

class TelephoneViewModel : BaseViewModel() {

    /**
     * Events
     */
    val countryCodeReadyLiveData = MutableLiveData<Boolean>()

    /**
     * Data
     */
    val countryEntryLiveData = MutableLiveData<CountryEntry>()
    /**
     * Posted only in forgot-email mode, from setUiState.
     */
    val descriptionLiveData = MutableLiveData<String>()
    /**
     * True only when the input is non-empty and SettingsController reports the country codes as
     * ready.
     */
    val enableConfirmLiveData = MutableLiveData<Boolean>()

    /**
     * UI
     */
    val containerStrokeColourLiveData = MutableLiveData<Int>()
    val telephoneTextColourLiveData = MutableLiveData<Int>()
    /**
     * Carries no value; each post is a trigger for the error animation.
     */
    val animateTelephoneErrorLiveData = MutableLiveData<Unit>()
    val telephoneLiveData = MutableLiveData<String>()

    /**
     * Both colours are resolved once, when the view model is built.
     */
    private val errorColour = ContextCompat.getColor(ApplicationInstance.context, R.color.red)
    private val defaultEditTextColour = ContextCompat.getColor(ApplicationInstance.context, R.color.darkTextBody)

    /**
     * Holds the number exactly as typed, without the dial code and untrimmed; it is trimmed only
     * when validated and combined.
     */
    private var telephone = ""
    /**
     * Stays empty until onCreate restores it or onStart fills it from the picker selection or the
     * default country.
     */
    private var countryId = ""

    companion object {
        const val POP_TO_TAG: String = "POP_TO_TAG"
        const val PARAM_TELEPHONE: String = "telephone"
        const val PARAM_TELEPHONE_WITHOUT_DIALING_CODE: String = "telephoneWithoutDialingCode"
        const val PARAM_COUNTRY_ID: String = "countryID"
        const val PARAM_FORGOT_EMAIL: String = "forgotEmail"

        /**
         * Sets the registering flag before the fragment is presented; the forgot-email flag and
         * pop-to tag travel in the fragment's arguments.
         */
        fun show(forgotMyEmail: Boolean, popToTag: String, tag: String) {
            ServiceController.setRegistering(true)

            val fragment = TelephoneFragment()
            val args = Bundle()
            args.putBoolean(PARAM_FORGOT_EMAIL, forgotMyEmail)
            args.putString(POP_TO_TAG, popToTag)

            PresentationController.show(fragment, tag, args)
        }
    }

    @Subscribe
    fun handle(event: EVENT_VALIDATE_TELEPHONE) {
        // Dismisses the progress view first, whatever the outcome.
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)

        val bundle = parameters

        val forgotMyEmail = bundle.getBoolean(PARAM_FORGOT_EMAIL, false)
        val mobileIsUnique = event.payload?.content == true
        val mobileIsNotUnique = event.payload?.content == false

        // PARAM_TELEPHONE is stored only in the two cases that move forward. onConfirmClicked
        // compares against it to skip validating the same number again.
        if ((mobileIsUnique && forgotMyEmail) || (mobileIsNotUnique && !forgotMyEmail)) {
            bundle.putString(PARAM_TELEPHONE, event.telephone)
        }

        when {
            // Branch order matters: both forgot-email cases are tested first, so the later
            // mobileIsUnique branch only handles normal registration.
            mobileIsUnique && forgotMyEmail -> {
                // Puts a null codeTimeout into the bundle before it is passed to
                // ValidationCodeFragment.
                bundle.putSerializable("codeTimeout", null)
                ValidationCodeFragment.show(bundle)
            }
            mobileIsNotUnique && forgotMyEmail -> {
                EVENT_UI_SHOW_TOAST(R.string.error_mobile_unlinked, R.string.error_check_and_try_again)
                setErrorState()
            }
            mobileIsUnique -> {
                EVENT_UI_SHOW_TOAST(R.string.error_mobile_unique, R.string.error_check_and_try_again)
                setErrorState()
            }
            mobileIsNotUnique && SettingsController.validationMethod.isSms -> {
                bundle.putSerializable("codeTimeout", null)
                ValidationCodeFragment.show(bundle)
            }
            mobileIsNotUnique -> NameFragment.show(bundle)
            else -> {
                EVENT_UI_SHOW_TOAST(R.string.error_connection_mobile, R.string.error_check_and_try_again)
            }
        }
    }

    /**
     * Does nothing unless visible is true. Otherwise it saves the current number and country into
     * parameters before popping the back stack.
     */
    fun onBackClicked(visible: Boolean) {
        if (visible) {
            post(hideKeyboardLiveData)
            parameters.putString(PARAM_TELEPHONE_WITHOUT_DIALING_CODE, telephone)
            parameters.putString(PARAM_COUNTRY_ID, countryId)
            PresentationController.popBackStack()
        }
    }

    fun onConfirmClicked() {
        // Validation runs on the trimmed text, but the untrimmed text is what gets stored in
        // parameters.
        if (ValidationUtility.isTelephoneNumber(telephone.trim())) {
            parameters.putString(PARAM_TELEPHONE_WITHOUT_DIALING_CODE, telephone)
            parameters.putString(PARAM_COUNTRY_ID, countryId)

            post(hideKeyboardLiveData)
            val countryItem = CountrySelectionController.getCountryEntry(countryId)
            val dialingCode = countryItem.dialCode
            // The trimmed input loses its leading zeros before the dial code is prefixed. For
            // example, with dial code "+44" and input " 0071 ", the result is "+4471".
            val telephoneWithDialingCode =
                dialingCode + telephone.trim().replace("^0+".toRegex(), "")

            // With no PARAM_TELEPHONE stored yet, the empty default never matches, so the first
            // confirm always validates.
            val telephoneIsNew = parameters.getString(PARAM_TELEPHONE, "") != telephoneWithDialingCode
            if (telephoneIsNew) {
                EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
                ProfileController.validateTelephone(telephoneWithDialingCode, countryId)
            } else if (SettingsController.validationMethod.isSms) {
                ValidationCodeFragment.show(parameters)
            } else {
                NameFragment.show(parameters)
            }
        } else {
            EVENT_UI_SHOW_TOAST(R.string.error_mobile, R.string.error_check_and_try_again)
            setErrorState()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // Restores the values saved by onBackClicked or onConfirmClicked, only when they are
        // present in parameters.
        if (parameters.containsKey(PARAM_TELEPHONE_WITHOUT_DIALING_CODE)) {
            telephone = parameters.getString(PARAM_TELEPHONE_WITHOUT_DIALING_CODE, "")
        }

        if (parameters.containsKey(PARAM_COUNTRY_ID)) {
            countryId = parameters.getString(PARAM_COUNTRY_ID, "")
        }
    }

    fun onDialCodeContainerClicked() {
        CountryPickerFragment.show()
    }

    fun onFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            post(containerStrokeColourLiveData, SettingsController.secondaryColour)
        } else {
            // Zero is posted as the stroke colour when focus is lost.
            post(containerStrokeColourLiveData, 0)
        }
    }

    fun onInputChanged(changedText: String) {
        // Any edit hides the toast and resets the error colours; the onFocusChanged(true) call
        // puts the focused stroke colour back in place of the error stroke.
        EVENT_UI_HIDE_TOAST(true)
        telephone = changedText
        post(enableConfirmLiveData, changedText.isNotEmpty() && SettingsController.countryCodesReady)
        post(telephoneTextColourLiveData, defaultEditTextColour)
        onFocusChanged(true)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        // A country chosen in the picker is taken once and then cleared, so a later onStart does
        // not apply it again.
        CountrySelectionController.selectedCountryID?.also {
            countryId = it
            CountrySelectionController.clear()
        }

        // Falls back to the default country when nothing was restored or picked.
        if (countryId.isEmpty()) {
            countryId = CountrySelectionController.defaultCountryID
        }

        setUiState()
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
    }

    private fun setErrorState() {
        post(containerStrokeColourLiveData, errorColour)
        post(telephoneTextColourLiveData, errorColour)
        post(animateTelephoneErrorLiveData)
    }

    /**
     * Republishes the whole screen state from the stored fields; it is called on each onStart.
     */
    private fun setUiState() {
        post(telephoneLiveData, telephone)
        post(countryEntryLiveData, CountrySelectionController.getCountryEntry(countryId))
        post(countryCodeReadyLiveData, SettingsController.countryCodesReady)
        post(enableConfirmLiveData, telephone.isNotEmpty() && SettingsController.countryCodesReady)

        if (parameters.getBoolean(PARAM_FORGOT_EMAIL, false)) {
            post(descriptionLiveData, ApplicationInstance.context.getString(R.string.forgot_email_telephone_screen_description))
        }
    }

    @Subscribe
    fun handle(event: EVENT_COUNTRY_CODES_READY) {
        post(countryCodeReadyLiveData, SettingsController.countryCodesReady)
    }
}
