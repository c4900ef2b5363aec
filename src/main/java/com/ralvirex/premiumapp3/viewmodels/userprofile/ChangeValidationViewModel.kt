/*
 * Drives the screen that confirms a new email or telephone with a PIN. On start it posts the UI
 * state, then either requests a PIN or resumes the countdown from a stored deadline, and asks the
 * view to listen for SMS retriever broadcasts when the validation method is SMS. The deadline is
 * kept in the shared parameters bundle under PARAM_CODE_TIMEOUT, so a restarted screen resumes the
 * remaining time instead of requesting a new code. Consent intents from received SMS go to the
 * view, and the view's result returns through onSMSResult, which extracts the PIN and calls
 * confirmCode. Server replies arrive as event-bus events: success clears the deadline, stores the
 * token and pops back, while an error re-arms SMS listening and shows a toast.
 */
package com.ralvirex.premiumapp3.viewmodels.userprofile

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Toast

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_CONFIRM_VALIDATION_CODE_ERROR
import com.ralvirex.premiumapp3.events.EVENT_CONFIRM_VALIDATION_CODE_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_UI_HIDE_TOAST
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.ProfileController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.fragments.userprofile.ChangeValidationCodeFragment
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel
import com.ralvirex.premiumapp3.viewmodels.post
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

import java.util.regex.Pattern

import org.greenrobot.eventbus.Subscribe

class ChangeValidationViewModel : BaseViewModel() {
    companion object {
        private const val ONE_SECOND = 1000L
        /**
         * 60 × 1000 = 60000 ms, the countdown length that every call to sendCode restarts.
         */
        private const val TIMEOUT_DURATION = 60 * ONE_SECOND
        const val PARAM_CODE_TIMEOUT = "codeTimeout"
        const val PARAM_TOKEN = "validationToken"
        /**
         * Used with matches(), so the whole message must fit: "Your PIN is 4821" yields group 1 =
         * "4821", but text before the phrase or a line break after it makes the match fail.
         */
        const val YOUR_PIN_REGEX = "Your PIN is (.*)"

        fun show(input: Bundle, tag: String) {
            PresentationController.show(ChangeValidationCodeFragment(), tag, input)
        }
    }

    /**
     * Both callbacks post the remaining time recomputed from the stored deadline rather than
     * millisUntilFinished, so the value follows the wall clock; at finish it is whatever is left
     * by then, normally zero or just below.
     */
    class TickCountDownTimer(val viewModel: ChangeValidationViewModel, remainingTime: Long) :
        CountDownTimer(remainingTime, ONE_SECOND) {
        override fun onFinish() {
            viewModel.timeoutTimeLiveData.post(viewModel.remainingTime)
        }

        override fun onTick(millisUntilFinished: Long) {
            viewModel.timeoutTimeLiveData.post(viewModel.remainingTime)
        }
    }

    val canSubmitLiveData = MutableLiveData<Boolean>()
    val smsValidationLiveData = MutableLiveData<String>()
    val timeoutTimeLiveData = MutableLiveData<Long>()
    val validationCodeSetLiveData = MutableLiveData<String>()
    val validationCodeErrorLiveData = MutableLiveData<Boolean>()
    val onSmsReceivedLiveData = MutableLiveData<Intent>()
    val onReceiverSetLiveData = MutableLiveData<Boolean>()
    /**
     * Current PIN entry, written by onTextChanged and by a successful onSMSResult, and sent by
     * confirmCode.
     */
    private var code: String = ""
    private var countdown: CountDownTimer? = null

    private val email: String? get() = parameters.getString("newEmail")
    private val isSms: Boolean get() = SettingsController.validationMethod.isSms
    private val phoneNumber: String? get() = parameters.getString("telephone")

    /**
     * Deadline minus now, e.g. a deadline of now+60000 read 15 s later gives 45000; with no
     * deadline it uses 0 and the result is a large negative number, so no timer starts.
     */
    private val remainingTime: Long
        get() {
            val timeout: Long = timeoutTime ?: 0L
            return timeout - System.currentTimeMillis()
        }

    /**
     * Backed by the parameters bundle so it outlives this object; assigning null clears it, which
     * makes setUpTimeOut request a fresh code.
     */
    private var timeoutTime: Long?
        get() = parameters.getSerializable(PARAM_CODE_TIMEOUT) as Long?
        set(value) {
            parameters.putSerializable(PARAM_CODE_TIMEOUT, value)
        }

    /**
     * Exposed for the view to register; it forwards every broadcast to onReceive.
     */
    val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            this@ChangeValidationViewModel.onReceive(intent)
        }
    }

    private fun onReceive(intent: Intent) {
        // Broadcasts are ignored unless SMS validation is active and the action is the SMS
        // retriever's.
        if (isSms && SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras: Bundle? = intent.extras
            val status: Status? = extras?.get(SmsRetriever.EXTRA_STATUS) as Status?
            val consentIntent: Intent? = intent.extras?.get(SmsRetriever.EXTRA_CONSENT_INTENT) as Intent?
            val statusCode: Int? = status?.statusCode
            // SUCCESS hands the consent intent to the view, TIMEOUT asks the view to listen again,
            // and any other status is dropped.
            when (statusCode) {
                CommonStatusCodes.SUCCESS -> onSmsReceivedLiveData.post(consentIntent)
                CommonStatusCodes.TIMEOUT -> onReceiverSetLiveData.post(true)
            }
        }
    }

    /**
     * Asks the view to (re)start listening for the SMS retriever broadcast
     */
    private fun registerSMSReceiver() {
        if (isSms) {
            onReceiverSetLiveData.post(true)
        }
    }

    private fun setUiState() {
        validationCodeSetLiveData.post(code)
        // Submit is enabled only above three characters: "123" stays disabled, "1234" enables it.
        canSubmitLiveData.post(code.length > 3)
        // Shows where the code went: the phone number for SMS, otherwise the email, or an empty
        // string when that parameter is missing.
        smsValidationLiveData.post(if (isSms) phoneNumber ?: "" else email ?: "")
    }

    private fun unregisterSMSReceiver() {
        if (isSms) {
            onReceiverSetLiveData.post(false)
        }
    }

    /**
     * If no time out is set for this VM, a new code is requested from the server
     * Otherwise, we need to reset our countdown with the remaining time
     */
    private fun setUpTimeOut() {
        // A null deadline means no code has been requested yet or the last one was confirmed.
        if (timeoutTime == null) {
            sendCode(false)
        }
        else {
            updateCountdown()
        }
    }

    private fun updateCountdown() {
        // Cancelling first keeps an old timer from posting alongside the new one.
        countdown?.cancel()

        // The value is posted even when it is zero or negative, so the view still receives the
        // expired state.
        if (remainingTime > 0) {
            countdown = TickCountDownTimer(this, remainingTime)
            countdown!!.start()
        }

        timeoutTimeLiveData.post(remainingTime)
    }

    fun confirmCode() {
        hideKeyboardLiveData.post()

        // Listening stops while the PIN is checked; the error handler turns it back on.
        ProfileController.sendValidatePinRequest(phoneNumber, email, code)
        unregisterSMSReceiver()
    }

    /**
     * When back is requested while visible, we show the previous state.
     */
    fun onBackClicked(isVisible: Boolean) {
        if (isVisible) {
            hideKeyboardLiveData.post()
            PresentationController.popBackStack()
        }
    }

    /**
     * Callback as a result of requesting a SMS auto retrieve, either extract and confirm the PIN
     * from the message, or listen for the SMS again
     */
    fun onSMSResult(resultCode: Int, data: Intent?) {
        val message = data?.extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE)

        // Only an OK result with a matching message confirms automatically; every other path falls
        // through and re-arms listening.
        if (resultCode == Activity.RESULT_OK && message != null) {
            val pattern = Pattern.compile(YOUR_PIN_REGEX)
            val matcher = pattern.matcher(message)
            if (matcher.matches()) {
                // group(1) is not null here, since the pattern's only group takes part in every
                // full match.
                code = matcher.group(1)!!

                validationCodeSetLiveData.post(code)
                confirmCode()
                return
            }
        }

        onReceiverSetLiveData.post(true)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
        // UI state is posted first; setUpTimeOut may then send a new code and post the countdown.
        setUiState()
        setUpTimeOut()
        registerSMSReceiver()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // The deadline stays in parameters, so the next onStart resumes from the time left.
        unregisterSMSReceiver()
        countdown?.cancel()
    }

    fun onTextChanged(changedText: String) {
        // Only a real change hides the toast and updates the submit state, so posting the same
        // text again has no effect.
        if (code != changedText) {
            EVENT_UI_HIDE_TOAST(true)
            code = changedText
            canSubmitLiveData.post(changedText.length > 3)
        }
    }

    fun sendCode(isCodeResent: Boolean) {
        if (isCodeResent) {
            // Shown only for a user-requested resend, not for the automatic first request.
            Toast.makeText(ApplicationInstance.context, R.string.validate_code_resend, Toast.LENGTH_LONG).show()
        }

        ProfileController.sendPinRequest(phoneNumber, email)

        timeoutTime = System.currentTimeMillis() + TIMEOUT_DURATION
        updateCountdown()
    }

    @Subscribe
    fun handle(event: EVENT_CONFIRM_VALIDATION_CODE_RESPONSE) {
        // Clearing the deadline means a later visit requests a new code; the token is left in
        // parameters for whoever reads them after the pop.
        timeoutTime = null

        parameters.putString(PARAM_TOKEN, event.token)
        PresentationController.popBackStack()
    }

    @Subscribe
    fun handle(event: EVENT_CONFIRM_VALIDATION_CODE_ERROR) {
        // Re-arms SMS listening that confirmCode turned off, then isInvalidCode picks the toast
        // title.
        registerSMSReceiver()

        if (event.isInvalidCode) {
            EVENT_UI_SHOW_TOAST(errorTitle = R.string.error_validation_code, errorDescription = R.string.error_check_and_try_again)
        }
        else {
            EVENT_UI_SHOW_TOAST(errorTitle = R.string.validation_code_error, errorDescription = R.string.error_check_and_try_again)
        }
    }
}
