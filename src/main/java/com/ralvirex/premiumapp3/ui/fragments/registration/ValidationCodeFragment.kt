/*
 * Drives the screen where the user enters a PIN sent to their phone or email, and moves on once
 * the PIN is confirmed. On view creation it sends a PIN request unless a saved deadline exists. It
 * then runs a countdown that keeps resend disabled until that deadline passes. In SMS mode it also
 * registers a broadcast receiver and starts SMS user consent, so an incoming message can fill in
 * and submit the code. Confirmation results arrive as bus events: errors show a toast, and success
 * unregisters the receiver and opens the next fragment. The deadline is kept through saved state
 * and back navigation under PARAM_CODE_TIMEOUT.
 */
package com.ralvirex.premiumapp3.ui.fragments.registration

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat

import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.ValidationCodeBinding
import com.ralvirex.premiumapp3.events.EVENT_CONFIRM_VALIDATION_CODE_ERROR
import com.ralvirex.premiumapp3.events.EVENT_CONFIRM_VALIDATION_CODE_FOR_EMAIL_ERROR
import com.ralvirex.premiumapp3.events.EVENT_CONFIRM_VALIDATION_CODE_FOR_EMAIL_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_CONFIRM_VALIDATION_CODE_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_INSETS
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_UI_HIDE_TOAST
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.ProfileController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.utils.AnimationUtility
import com.ralvirex.premiumapp3.utils.TextWatcher
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.mikepenz.iconics.utils.colorInt

import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern

import org.greenrobot.eventbus.Subscribe

class ValidationCodeFragment : BaseFragment<ValidationCodeBinding>(), View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Absolute wall-clock deadline in milliseconds after which resend is enabled again. Null means
     * no deadline was sent or restored, which makes onViewCreated request a new PIN.
     */
    private var timeoutTime: Long? = null
    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so timeoutTask
     * runs on that thread.
     */
    private val handler = Handler()
    /**
     * Only assigned in SMS mode; it stays null otherwise, and unregisterSMSReceiver checks for
     * that.
     */
    private var validationCodeSMSReceiver: BroadcastReceiver? = null

    /**
     * On each edit it hides any toast and switches between the empty-field italic font and the
     * filled font. It enables confirm only from four characters on: "123" keeps it disabled and
     * "1234" enables it.
     */
    private val textWatcher = object : TextWatcher() {
        override fun afterTextChanged(s: Editable) {
            EVENT_UI_HIDE_TOAST(true)

            if (binding.validationCode.length == 0) {
                binding.validationCode.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_bold_italic)
            } else {
                binding.validationCode.typeface = ResourcesCompat.getFont(requireContext(), R.font.ralvirex_bold)
            }

            binding.validationCodeConfirm.isEnabled = binding.validationCode.length > 3
        }
    }

    /**
     * updateTimeout re-posts this runnable while time remains, which forms the countdown loop;
     * onDestroyView removes it.
     */
    private val timeoutTask = Runnable {
        updateTimeout()
    }

    /**
     * The "forgotEmail" flag picks the request: email recovery sends only telephone and code,
     * while the normal flow also sends newEmail. The reply arrives as one of the
     * CONFIRM_VALIDATION_CODE events handled below.
     */
    private fun confirmCode(code: String?) {
        if (parameters.getBoolean("forgotEmail", false)) {
            ProfileController.sendValidatePinForEmailRequest(parameters.getString("telephone"), code)
        } else {
            ProfileController.sendValidatePinRequest(parameters.getString("telephone"), parameters.getString("newEmail"), code)
        }
    }

    /**
     * Any exception from registering is ignored, so consent is still started. The receiver only
     * accepts broadcasts from senders holding SmsRetriever.SEND_PERMISSION, and a null sender to
     * startSmsUserConsent allows a message from any number.
     */
    private fun listenForValidationCodeSMS() {
        try {
            requireActivity().registerReceiver(
                validationCodeSMSReceiver,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null
            )
        } catch (e: Exception) {
        }

        val client = SmsRetriever.getClient(requireContext())
        client.startSmsUserConsent(null)
    }

    /**
     * Requests a PIN and sets a fresh deadline of now plus sendValidationCodeBtnDisabledTime; for
     * example, 30000 gives a 30-second countdown. The toast is shown only for user-triggered
     * resends.
     */
    private fun sendCode(isCodeResent: Boolean) {
        if (isCodeResent) {
            Toast.makeText(context, R.string.validate_code_resend, Toast.LENGTH_LONG).show()
        }

        ProfileController.sendPinRequest(parameters.getString("telephone"), parameters.getString("newEmail"))

        timeoutTime = System.currentTimeMillis() + SettingsController.sendValidationCodeBtnDisabledTime
        updateTimeout()
    }

    /**
     * Exceptions are swallowed because this runs from both success handlers and onDestroyView, so
     * it can be reached more than once.
     */
    private fun unregisterSMSReceiver() {
        if (validationCodeSMSReceiver != null) {
            try {
                requireActivity().unregisterReceiver(validationCodeSMSReceiver)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Does nothing without a deadline or once the view is gone. Otherwise it shows the remaining
     * whole seconds, where toSeconds floors and coerceAtLeast keeps 400 ms left showing 1 rather
     * than 0.
     */
    private fun updateTimeout() {
        timeoutTime?.let { timeoutTime ->
            if (_binding != null) {
                val systemTime = System.currentTimeMillis()
                val timerValue = timeoutTime - systemTime

                if (timerValue > 0) {
                    binding.timer.visibility = View.VISIBLE
                    binding.timer.text = getString(
                        R.string.validation_code_timout_in_seconds,
                        TimeUnit.MILLISECONDS.toSeconds(timerValue).coerceAtLeast(1)
                    )
                    binding.resendCode.isEnabled = false

                    // Schedules the next tick about 100 ms past the next whole second of the
                    // system clock. For example, now % 1000 = 250 gives a delay of 850, so the
                    // displayed second changes cleanly.
                    val timeoutInterval = 1100 - systemTime % 1000
                    handler.postDelayed(timeoutTask, timeoutInterval)
                } else {
                    // Deadline reached: resend is enabled and the timer is hidden, and no further
                    // tick is posted.
                    binding.resendCode.isEnabled = true
                    binding.timer.visibility = View.GONE
                }
            }
        }
    }

    /**
     * isInvalidCode chooses between the wrong-code message and the general failure message.
     */
    @Subscribe
    fun handleConfirmValidationCodeError(validationCodeError: EVENT_CONFIRM_VALIDATION_CODE_ERROR) {
        if (validationCodeError.isInvalidCode) {
            EVENT_UI_SHOW_TOAST(R.string.error_validation_code, R.string.error_check_and_try_again)
        } else {
            EVENT_UI_SHOW_TOAST(R.string.validation_code_error, R.string.error_check_and_try_again)
        }

        // An empty error is set on the field; the message itself goes to the toast.
        binding.validationCode.error = ""
    }

    /**
     * Same handling as above, for the email-recovery confirmation.
     */
    @Subscribe
    fun handleConfirmValidationCodeForEmailError(validationCodeForEmailError: EVENT_CONFIRM_VALIDATION_CODE_FOR_EMAIL_ERROR) {
        if (validationCodeForEmailError.isInvalidCode) {
            EVENT_UI_SHOW_TOAST(R.string.error_validation_code, R.string.error_check_and_try_again)
        } else {
            EVENT_UI_SHOW_TOAST(R.string.validation_code_error, R.string.error_check_and_try_again)
        }

        binding.validationCode.error = ""
    }

    @Subscribe
    fun handleConfirmValidationCodeForEmailResponse(validationCodeForEmailResponse: EVENT_CONFIRM_VALIDATION_CODE_FOR_EMAIL_RESPONSE) {
        unregisterSMSReceiver()
        _binding.hideKeyboard()
        parameters.putString("email", validationCodeForEmailResponse.email)
        // Dropping the saved deadline means a later visit built from these parameters requests a
        // new PIN. POP_TO_TAG must be present, or the !! throws.
        parameters.remove(PARAM_CODE_TIMEOUT)
        ForgotEmailDisplayFragment.show(validationCodeForEmailResponse.email, parameters.getString("POP_TO_TAG")!!)
    }

    @Subscribe
    fun handleConfirmValidationCodeResponse(validationCodeResponse: EVENT_CONFIRM_VALIDATION_CODE_RESPONSE) {
        unregisterSMSReceiver()
        _binding.hideKeyboard()
        // The token is stored for later screens. The next screen depends on the validation method:
        // SMS goes to NameFragment, otherwise SignUpContractFragment.
        parameters.putString(PARAM_TOKEN, validationCodeResponse.token)
        parameters.remove(PARAM_CODE_TIMEOUT)

        if (SettingsController.validationMethod.isSms) {
            NameFragment.show(parameters)
        } else {
            SignUpContractFragment.show(parameters)
        }
    }

    @Subscribe
    fun handleEventInset(eventInsets: EVENT_INSETS? = null) {
        if (_binding != null && PresentationController.hasInsets) {
            binding.root.setPadding(0, PresentationController.insets.systemWindowInsetTop, 0, 0)
        }
    }

    /**
     * Handles the consent screen's result. On RESULT_OK with a message that matches the PIN
     * pattern, it fills the field and submits. Every other outcome, such as cancel or no match,
     * restarts listening.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (_binding != null && requestCode == REQUEST_VALIDATION_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null && data.extras != null) {
                val message = data.extras!!.getString(SmsRetriever.EXTRA_SMS_MESSAGE)

                if (message != null) {
                    val pinPattern: Pattern = Pattern.compile(YOUR_PIN_REGEX)
                    val matcher: Matcher = pinPattern.matcher(message)

                    // matches() needs the whole message to fit, and "." does not cross line
                    // breaks. So "Your PIN is 4821" yields "4821", but any text before the prefix
                    // or a second line fails.
                    if (matcher.matches()) {
                        val pin = matcher.group(1)!!

                        binding.validationCode.text = pin
                        confirmCode(pin)
                        return
                    }
                }
            }

            listenForValidationCodeSMS()
        }
    }

    override fun onBackKeyPressed() {
        if (isVisible) {
            _binding.hideKeyboard()

            // Stores the deadline in parameters before leaving. onViewCreated reads this key back
            // when saved state lacks it, and a non-null value there skips sending a new PIN.
            parameters.putSerializable(PARAM_CODE_TIMEOUT, timeoutTime)
            PresentationController.popBackStack()
        }
    }

    override fun onClick(v: View?) {
        if (_binding != null) {
            if (v == binding.resendCode) {
                sendCode(true)
            } else if (v == binding.validationCodeConfirm) {
                confirmCode(binding.validationCode.text)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ValidationCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Stops SMS listening and countdown ticks before the view is torn down, since both touch the
     * binding.
     */
    override fun onDestroyView() {
        unregisterSMSReceiver()
        handler.removeCallbacks(timeoutTask)

        super.onDestroyView()
    }

    /**
     * The IME Go action submits only when confirm is enabled, meaning four or more characters.
     * Returning false lets default handling run.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_GO && binding.validationCodeConfirm.isEnabled) {
            confirmCode(binding.validationCode.text)
            return true
        }

        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(PARAM_CODE_TIMEOUT, timeoutTime)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        handleEventInset()

        // The description names the phone number in SMS mode, otherwise the new email address.
        val validationMethod = SettingsController.validationMethod
        if (validationMethod.isSms) {
            binding.validationDescription.text =
                getString(R.string.validation_code_description, parameters.getString("telephone"))
        } else {
            binding.validationDescription.text =
                getString(R.string.validation_code_description, parameters.getString("newEmail"))
        }
        binding.validationCode.setCustomTextWatcher(textWatcher)
        binding.validationCode.setCustomEditorAction(this)
        binding.resendCode.setOnClickListener(this)

        if (validationMethod.isSms) {
            // SUCCESS launches the consent intent, whose result comes back in onActivityResult.
            // TIMEOUT starts listening again, and other statuses are ignored.
            validationCodeSMSReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                        val extras = intent.extras!!
                        val status = extras[SmsRetriever.EXTRA_STATUS] as Status

                        when (status.statusCode) {
                            CommonStatusCodes.SUCCESS -> try {
                                startActivityForResult(
                                    extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT),
                                    REQUEST_VALIDATION_CODE
                                )
                            } catch (e: ActivityNotFoundException) {
                            }
                            CommonStatusCodes.TIMEOUT -> listenForValidationCodeSMS()
                        }
                    }
                }
            }

            listenForValidationCodeSMS()
        }

        // Saved instance state takes precedence over parameters when restoring the deadline.
        if (savedInstanceState?.containsKey(PARAM_CODE_TIMEOUT) == true) {
            timeoutTime = savedInstanceState.getSerializable(PARAM_CODE_TIMEOUT) as Long?
        } else if (parameters.containsKey(PARAM_CODE_TIMEOUT)) {
            timeoutTime = parameters.getSerializable(PARAM_CODE_TIMEOUT) as Long?
        }

        // With no deadline a new PIN is requested, which starts the countdown; otherwise the
        // existing countdown resumes without resending.
        if (timeoutTime == null) {
            sendCode(false)
        } else {
            updateTimeout()
        }

        binding.validationCodeConfirm.setCardBackgroundColor(SettingsController.primaryColourStateList)
        binding.validationCodeConfirm.setOnClickListener(this)
        binding.validationCodeConfirm.isSelected = true
        // Confirm starts disabled; only the text watcher enables it.
        binding.validationCodeConfirm.isEnabled = false

        binding.validationCodeConfirmIcon.icon?.colorInt = SettingsController.primaryContrastColour

        // The empty-field italic font is set only on a fresh view, not when restoring.
        if (savedInstanceState == null) {
            binding.validationCode.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_bold_italic)
        }

        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
    }

    override fun setupAnimations() {
        AnimationUtility.setupRegisterAnimations(
            this,
            R.id.validationBackground,
            R.id.validationTitle,
            R.id.validationDescription,
            R.id.validationCode,
            R.id.resendLayout,
            R.id.validationCodeConfirm
        )
    }

    override fun getFragmentTag() = FRAGMENT_TAG

    companion object {
        const val FRAGMENT_TAG = "ValidationCodeFragment"
        const val PARAM_CODE_TIMEOUT = "codeTimeout"
        const val PARAM_TOKEN = "validationToken"

        /**
         * Request code that onActivityResult matches for the consent screen.
         */
        private const val REQUEST_VALIDATION_CODE = 29789
        /**
         * Group 1 captures everything after the prefix as the PIN.
         */
        const val YOUR_PIN_REGEX = "Your PIN is (.*)"

        /**
         * Shows the fragment with input as its parameters, which must carry "telephone" and,
         * depending on the flow, "newEmail" or "forgotEmail".
         */
        fun show(input: Bundle) {
            PresentationController.show(ValidationCodeFragment(), FRAGMENT_TAG, input)
        }
    }
}
