/*
 * Shows the screen where the user enters an SMS validation code while changing profile data,
 * forwarding text edits, the keyboard GO action and button clicks to ChangeValidationViewModel.
 * The view model's LiveData streams drive every UI change, each routed through one dispatcher
 * object that picks a handler by an integer id. The view model also decides when the SMS Retriever
 * broadcast receiver is registered or removed and when a consent intent is launched, while the
 * fragment only makes the Android calls. The binding and the lifecycle link are made in
 * onCreateView, before onViewCreated sets the font, listeners and observers.
 */
package com.ralvirex.premiumapp3.ui.fragments.userprofile

import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionSet
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.ValidationCodeBinding
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.utils.SimpleActionListener
import com.ralvirex.premiumapp3.utils.SimpleTextWatcher
import com.ralvirex.premiumapp3.viewmodels.userprofile.ChangeValidationViewModel
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.mikepenz.iconics.utils.colorInt
import java.util.concurrent.TimeUnit

class ChangeValidationCodeFragment : BaseFragment<ValidationCodeBinding>(), View.OnClickListener {

    /**
     * Runs on every edit: the font is swapped first so it matches the new length, then the current
     * text goes to the view model.
     */
    private val textWatcher = SimpleTextWatcher {
        fixHashCode()
        viewModel.onTextChanged(binding.validationCode.text)
    }

    /**
     * Only IME_ACTION_GO submits, and only while the confirm button is enabled, so the keyboard
     * cannot get past the view model's canSubmit state. The returned flag reports whether the
     * action was handled.
     */
    private val actionListener = SimpleActionListener {
        val doSubmit = it == EditorInfo.IME_ACTION_GO && binding.validationCodeConfirm.isEnabled

        if (doSubmit) {
            viewModel.confirmCode()
        }
        return@SimpleActionListener doSubmit
    }

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment reaches the CREATED state. The result code and data go straight to the view
     * model.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { viewModel.onSMSResult(it.resultCode, it.data) }

    /**
     * NONE mode skips locking because the view model is only touched from main-thread callbacks.
     * setParameters runs once, on first access, which normally happens in onCreateView.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ChangeValidationViewModel::class.java).also { it.setParameters(parameters) }
    }

    /**
     * Passes isVisible so the view model can tell whether this screen is currently showing when
     * back is pressed.
     */
    override fun onBackKeyPressed() {
        viewModel.onBackClicked(isVisible)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ValidationCodeBinding.inflate(inflater, container, false)
        // Lets the view model react to this fragment's lifecycle events, such as pausing or
        // resuming its own work.
        lifecycle.addObserver(viewModel)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called before the listeners exist so the initial text, usually empty, already gets the
        // right font.
        fixHashCode()
        setupListeners()
        setupObservers()
    }

    /**
     * Chooses the font from the current length: an empty field, showing its hint, gets
     * roboto_bold_italic, and typing the first character (length 1) switches to ralvirex_bold.
     */
    private fun fixHashCode() {
        binding.validationCode.typeface = ResourcesCompat.getFont(requireContext(),
            if (binding.validationCode.length == 0) R.font.roboto_bold_italic else R.font.ralvirex_bold)
    }

    /**
     * Any exception from launching the consent intent is swallowed, so a failed launch leaves the
     * user on the screen to type the code by hand.
     */
    private fun launchSmsIntent(intent: Intent?) = try {
        resultLauncher.launch(intent)
    }
    catch (_: Exception) { }

    private fun setupListeners() {
        binding.validationCode.setCustomTextWatcher(textWatcher)
        binding.validationCode.setCustomEditorAction(actionListener)
        binding.resendCode.setOnClickListener(this)
        binding.validationCodeConfirm.setOnClickListener(this)
    }

    /**
     * Each LiveData gets its own Observer built for one handler id. Using viewLifecycleOwner drops
     * these observers when the view is destroyed and lets them re-attach if the view is recreated.
     */
    private fun setupObservers(){
        viewModel.topPaddingLiveData.observe(viewLifecycleOwner, ChangeValidationCodeObserver(this, ChangeValidationCodeObserver.OBSERVER_TOP_PADDING))
        viewModel.primaryColourStateListLiveData.observe(viewLifecycleOwner, ChangeValidationCodeObserver(this, ChangeValidationCodeObserver.OBSERVER_PRIMARY_COLOUR))
        viewModel.primaryContrastColourLiveData.observe(viewLifecycleOwner, ChangeValidationCodeObserver(this, ChangeValidationCodeObserver.OBSERVER_SECONDARY_COLOUR))
        viewModel.smsValidationLiveData.observe(viewLifecycleOwner, ChangeValidationCodeObserver(this, ChangeValidationCodeObserver.OBSERVER_VALIDATION_DESCRIPTION))
        viewModel.onSmsReceivedLiveData.observe(viewLifecycleOwner, ChangeValidationCodeObserver(this, ChangeValidationCodeObserver.OBSERVER_HANDLE_SMS_INTENT))
        viewModel.onReceiverSetLiveData.observe(viewLifecycleOwner, ChangeValidationCodeObserver(this, ChangeValidationCodeObserver.OBSERVER_RECEIVER))
        viewModel.timeoutTimeLiveData.observe(viewLifecycleOwner, ChangeValidationCodeObserver(this, ChangeValidationCodeObserver.OBSERVER_TIMEOUT))
        viewModel.validationCodeSetLiveData.observe(viewLifecycleOwner, ChangeValidationCodeObserver(this, ChangeValidationCodeObserver.OBSERVER_VALIDATION_CODE))
        viewModel.canSubmitLiveData.observe(viewLifecycleOwner, ChangeValidationCodeObserver(this, ChangeValidationCodeObserver.OBSERVER_CAN_SUBMIT))
        viewModel.validationCodeErrorLiveData.observe(viewLifecycleOwner, ChangeValidationCodeObserver(this, ChangeValidationCodeObserver.OBSERVER_VALIDATION_ERROR))
    }

    /**
     * Registering with SmsRetriever.SEND_PERMISSION accepts the broadcast only from senders
     * holding that permission, and startSmsUserConsent(null) does not limit which phone number the
     * message may come from. Exceptions are swallowed, for example the IllegalArgumentException
     * thrown when unregistering a receiver that is not registered.
     */
    private fun setupReceiver(registerReceiver: Boolean) = try {
        if(registerReceiver) {
            requireActivity().registerReceiver(viewModel.broadcastReceiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), SmsRetriever.SEND_PERMISSION, null)
            SmsRetriever.getClient(requireContext()).startSmsUserConsent(null)
        }
        else {
            requireActivity().unregisterReceiver(viewModel.broadcastReceiver)
        }
    }
    catch(_: Exception) {    }

    /**
     * Example: 4500 ms shows 4 seconds; 300 ms rounds down to 0 but is raised to 1, so a running
     * timer never reads 0. At 0 ms or below the timer is hidden and resend becomes enabled.
     */
    private fun updateTimeout(remainingTime: Long) {
        binding.timer.text = getString(R.string.validation_code_timout_in_seconds, TimeUnit.MILLISECONDS.toSeconds(remainingTime).coerceAtLeast(1))
        val timeoutState = remainingTime > 0
        binding.timer.visibility = if (timeoutState) View.VISIBLE else View.GONE
        binding.resendCode.isEnabled = !timeoutState
    }

    /**
     * An empty message is passed, so the field shows its error state without any text.
     */
    private fun updateValidationCodeError(hasError: Boolean) = if(hasError) {
        binding.validationCode.setError("")
    }
    else {
        binding.validationCode.clearError()
    }

    /**
     * The null check on _binding ignores clicks that arrive after the view has been destroyed.
     * Resend calls sendCode with true, while the confirm button and the keyboard GO action both
     * end in confirmCode.
     */
    override fun onClick(v: View?) {
        _binding?.run {
            when(v) {
                resendCode -> viewModel.sendCode(true)
                validationCodeConfirm -> viewModel.confirmCode()
            }
        }
    }

    /**
     * On entry, the title, description, code field and resend row slide in from the top and the
     * confirm button from the bottom; both groups wait 350 ms and run for 350 ms, slowing down as
     * they arrive. On exit, the same groups slide out with no delay and speed up as they leave.
     * Reenter reuses the enter set, and exit reuses the return set.
     */
    override fun setupAnimations() {
        enterTransition = TransitionSet().apply {

            val slideUp = Slide(Gravity.TOP).apply {
                addTarget(R.id.validationTitle)
                addTarget(R.id.validationDescription)
                addTarget(R.id.validationCode)
                addTarget(R.id.resendLayout)
                startDelay = 350L
                duration = 350L
                interpolator = DecelerateInterpolator()
            }
            addTransition(slideUp)

            val slideLeft = Slide(Gravity.BOTTOM).apply {
                addTarget(R.id.validationCodeConfirm)
                startDelay = 350L
                duration = 350L
                interpolator = DecelerateInterpolator()
            }
            addTransition(slideLeft)
        }
        reenterTransition = enterTransition

        returnTransition = TransitionSet().apply {
            val slideDown = Slide(Gravity.TOP).apply {
                addTarget(R.id.validationTitle)
                addTarget(R.id.validationDescription)
                addTarget(R.id.validationCode)
                addTarget(R.id.resendLayout)
                duration = 350L
                interpolator = AccelerateInterpolator()
            }
            addTransition(slideDown)

            val slideRight = Slide(Gravity.BOTTOM).apply {
                addTarget(R.id.validationCodeConfirm)
                duration = 350L
                interpolator = AccelerateInterpolator()
            }
            addTransition(slideRight)
        }
        exitTransition = returnTransition
    }

    /**
     * Maps each id to one handler. The ids must stay unique, and each cast in invoke must match
     * the type of the LiveData observed with that id, or a ClassCastException is thrown on the
     * first value.
     */
    private object ChangeValidationCodeObserver {
        const val OBSERVER_VALIDATION_CODE = 7
        const val OBSERVER_TIMEOUT = 6
        const val OBSERVER_RECEIVER = 5
        const val OBSERVER_HANDLE_SMS_INTENT = 4
        const val OBSERVER_VALIDATION_DESCRIPTION = 3
        const val OBSERVER_SECONDARY_COLOUR = 2
        const val OBSERVER_PRIMARY_COLOUR = 1
        const val OBSERVER_TOP_PADDING = 0
        const val OBSERVER_VALIDATION_ERROR = 9
        const val OBSERVER_CAN_SUBMIT = 8

        /**
         * Written as invoke so ChangeValidationCodeObserver(fragment, id) reads like a constructor
         * call. Each call returns a new Observer, and an id with no branch makes the Observer
         * ignore every value.
         */
        operator fun invoke(fragment: ChangeValidationCodeFragment, id: Int) = Observer<Any?> {
            when (id) {
                OBSERVER_VALIDATION_CODE -> onValidationCodeText(fragment, it as String)
                OBSERVER_TIMEOUT -> onTimeout(fragment, it as Long)
                OBSERVER_RECEIVER -> onReceiverSet(fragment, it as Boolean)
                OBSERVER_HANDLE_SMS_INTENT -> onSmsIntent(fragment, it as Intent?)
                OBSERVER_VALIDATION_DESCRIPTION -> onValidationDescription(fragment, it as String?)
                OBSERVER_SECONDARY_COLOUR -> onConfirmIconTint(fragment, it as Int)
                OBSERVER_PRIMARY_COLOUR -> onConfirmColour(fragment, it as ColorStateList?)
                OBSERVER_TOP_PADDING -> onTopPadding(fragment, it as Int)
                OBSERVER_VALIDATION_ERROR -> onValidationCodeError(fragment, it as Boolean)
                OBSERVER_CAN_SUBMIT -> onConfirmEnabled(fragment, it as Boolean)
            }
        }

        private fun onTopPadding(fragment: ChangeValidationCodeFragment, topPadding: Int) {
            // Only the top padding comes from the view model, and the other three sides are reset
            // to 0.
            fragment.binding.root.setPadding(0, topPadding, 0, 0)
        }

        private fun onConfirmColour(fragment: ChangeValidationCodeFragment, colour: ColorStateList?) {
            fragment.binding.validationCodeConfirm.setCardBackgroundColor(colour)
            // Also marks the button as selected, so drawables that depend on the selected state
            // use it.
            fragment.binding.validationCodeConfirm.isSelected = true
        }

        /**
         * If the icon is null the tint is skipped and nothing changes.
         */
        private fun onConfirmIconTint(fragment: ChangeValidationCodeFragment, colour: Int) =
            fragment.binding.validationCodeConfirmIcon.icon?.run {
                this.colorInt = colour
            }

        private fun onValidationCodeText(fragment: ChangeValidationCodeFragment, validationCode: String) {
            fragment.binding.validationCode.setText(validationCode)
        }

        private fun onConfirmEnabled(fragment: ChangeValidationCodeFragment, enabled: Boolean) {
            fragment.binding.validationCodeConfirm.isEnabled = enabled
        }

        private fun onValidationDescription(fragment: ChangeValidationCodeFragment, number: String?) {
            // The phone number is inserted into the description string resource.
            fragment.binding.validationDescription.text = fragment.getString(R.string.validation_code_description, number);
        }

        private fun onSmsIntent(fragment: ChangeValidationCodeFragment, intent: Intent?) =
            fragment.launchSmsIntent(intent)

        private fun onReceiverSet(fragment: ChangeValidationCodeFragment, registerReceiver: Boolean) =
            fragment.setupReceiver(registerReceiver)

        private fun onTimeout(fragment: ChangeValidationCodeFragment, remainingTime: Long) =
            fragment.updateTimeout(remainingTime)

        private fun onValidationCodeError(fragment: ChangeValidationCodeFragment, hasError: Boolean) =
            fragment.updateValidationCodeError(hasError)
    }

    /**
     * The same tag is used by getFragmentTag and by show, so the two always agree.
     */
    override fun getFragmentTag(): String = FRAGMENT_TAG

    companion object {
        const val FRAGMENT_TAG = "ChangeValidationCodeFragment"

        /**
         * The screen is opened through the view model's static show, which receives the input
         * bundle and this fragment's tag.
         */
        fun show(input: Bundle) {
            ChangeValidationViewModel.show(input, FRAGMENT_TAG)
        }
    }
}
