/*
 * Keeps the signed-in user's profile in one process-wide object, starts account tasks from the
 * feed package, and reacts on the event bus when each task reports back. The public methods start
 * a task such as login, auto-login, registration, profile save, password change, validation codes
 * or image upload. The matching @Subscribe handler receives that same task with a state, then
 * either updates shared state (userProfile, Tasks.token, PreferencesController values, updateUrl,
 * ServiceController flags) or raises a UI event. A successful login, auto-login or registration
 * stores the token and profile before the post-login steps run, because those steps read profile.
 * Log-out and initialise events clear the profile and update URL, so profile and the getters built
 * on it need a stored profile.
 */
package com.ralvirex.premiumapp3.services

import android.graphics.Bitmap
import android.os.Bundle

import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.events.EVENT_ACCOUNT_VERIFICATION_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_CHANGE_PASSWORD_ERROR
import com.ralvirex.premiumapp3.events.EVENT_CHANGE_PASSWORD_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_CONFIRM_VALIDATION_CODE_ERROR
import com.ralvirex.premiumapp3.events.EVENT_CONFIRM_VALIDATION_CODE_FOR_EMAIL_ERROR
import com.ralvirex.premiumapp3.events.EVENT_CONFIRM_VALIDATION_CODE_FOR_EMAIL_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_CONFIRM_VALIDATION_CODE_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_DELETE_ACCOUNT_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_GET_PASSWORD_VALIDATION
import com.ralvirex.premiumapp3.events.EVENT_INITIALISE
import com.ralvirex.premiumapp3.events.EVENT_LOGIN_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_LOG_OUT
import com.ralvirex.premiumapp3.events.EVENT_PROFILE_IMAGE
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW
import com.ralvirex.premiumapp3.events.EVENT_REGISTER_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_SAVE_PROFILE_ERROR
import com.ralvirex.premiumapp3.events.EVENT_SAVE_PROFILE_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_SEND_PASSWORD_EMAIL_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_UPLOAD_PASSENGER_IMAGE_ERROR
import com.ralvirex.premiumapp3.events.EVENT_UPLOAD_PASSENGER_IMAGE_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_VALIDATE_EMAIL_ADDRESS
import com.ralvirex.premiumapp3.events.EVENT_VALIDATE_TELEPHONE
import com.ralvirex.premiumapp3.feed.AccountVerification
import com.ralvirex.premiumapp3.feed.ChangePassword
import com.ralvirex.premiumapp3.feed.ConfirmValidationCode
import com.ralvirex.premiumapp3.feed.ConfirmValidationCodeForEmail
import com.ralvirex.premiumapp3.feed.DeleteProfile
import com.ralvirex.premiumapp3.feed.GetMyProfile
import com.ralvirex.premiumapp3.feed.GetPasswordValidationRegex
import com.ralvirex.premiumapp3.feed.Login
import com.ralvirex.premiumapp3.feed.Register
import com.ralvirex.premiumapp3.feed.RegisterDeviceForToken
import com.ralvirex.premiumapp3.feed.SaveProfile
import com.ralvirex.premiumapp3.feed.SendPasswordEmail
import com.ralvirex.premiumapp3.feed.SendValidationCode
import com.ralvirex.premiumapp3.feed.UnRegisterDeviceForToken
import com.ralvirex.premiumapp3.feed.UploadPassengerImage
import com.ralvirex.premiumapp3.feed.ValidateEmailAddress
import com.ralvirex.premiumapp3.feed.ValidateTelephone
import com.ralvirex.premiumapp3.feeddata.UserProfile
import com.ralvirex.premiumapp3.services.wallets.WalletController
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.FormatUtility
import com.ralvirex.premiumapp3.utils.Tasks
import com.jalvibex.library.Jalvibex
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging

import java.util.Calendar

import org.greenrobot.eventbus.Subscribe

/**
 * As a Kotlin object, this has a single instance that is created on first access, which is also
 * when the init block registers it with the bus.
 */
object ProfileController {

    /**
     * Non-null view of userProfile. The !! throws when no profile is stored, so callers check
     * isLoggedIn() first; every getter below goes through this one.
     */
    val profile: UserProfile
        get() = userProfile!!
    private var userProfile: UserProfile? = null
    /**
     * Set only when a login or GetMyProfile failure reports an out-of-date version, and cleared on
     * log-out and initialise.
     */
    var updateUrl: String? = null
    val fullName: String
        get() = profile.fullName
    val userName: String?
        get() = profile.userName
    val lastName: String?
        get() = profile.lastName
    val firstName: String?
        get() = profile.firstName
    val telephone: String?
        get() = profile.telephone
    val userId: Int?
        get() = profile.userId
    /**
     * Needs both a stored profile and a token held by Tasks. For example, a token cleared by
     * signOut makes this false even while the profile is still set.
     */
    fun isLoggedIn(): Boolean =
        userProfile != null && Tasks.hasToken()

    /**
     * Runs the steps shared by manual and automatic sign-in. It must come after userProfile is
     * set, because setupCrashlytics reads profile. The auto flag picks "AUTO" or "SIGN_IN" for
     * analytics and passes !auto as the second booking-list argument.
     */
    private fun loggedIn(auto: Boolean) {

        setupCrashlytics()

        // setup login event
        val extras = Bundle()
        extras.putBoolean(FirebaseAnalytics.Param.SUCCESS, true)
        extras.putString(FirebaseAnalytics.Param.METHOD, if (auto) "AUTO" else "SIGN_IN")
        ApplicationInstance.analytics.logEvent(FirebaseAnalytics.Event.LOGIN, extras)
        // Fetching the device token is asynchronous, so registration happens later in its callback
        // and only if the user is still logged in then.
        sendFirebaseFetchDeviceToken()

        // always fetch payment methods
        WalletController.getPaymentMethods()

        // send update booking list request
        BookingListController.sendGetAppBookingList(true, !auto, true)

        // send UI state request
        ServiceController.sendUIStateRequest()
    }

    /**
     * Does nothing unless logged in. With register false, the token is unregistered when present
     * and signOut runs either way, so a failed token fetch still ends the session.
     */
    private fun registerFirebaseToken(register: Boolean, deviceToken: String?) {
        if (isLoggedIn()) {
            if (register) {
                if (deviceToken != null) RegisterDeviceForToken.perform(deviceToken)
            } else {
                if (deviceToken != null) UnRegisterDeviceForToken.perform(deviceToken)
                signOut()
            }
        }
    }

    /**
     * The defaults come from the current profile, so a caller can change one field and send the
     * rest unchanged; working out those defaults needs a stored profile. The local profile changes
     * only when handleSaveProfile sees the task succeed.
     */
    fun saveProfile(username: String? = profile.userName,
                    firstName: String? = profile.firstName, lastName: String? = profile.lastName,
                    telephoneNumber: String? = profile.telephone, countryId: String? = profile.countryId, oldPassword: String? = null,
                    token: String? = null, termsAcceptedUpdate: Int? = null) {
        SaveProfile.perform(username, firstName, lastName, telephoneNumber,
                countryId, oldPassword, token, termsAcceptedUpdate)
    }

    /**
     * If the token task failed, reading result throws. The catch then leaves token null, so
     * registerFirebaseToken skips the device registration.
     */
    private fun sendFirebaseFetchDeviceToken() {
        if (isLoggedIn()) {
            val task = FirebaseMessaging.getInstance().token
            task.addOnCompleteListener {
                var token: String? = null
                try {
                    token = it.result as String
                } catch (ignored: Exception){}
                registerFirebaseToken(true, token)
            }
        }
    }

    /**
     * Attaches the user's identity to session and crash reports. A null userName becomes an empty
     * EMAIL key, and a null userId is sent as the text "null".
     */
    private fun setupCrashlytics() {
        Jalvibex.setAttribute("Name", profile.fullName)
        Jalvibex.setEmail(profile.userName)
        // setup crashlytics
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setUserId(profile.userId.toString())
        crashlytics.setCustomKey("EMAIL", profile.userName ?: "")
        crashlytics.setCustomKey("FULL_NAME", profile.fullName)
    }

    /**
     * Clearing autoLoginToken means the next sendAutoLoginRequest takes the username/password path
     * instead of GetMyProfile. EVENT_LOG_OUT then reaches handle(EVENT_LOG_OUT) here, which drops
     * the profile.
     */
    private fun signOut() {
        Jalvibex.clearAllAttributes()
        Tasks.clearToken()
        PreferencesController.autoLoginToken = ""
        EVENT_LOG_OUT()
    }

    fun changePassword(hashPassword: String, clearPassword: String, oldPassword: String) {
        ChangePassword.perform(hashPassword, clearPassword, oldPassword)
    }

    fun deleteAccount(password: String, reason: String) {
        DeleteProfile.perform(password, reason)
    }

    fun getPasswordValidationRules(email: String? = null) {
        GetPasswordValidationRegex.perform(email)
    }

    /**
     * On success, the server's isSuccess flag is forwarded with no task. On failure or timeout,
     * false is sent together with the task itself so the listener can inspect it; other states are
     * ignored.
     */
    @Subscribe
    fun handle(event: DeleteProfile) {
        when (event.state) {
            Tasks.State.SUCCESS -> EVENT_DELETE_ACCOUNT_RESPONSE(event.payload.isSuccess, null)
            Tasks.State.FAILED,
            Tasks.State.TIMEOUT -> EVENT_DELETE_ACCOUNT_RESPONSE(false, event)
            else -> {
            }
        }
    }

    /**
     * Handlers in this object receive nothing until this registration has run on first access.
     */
    init {
        Bus.registerSubscriber(this)
    }

    /**
     * The progress view shown by sendAccountVerificationRequest is dismissed for every state
     * delivered here. Success forwards the payload, and failure or timeout sends null.
     */
    @Subscribe
    fun handle(event: AccountVerification) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        when (event.state) {
            Tasks.State.SUCCESS -> EVENT_ACCOUNT_VERIFICATION_RESPONSE(event.payload)
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> EVENT_ACCOUNT_VERIFICATION_RESPONSE(null)
            else -> {}
        }
    }

    /**
     * All three final states forward the payload, so the listener judges the outcome from its
     * content. The telephone number and country are sent back so the reply can be matched to the
     * input.
     */
    @Subscribe
    fun handle(event: ValidateTelephone) {
        when (event.state) {
            Tasks.State.SUCCESS, Tasks.State.FAILED, Tasks.State.TIMEOUT -> EVENT_VALIDATE_TELEPHONE(event.payload, event.telephone, event.countryId)
            else -> {}
        }
    }

    /**
     * Log-out and initialise both reset the two nullable fields, which makes isLoggedIn() false
     * from here on.
     */
    @Subscribe
    fun handle(event: EVENT_LOG_OUT) {
        updateUrl = null
        userProfile = null
    }

    @Subscribe
    fun handle(event: EVENT_INITIALISE) {
        updateUrl = null
        userProfile = null
    }

    /**
     * initial is true for automatic sign-in, which raises no EVENT_LOGIN_RESPONSE and dismisses no
     * progress view, since only sendLoginRequest shows one.
     */
    @Subscribe
    fun handleLogin(login: Login) {
        ServiceController.loginAttempted = true
        val initial = login.isAutoSignIn
        val extras = Bundle()
        when (login.state) {
            Tasks.State.SUCCESS -> {
                val loginResult = login.payload
                // The stored username and password are replaced by the server token, so later
                // auto-logins go through GetMyProfile. Token and profile are set before
                // initialiseUserPreferences and loggedIn, which both read profile and
                // isLoggedIn().
                PreferencesController.autoLoginPassword = ""
                PreferencesController.autoLoginUserName = ""
                PreferencesController.autoLoginToken = loginResult.content.token!!
                PreferencesController.passengerImageDate = Calendar.getInstance()
                Tasks.token = loginResult.content.token
                userProfile = loginResult.content.profile
                PreferencesController.initialiseUserPreferences(profile.userName!!)
                loggedIn(initial)
                if (!initial) EVENT_LOGIN_RESPONSE(loginResult)
            }

            Tasks.State.FAILED, Tasks.State.TIMEOUT -> {
                if (!initial) EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
                // Credentials are cleared only when a payload exists and the version is current. A
                // version rejection, or a failure with no payload such as a timeout, keeps them so
                // auto-login can try again.
                if (login.isPayloadInitialised && !login.payload.isVersionOutOfDate) {
                    PreferencesController.autoLoginPassword = ""
                    PreferencesController.autoLoginUserName = ""
                    Tasks.clearToken()
                }
                // Example: with a payload whose isVersionOutOfDate is true, isUpdateRequired
                // becomes true, updateUrl takes payload.url and METHOD is "AUTO_UPGRADE" or
                // "SIGN_IN_UPGRADE". With no payload, it is false and METHOD is "AUTO" or
                // "SIGN_IN".
                ServiceController.isUpdateRequired = login.isPayloadInitialised && login.payload.isVersionOutOfDate
                if (ServiceController.isUpdateRequired) {
                    updateUrl = login.payload.url
                    extras.putBoolean(FirebaseAnalytics.Param.SUCCESS, false)
                    extras.putString(FirebaseAnalytics.Param.METHOD, if (initial) "AUTO_UPGRADE" else "SIGN_IN_UPGRADE")
                } else {
                    extras.putBoolean(FirebaseAnalytics.Param.SUCCESS, false)
                    extras.putString(FirebaseAnalytics.Param.METHOD, if (initial) "AUTO" else "SIGN_IN")
                }
                ApplicationInstance.analytics.logEvent(FirebaseAnalytics.Event.LOGIN, extras)
                // The UI state request goes out after a failed attempt as well, the same as after
                // a success.
                ServiceController.sendUIStateRequest()
                // The listener gets null when the failure carried no payload.
                if (!initial) EVENT_LOGIN_RESPONSE(if (login.isPayloadInitialised) login.payload else null)
            }
            else -> {
            }
        }
    }

    /**
     * Restores a session from the stored token. It is always treated as automatic, so no login
     * response event is raised, and loggedIn(true) logs "AUTO".
     */
    @Subscribe
    fun handleGetMyProfile(getMyProfile: GetMyProfile) {
        ServiceController.loginAttempted = true
        val extras = Bundle()
        when (getMyProfile.state) {
            Tasks.State.SUCCESS -> {

                val loginResult = getMyProfile.payload
                PreferencesController.passengerImageDate = Calendar.getInstance()
                // This response carries only the profile, so the token that was sent is the one
                // put back into Tasks.
                Tasks.token = PreferencesController.autoLoginToken
                userProfile = loginResult.profile
                PreferencesController.initialiseUserPreferences(profile.userName!!)
                loggedIn(true)
            }

            Tasks.State.FAILED, Tasks.State.TIMEOUT -> {
                // Only the stored token is cleared here; the stored username and password are left
                // alone.
                if (getMyProfile.isPayloadInitialised && !getMyProfile.payload.isVersionOutOfDate) {
                    PreferencesController.autoLoginToken = ""
                    Tasks.clearToken()
                }
                ServiceController.isUpdateRequired = getMyProfile.isPayloadInitialised && getMyProfile.payload.isVersionOutOfDate
                if (ServiceController.isUpdateRequired) {
                    updateUrl = getMyProfile.payload.url
                    extras.putBoolean(FirebaseAnalytics.Param.SUCCESS, false)
                    extras.putString(FirebaseAnalytics.Param.METHOD, "AUTO_UPGRADE")
                } else {
                    extras.putBoolean(FirebaseAnalytics.Param.SUCCESS, false)
                    extras.putString(FirebaseAnalytics.Param.METHOD, "AUTO")
                }
                ApplicationInstance.analytics.logEvent(FirebaseAnalytics.Event.LOGIN, extras)
                ServiceController.sendUIStateRequest()
            }
            else -> {
            }
        }
    }

    /**
     * The second flag can be true only on failure, when the task reports that no account has that
     * email.
     */
    @Subscribe
    fun handleSendPasswordEmail(sendPasswordEmail: SendPasswordEmail) {
        when (sendPasswordEmail.state) {
            Tasks.State.SUCCESS -> EVENT_SEND_PASSWORD_EMAIL_RESPONSE(true, false)
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> EVENT_SEND_PASSWORD_EMAIL_RESPONSE(false, sendPasswordEmail.isNoAccountWithEmail())
            else -> {
            }
        }
    }

    /**
     * Success marks login and the booking list as attempted, and starts the events cycle. Unlike
     * loggedIn, it requests no booking list or UI state and sets isDeliveryHintDismissed.
     */
    @Subscribe
    fun handleRegister(register: Register) {
        val extras = Bundle()
        when (register.state) {
            Tasks.State.SUCCESS -> {

                val result = register.payload!!
                ServiceController.loginAttempted = true
                ServiceController.setBookingListAttempted(true)
                PreferencesController.autoLoginToken = result.content.token!!
                Tasks.token = result.content.token
                userProfile = result.userProfile
                PreferencesController.initialiseUserPreferences(profile.userName!!)
                setupCrashlytics()
                PreferencesController.isDeliveryHintDismissed = true
                extras.putBoolean(FirebaseAnalytics.Param.SUCCESS, true)
                extras.putString(FirebaseAnalytics.Param.METHOD, "REGISTER")
                ApplicationInstance.analytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, extras)
                sendFirebaseFetchDeviceToken()
                EventController.startEventsCycle()
                WalletController.getPaymentMethods()
                EVENT_REGISTER_RESPONSE(result, true)
            }

            Tasks.State.FAILED, Tasks.State.TIMEOUT -> {
                // Resetting loginAttempted undoes nothing set earlier, since only the success
                // branch sets it. The payload passed on may be null.
                ServiceController.loginAttempted = false
                extras.putBoolean(FirebaseAnalytics.Param.SUCCESS, false)
                extras.putString(FirebaseAnalytics.Param.METHOD, "REGISTER")
                ApplicationInstance.analytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, extras)
                EVENT_REGISTER_RESPONSE(register.payload, false)
            }
            else -> {
            }
        }
    }

    /**
     * Failure reports only whether the code was wrong; on success the listener gets the payload
     * content.
     */
    @Subscribe
    fun handleConfirmValidationCode(confirmValidationCode: ConfirmValidationCode) {
        when (confirmValidationCode.state) {
            Tasks.State.SUCCESS -> EVENT_CONFIRM_VALIDATION_CODE_RESPONSE(confirmValidationCode.payload.content)
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> EVENT_CONFIRM_VALIDATION_CODE_ERROR(confirmValidationCode.isIncorrectCode())
            else -> {
            }
        }
    }

    @Subscribe
    fun handleConfirmValidationCodeForEmailCode(confirmValidationCodeForEmail: ConfirmValidationCodeForEmail) {
        when (confirmValidationCodeForEmail.state) {
            Tasks.State.SUCCESS -> EVENT_CONFIRM_VALIDATION_CODE_FOR_EMAIL_RESPONSE(confirmValidationCodeForEmail.payload.content)
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> EVENT_CONFIRM_VALIDATION_CODE_FOR_EMAIL_ERROR(confirmValidationCodeForEmail.isIncorrectCode())
            else -> {
            }
        }
    }

    /**
     * Success refreshes the image date and caches the uploaded bitmap through ImageController.
     * Every other delivered state raises the error event.
     */
    @Subscribe
    fun handleUploadPassengerImage(uploadPassengerImage: UploadPassengerImage) {
        if (uploadPassengerImage.state == Tasks.State.SUCCESS) {
            PreferencesController.passengerImageDate = Calendar.getInstance()
            ImageController.addProfileBitmap(uploadPassengerImage.bitmap)
            EVENT_UPLOAD_PASSENGER_IMAGE_RESPONSE()
        } else EVENT_UPLOAD_PASSENGER_IMAGE_ERROR()
    }

    @Subscribe
    fun handleSaveProfile(saveProfile: SaveProfile) {
        when (saveProfile.state) {
            Tasks.State.SUCCESS -> {

                // This runs before profile.userName is overwritten, so the profile still holds the
                // previous name while preferences move to the new one.
                PreferencesController.migrateUserPreferences(saveProfile.userName!!)
                profile.firstName = saveProfile.firstName
                profile.lastName = saveProfile.lastName
                profile.userName = saveProfile.userName
                profile.telephone = saveProfile.telephone
                profile.countryId = saveProfile.countryId
                // A terms update is applied only when the save carried one, and it is converted to
                // Int for termsVersionAccepted.
                saveProfile.termsUpdateAccepted?.let {
                    profile.termsVersionAccepted = it.toInt()
                }
                // raise the completed event
                EVENT_SAVE_PROFILE_RESPONSE()
            }
            // The two flags tell the listener whether the email was already taken or the old
            // password was wrong.
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> EVENT_SAVE_PROFILE_ERROR(saveProfile.isEmailInUse(), saveProfile.isIncorrectPassword())
            else -> {
            }
        }
    }

    @Subscribe
    fun handleChangePassword(changePassword: ChangePassword) {
        when (changePassword.state) {
            Tasks.State.SUCCESS -> {
                EVENT_CHANGE_PASSWORD_RESPONSE()
            }
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> EVENT_CHANGE_PASSWORD_ERROR(changePassword.isIncorrectPassword())
            else -> {
            }
        }
    }

    /**
     * The email is always sent back. On failure, content is forwarded only when it was
     * initialised, otherwise null.
     */
    @Subscribe
    fun handleValidateEmailAddress(validateEmailAddress: ValidateEmailAddress) {
        when (validateEmailAddress.state) {
            Tasks.State.SUCCESS -> {
                EVENT_VALIDATE_EMAIL_ADDRESS(validateEmailAddress.payload.content, validateEmailAddress.email)
            }
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> {
                if (validateEmailAddress.isContentInitialised) EVENT_VALIDATE_EMAIL_ADDRESS(validateEmailAddress.payload.content, validateEmailAddress.email)
                else EVENT_VALIDATE_EMAIL_ADDRESS(null, validateEmailAddress.email)
            }
            else -> {
            }
        }
    }

    /**
     * Sends null rules on failure or timeout, along with the email the request was made for, if
     * any.
     */
    @Subscribe
    fun handleGetPasswordValidationRules(getPasswordValidationRegex: GetPasswordValidationRegex) {
        when (getPasswordValidationRegex.state) {
            Tasks.State.SUCCESS -> {
                EVENT_GET_PASSWORD_VALIDATION(getPasswordValidationRegex.payload.content, getPasswordValidationRegex.email)
            }
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> EVENT_GET_PASSWORD_VALIDATION(null, getPasswordValidationRegex.email)
            else -> {
            }
        }
    }

    /**
     * If hashing gives null, the listener gets a null response at once and no progress view is
     * shown. Otherwise the view shown here is dismissed in handle(AccountVerification); both the
     * hash and the plain password go to the task.
     */
    fun sendAccountVerificationRequest(password: String) {
        val passwordMD5 = FormatUtility.getMD5String(password)
        if (passwordMD5 != null) {
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
            AccountVerification.perform(passwordMD5, password)
        } else EVENT_ACCOUNT_VERIFICATION_RESPONSE(null)
    }

    /**
     * Clears any token held by Tasks, so isLoggedIn() stays false until a handler stores a new
     * one. A stored token is preferred; otherwise the stored username and password are used with
     * the auto flag set.
     */
    fun sendAutoLoginRequest() {
        Tasks.clearToken()
        if (PreferencesController.autoLoginToken.isNotEmpty()) GetMyProfile.perform(PreferencesController.autoLoginToken)
        else Login.perform(PreferencesController.autoLoginUserName, PreferencesController.autoLoginPassword, true)
    }

    /**
     * Public entry point for signing out. If not logged in, nothing happens, including no signOut.
     */
    fun sendFirebaseFetchDeviceTokenForUnregister() {
        if (isLoggedIn()) {
            val task = FirebaseMessaging.getInstance().token
            task.addOnCompleteListener {
                var token: String? = null
                try {
                    token = it.result as String
                } catch (ignored: Exception){}
                registerFirebaseToken(false, token)
            }
        }
    }

    /**
     * Resets the timeout flag and shows progress; handleLogin dismisses that view only on failure
     * or timeout.
     */
    fun sendLoginRequest(username: String, password: String) {
        ServiceController.timedOut = false
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
        Tasks.clearToken()
        Login.perform(username, password, false)
    }

    /**
     * EVENT_PROFILE_IMAGE fires right away, before the upload result arrives, so the new image can
     * be shown whatever the outcome.
     */
    fun sendPassengerImageData(thumb: Bitmap) {
        UploadPassengerImage.perform(thumb)
        // send bus event with the image
        EVENT_PROFILE_IMAGE(thumb)
    }

    fun sendPasswordEmail(emailAddress: String) {
        SendPasswordEmail.perform(emailAddress)
    }

    fun sendPinRequest(phoneNumber: String?, email: String?) {
        SendValidationCode.perform(phoneNumber, email)
    }

    /**
     * Both the clear and the hashed password are passed on, and any old token is cleared first, as
     * in the login paths.
     */
    fun sendRegisterRequest(fullName: String, email: String, clearPassword: String, password: String, phoneNo: String, countryId: String, token: String) {
        Tasks.clearToken()
        Register.perform(fullName, email, clearPassword, password, phoneNo, countryId, token)
    }

    fun sendValidatePinForEmailRequest(phoneNumber: String?, code: String?) {
        ConfirmValidationCodeForEmail.perform(phoneNumber, code)
    }

    fun sendValidatePinRequest(phoneNumber: String?, email: String?, code: String?) {
        ConfirmValidationCode.perform(phoneNumber, email, code)
    }

    /**
     * The result arrives in handleValidateEmailAddress, which sends the same email back to the
     * listener.
     */
    fun validateEmailAddress(email: String) {
        ValidateEmailAddress.perform(email)
    }

    /**
     * The result arrives in handle(ValidateTelephone), which sends the telephone and country back.
     */
    fun validateTelephone(telephone: String, countryId: String?) {
        ValidateTelephone.perform(telephone, countryId)
    }
}
