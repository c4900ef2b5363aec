/*
 * Runs the change-telephone screen. It keeps the typed telephone, password and country id, and
 * pushes display state to the fragment through LiveData. On confirm it checks the number locally,
 * prefixes the country dial code, and then asks ProfileController to validate it, opens the SMS
 * code screen, or saves the profile. Results come back as event-bus events to the @Subscribe
 * handlers, which dismiss progress, show toasts, navigate or mark fields as errors. Values that
 * must survive a trip to other screens live in the inherited parameters bundle: onCreate restores
 * from it, and onStart reapplies a picked country and saves when a validation token is present.
 */
package com.ralvirex.premiumapp3.viewmodels.userprofile

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_COUNTRY_CODES_READY
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW
import com.ralvirex.premiumapp3.events.EVENT_SAVE_PROFILE_ERROR
import com.ralvirex.premiumapp3.events.EVENT_SAVE_PROFILE_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_UI_HIDE_TOAST
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.events.EVENT_VALIDATE_TELEPHONE
import com.ralvirex.premiumapp3.services.CountrySelectionController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.ProfileController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.services.data.CountryEntry
import com.ralvirex.premiumapp3.ui.fragments.CountryPickerFragment
import com.ralvirex.premiumapp3.ui.fragments.userprofile.ChangeTelephoneFragment
import com.ralvirex.premiumapp3.ui.fragments.userprofile.ChangeValidationCodeFragment
import com.ralvirex.premiumapp3.utils.ValidationUtility
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel
import com.ralvirex.premiumapp3.viewmodels.post
import org.greenrobot.eventbus.Subscribe

class ChangeTelephoneViewModel : BaseViewModel() {


    /**
     * The fragment observes these streams, and the view model writes them through the imported
     * post helper; the Unit streams act as one-shot triggers.
     */
    val countryCodeReadyLiveData = MutableLiveData<Boolean>()
    val enableConfirmLiveData = MutableLiveData<Boolean>()
    val countryEntryLiveData = MutableLiveData<CountryEntry>()
    val telephoneTextColourLiveData = MutableLiveData<Int>()
    val animateTelephoneErrorLiveData = MutableLiveData<Unit>()
    val telephoneLiveData = MutableLiveData<String>()
    val passwordLiveData = MutableLiveData<String>()
    val telephoneContainerStrokeColourLiveData = MutableLiveData<Int>()
    val passwordErrorLiveData = MutableLiveData<Boolean>()
    val removeFocusLiveData = MutableLiveData<Unit>()


    /**
     * Both colours are resolved once, at construction, from the application context. The error
     * colour marks the telephone field, and the default colour restores its text when the user
     * types again.
     */
    private val errorColour = ContextCompat.getColor(ApplicationInstance.context, R.color.red)
    private val defaultEditTextColour = ContextCompat.getColor(ApplicationInstance.context, R.color.darkTextBody)
    
    
    /**
     * These fields hold the working input, which is not read back from LiveData. They stay empty
     * until onCreate restores them from parameters or the user types.
     */
    private var telephone = ""
    private var password = ""
    private var countryId = ""

    /**
     * Bound to the main looper, so the delayed invalid-password feedback runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Waits 1000 ms, then dismisses the progress view, shows the invalid-password toast and flags
     * the password field as an error.
     */
    private fun onInvalidPassword() {
        handler.postDelayed({
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)

            EVENT_UI_SHOW_TOAST(
                    ApplicationInstance.context.getString(R.string.invalid_password),
                    ApplicationInstance.context.getString(R.string.invalid_password_message)
            )

            setPasswordErrorState()
        }, 1000)
    }

    private fun setPasswordErrorState() {
        passwordErrorLiveData.post(true)
    }

    /**
     * Sets both the stroke and the text to the error colour and fires the shake trigger. Typing
     * resets the text colour, and focus changes replace the stroke.
     */
    private fun setTelephoneErrorState() {
        telephoneContainerStrokeColourLiveData.post(errorColour)
        telephoneTextColourLiveData.post(errorColour)

        animateTelephoneErrorLiveData.post()
    }

    /**
     * Replays every piece of state, so a recreated view matches the fields. For example, telephone
     * "612" with an empty password posts false for the confirm button even when country codes are
     * ready.
     */
    private fun setUiState() {
        telephoneLiveData.post(telephone)
        passwordLiveData.post(password)
        countryEntryLiveData.post(CountrySelectionController.getCountryEntry(countryId))
        countryCodeReadyLiveData.post(SettingsController.countryCodesReady)
        enableConfirmLiveData.post(
            telephone.isNotEmpty() &&
            password.isNotEmpty() &&
            SettingsController.countryCodesReady
        )
    }

    companion object {
        //Params
        const val PARAM_TELEPHONE = "telephone"
        const val PARAM_PASSWORD = "password"
        const val PARAM_COUNTRY_ID = "PARAM_COUNTRY_ID"
        const val PARAM_TELEPHONE_WITHOUT_DIALING_CODE = "telephoneWithoutDialingCode"

        //Show Fragment
        fun show(tag: String) {
            // Presents a new ChangeTelephoneFragment under the caller's tag.
            PresentationController.show(
                fragment = ChangeTelephoneFragment(),
                tag = tag,
            )
        }
    }


    // Events

    /*      Save profile     */
    @Subscribe
    fun handle(event: EVENT_SAVE_PROFILE_RESPONSE) {
        // A successful save closes the progress view and leaves the screen.
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        PresentationController.popBackStack()
    }

    @Subscribe
    fun handle(event: EVENT_SAVE_PROFILE_ERROR) {
        // An incorrect password takes the delayed error path; any other save failure shows a
        // connection toast immediately.
        when {
            event.isIncorrectPassword -> {
                onInvalidPassword()
            }
            else -> {
                EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)

                EVENT_UI_SHOW_TOAST(
                        ApplicationInstance.context.getString(R.string.error_connection_mobile),
                        ApplicationInstance.context.getString(R.string.error_check_and_try_again)
                )
            }
        }
    }

    @Subscribe
    fun handle(event: EVENT_VALIDATE_TELEPHONE) {
        // A payload content of true means the number was rejected, and false means it was
        // accepted. A null payload or content makes both flags false and falls through to the
        // connection-error branch.
        val isTelephoneInvalid = event.payload?.content == true
        val isTelephoneValid = event.payload?.content == false

        // Recording the validated number lets a later confirm with the same number skip
        // validation.
        parameters.putString(PARAM_TELEPHONE, event.telephone)

        when {
            // When SMS validation is configured, the code timeout is cleared and the code screen
            // gets the whole bundle. Otherwise the profile is saved straight away, and the
            // progress view stays up until the save response or error handler dismisses it.
            isTelephoneValid && SettingsController.validationMethod.isSms -> {
                EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)

                parameters.putSerializable("codeTimeout", null)
                ChangeValidationCodeFragment.show(parameters)
            }
            isTelephoneValid -> {
                ProfileController.saveProfile(
                        telephoneNumber = parameters.getString(PARAM_TELEPHONE),
                        countryId = parameters.getString(PARAM_COUNTRY_ID),
                        oldPassword = parameters.getString(PARAM_PASSWORD)
                )
            }
            isTelephoneInvalid -> {
                EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)

                EVENT_UI_SHOW_TOAST(
                        R.string.error_mobile_unique,
                        R.string.error_check_and_try_again
                )

                setTelephoneErrorState()
            }
            else -> {
                EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)

                EVENT_UI_SHOW_TOAST(
                        R.string.error_connection_mobile,
                        R.string.error_check_and_try_again
                )

                setTelephoneErrorState()
            }
        }
    }

    /*       UI Interaction      */
    fun onBackClicked(visible: Boolean) {
        // Back does nothing unless the caller reports the screen as visible.
        if (visible) {
            hideKeyboardLiveData.post()
            PresentationController.popBackStack()
        }
    }

    fun onConfirmTelephoneNumberClicked() {
        // The number is checked after trimming. If it fails, nothing is sent; the user sees an
        // error toast and the field is marked.
        if (ValidationUtility.isTelephoneNumber(telephone.trim())) {

            parameters.run {
                // Stores the raw input and country so that onCreate can restore them if this view
                // model is created again with this bundle.
                putString(PARAM_TELEPHONE_WITHOUT_DIALING_CODE, telephone)
                putString(PARAM_COUNTRY_ID, countryId)
            }

            hideKeyboardLiveData.post()

            val dialCode = CountrySelectionController.getCountryEntry(countryId).dialCode
            // Leading zeros are stripped before the dial code is prefixed. For example, dial code
            // "+44" and input " 07700 " trim to "07700", drop the zero to "7700", and give
            // "+447700".
            val telephoneWithDialCode = dialCode + telephone.trim().replace("^0+".toRegex(), "")

            when {
                // Re-entering the number already on the profile is rejected without contacting the
                // server.
                ProfileController.telephone == telephoneWithDialCode -> {
                    EVENT_UI_SHOW_TOAST(
                            R.string.error_mobile_current,
                            R.string.error_check_and_try_again
                    )

                    setTelephoneErrorState()
                }
                else -> {
                    // Compares against the number stored by the last validation event, defaulting
                    // to empty when no validation has stored one.
                    val hasTelephoneChanged = parameters.getString(PARAM_TELEPHONE, "") != telephoneWithDialCode

                    // The password is kept in the bundle so that the code screen path and the
                    // token save in onStart can send it as oldPassword.
                    parameters.putString(PARAM_PASSWORD, password)

                    when {
                        hasTelephoneChanged -> {
                            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
                            ProfileController.validateTelephone(
                                    telephone = telephoneWithDialCode,
                                    countryId = countryId
                            )
                        }
                        // Telephone hasn't changed
                        SettingsController.validationMethod.isSms -> {
                            ChangeValidationCodeFragment.show(parameters)
                        }
                        else -> {
                            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
                            ProfileController.saveProfile(
                                    telephoneNumber = telephoneWithDialCode,
                                    countryId = countryId,
                                    oldPassword = password
                            )
                        }
                    }
                }
            }
        } else {
            EVENT_UI_SHOW_TOAST(
                    R.string.error_mobile,
                    R.string.error_check_and_try_again
            )

            setTelephoneErrorState()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // Each field is restored only when its key exists, so absent keys leave the empty
        // defaults.
        if (parameters.containsKey(PARAM_TELEPHONE_WITHOUT_DIALING_CODE)) {
            telephone = parameters.getString(PARAM_TELEPHONE_WITHOUT_DIALING_CODE, "")
        }
        if (parameters.containsKey(PARAM_PASSWORD)) {
            password = parameters.getString(PARAM_PASSWORD, "")
        }
        if (parameters.containsKey(PARAM_COUNTRY_ID)) {
            countryId = parameters.getString(PARAM_COUNTRY_ID, "")
        }
    }

    /**
     * Clears focus before opening the picker. The chosen country is picked up from
     * CountrySelectionController in onStart.
     */
    fun onDialCodeClicked() {
        removeFocusLiveData.post()
        CountryPickerFragment.show()
    }

    /**
     * Any edit hides the visible toast and recomputes whether confirm is allowed.
     */
    fun onPasswordInputChange(password: String) {
        EVENT_UI_HIDE_TOAST(shouldAnimateHide = true)

        this.password = password

        enableConfirmLiveData.post(
            telephone.isNotEmpty() &&
            password.isNotEmpty() &&
            SettingsController.countryCodesReady
        )
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        // A pending picker selection replaces countryId and is cleared so it applies once. If no
        // country has been set, the default country is used.
        CountrySelectionController.selectedCountryID?.let {
            countryId = it
            CountrySelectionController.clear()
        }
        if (countryId.isEmpty()) countryId = CountrySelectionController.defaultCountryID

        setUiState()

        EVENT_SET_ACTION_BAR_TITLE(
                navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK
        )

        EVENT_SHOW_MAP(
                show = false
        )

        // If the bundle carries a "validationToken", the profile is saved with the number, country
        // and password stored earlier plus that token. This runs on each onStart for which the key
        // is present.
        if (parameters.containsKey("validationToken")) {
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
            ProfileController.saveProfile(
                telephoneNumber = parameters.getString(PARAM_TELEPHONE),
                countryId = parameters.getString(PARAM_COUNTRY_ID),
                oldPassword = parameters.getString(PARAM_PASSWORD),
                token = parameters.getString("validationToken")
            )
        }
    }

    /**
     * The focus stroke uses the configured secondary colour and the blur stroke is transparent;
     * both overwrite an error stroke.
     */
    fun onTelephoneFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            telephoneContainerStrokeColourLiveData.post(SettingsController.secondaryColour)
        } else {
            telephoneContainerStrokeColourLiveData.post(Color.TRANSPARENT)
        }
    }

    /**
     * Typing restores the normal text colour and reapplies the focused stroke, which together
     * clear the error marking from setTelephoneErrorState.
     */
    fun onTelephoneInputChange(telephone: String) {
        EVENT_UI_HIDE_TOAST(shouldAnimateHide = true)

        this.telephone = telephone

        telephoneTextColourLiveData.post(defaultEditTextColour)

        enableConfirmLiveData.post(
            telephone.isNotEmpty() &&
            password.isNotEmpty() &&
            SettingsController.countryCodesReady
        )

        onTelephoneFocusChanged(true)
    }

    @Subscribe
    fun handle(event: EVENT_COUNTRY_CODES_READY) {
        // Only the ready flag is re-posted here. Confirm enablement updates on the next setUiState
        // call or input change.
        countryCodeReadyLiveData.post(SettingsController.countryCodesReady)
    }
}
