/*
 * Shows one in-layout message dialog driven by event-bus events rather than by a separate window.
 * A show event passes through handleUIShowDialog to showDialog, which fills and styles the views
 * in setupAttributes and fades the root in. A hide event, a button press, Back or Enter ends in
 * hideDialog, which fades the root out. currentState moves HIDDEN → SHOWING → SHOWN → HIDING →
 * HIDDEN, and the animator listeners advance it when each fade ends. A show event that arrives
 * while another dialog is up is parked in newTransitionDialogInfo and replayed after the fade-out
 * or on resume.
 */
package com.ralvirex.premiumapp3.ui.dialogs

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.FragmentCustomSingleDialogBinding
import com.ralvirex.premiumapp3.events.EVENT_UI_HIDE_MESSAGE_DIALOG
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_MESSAGE_DIALOG
import com.ralvirex.premiumapp3.utils.AnimatorListener
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.TextWatcher
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.utils.showKeyboard
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomMessageDialogFragment : DialogFragment(), View.OnKeyListener, View.OnFocusChangeListener, View.OnClickListener {
    companion object {
        const val FRAGMENT_TAG = "CustomMessageDialogFragment"

        /**
         * Length in milliseconds of both fades, and also the delay before a parked dialog is shown
         * after the previous one has hidden.
         */
        private const val DIALOG_ANIMATION_DURATION = 300L
    }

    fun getFragmentTag(): String = FRAGMENT_TAG

    private var _binding: FragmentCustomSingleDialogBinding? = null

    /**
     * Throws between onDestroyView and the next onCreateView, so paths that can run in that window
     * read _binding instead.
     */
    private val binding get() = _binding!!

    /**
     * Tag of the dialog now on screen, or null once hidden. Hide events are matched against it,
     * and a repeat show event with the same tag is ignored.
     */
    private var messageTag: String? = null
    /**
     * Null until onCreate sets HIDDEN.
     */
    private var currentState: DialogState? = null

    private var mIsTextEntry = false
    /**
     * Characters needed before confirm is enabled; 0 means no minimum.
     */
    private var mTextMinRequiredLength = 0
    /**
     * Set by fadeOut and read by fadeOutListener to pick which caller callback runs.
     */
    private var mAction: Action? = null

    private var mOnConfirmListener: ((String) -> Unit)? = null
    private var mOnCancelListener: (() -> Unit)? = null
    private var mOnBackListener: (() -> Unit)? = null
    /**
     * Latest show event that could not be shown at once; a newer one replaces it.
     */
    private var newTransitionDialogInfo: EVENT_UI_SHOW_MESSAGE_DIALOG? = null
    private val handler: Handler = Handler(Looper.getMainLooper())

    enum class DialogTheme {
        DARK, RED, BLUE, LIGHT
    }

    enum class DialogStyle {
        ONE_BUTTON, TWO_BUTTON, ONE_ICON, TWO_ICON
    }

    enum class DialogState {
        SHOWING, SHOWN, HIDING, HIDDEN
    }

    enum class Action {
        Confirm, Cancel, Back, Dismiss
    }

    /**
     * Goes back through handleUIShowDialog, so the HIDDEN and binding checks are applied again
     * when it runs.
     */
    private val animTransitionDelayed = Runnable {
        newTransitionDialogInfo?.let {
            this@CustomMessageDialogFragment.handleUIShowDialog(it)
        }
    }

    private val fadeInListener: AnimatorListener = object : AnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
            // A fade-in can finish after a hide has already begun; this guard stops the state from
            // being set back to SHOWN in that case.
            if (currentState != DialogState.SHOWING) return
            currentState = DialogState.SHOWN

            if (mIsTextEntry && _binding != null) {
                binding!!.editTextView.showKeyboard()
            }
        }
    }

    private val textWatcher = object : TextWatcher() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Only attached when the minimum is above 0. With a minimum of 4, the text "abc" keeps
            // both confirm controls at half alpha and disabled, and the fourth character enables
            // them.
            if (s.length >= mTextMinRequiredLength) {
                binding!!.confirmButton.alpha = 1f
                binding!!.confirmButton.isEnabled = true
                binding!!.confirmIcon.alpha = 1f
                binding!!.confirmIcon.isEnabled = true
            } else {
                binding!!.confirmButton.alpha = 0.5f
                binding!!.confirmButton.isEnabled = false
                binding!!.confirmIcon.alpha = 0.5f
                binding!!.confirmIcon.isEnabled = false
            }
        }
    }

    private val fadeOutListener: AnimatorListener = object : AnimatorListener() {
        // Callbacks fire when the fade-out starts, not when it ends. Confirm receives the edit
        // text only when text entry is on, otherwise an empty string. Dismiss invokes no callback.
        override fun onAnimationStart(animation: Animator) {
            val text = if (mIsTextEntry) {
                binding?.editTextView?.text?.toString()
            } else {
                ""
            }
            when (mAction) {
                Action.Back -> mOnBackListener?.invoke()
                Action.Cancel -> mOnCancelListener?.invoke()
                Action.Confirm -> mOnConfirmListener?.invoke(text!!)
                else -> {}
            }
        }

        override fun onAnimationEnd(animation: Animator) {
            // Only a hide that is still in progress is completed here.
            if (currentState == DialogState.HIDING) {
                currentState = DialogState.HIDDEN

                messageTag = null

                _binding?.let { binding ->
                    binding.root.visibility = View.GONE
                    binding.mainHolder.visibility = View.INVISIBLE

                    // Removing before posting keeps at most one pending replay queued.
                    if (newTransitionDialogInfo != null) {
                        handler.run {
                            removeCallbacks(animTransitionDelayed)
                            postDelayed(animTransitionDelayed, DIALOG_ANIMATION_DURATION)
                        }
                    }
                }
            }
        }
    }

    /**
     * Lifecycle
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered for the fragment's whole life, so events can arrive while no view exists; the
        // show handler checks _binding for that reason.
        Bus.registerSubscriber(this)

        currentState = DialogState.HIDDEN
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCustomSingleDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.confirmButton.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(this)
        binding.confirmIcon.setOnClickListener(this)
        binding.cancelIcon.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()

        // When resumed while hidden, the dialog views are kept hidden and any show event parked
        // while the view was unavailable is replayed.
        if (currentState == DialogState.HIDDEN) {
            binding.root.visibility = View.GONE
            binding.mainHolder.visibility = View.INVISIBLE

            newTransitionDialogInfo?.let {
                handleUIShowDialog(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        Bus.unregisterSubscriber(this)
    }

    override fun onDestroyView() {
        // Caller callbacks are dropped together with the view; a new show event is needed to set
        // them again.
        _binding = null

        mOnConfirmListener = null
        mOnCancelListener = null
        mOnBackListener = null

        super.onDestroyView()
    }

    /**
     * Setup
     */

    private fun setupAttributes(dialogMessage: EVENT_UI_SHOW_MESSAGE_DIALOG) {
        // Back and Enter are caught on the root, which requests focus at the end of setup.
        binding.root.setOnKeyListener(this)
        binding.mainHolder.visibility = View.VISIBLE

        binding.titleTextView.text = dialogMessage.title

        // White is kept for DARK, RED and BLUE; only LIGHT switches to dark text colours.
        var titleTextColor = ContextCompat.getColor(requireContext(), R.color.white)
        var messageTextColor = ContextCompat.getColor(requireContext(), R.color.white)

        when (dialogMessage.theme) {
            DialogTheme.LIGHT -> {
                titleTextColor = ContextCompat.getColor(requireContext(), R.color.darkTextHeader)
                messageTextColor = ContextCompat.getColor(requireContext(), R.color.darkTextBody)
            }
            else -> {}
        }

        binding.titleTextView.setTextColor(titleTextColor)
        binding.messageTextView.setTextColor(messageTextColor)
        binding.confirmButton.setTextColor(titleTextColor)
        binding.cancelButton.setTextColor(titleTextColor)

        // Button backgrounds take the title colour as their tint, the same colour as the button
        // text.
        var d = binding.confirmButton.background
        d.setTint(titleTextColor)
        binding.confirmButton.background = d

        d = binding.cancelButton.background
        d.setTint(titleTextColor)
        binding.cancelButton.background = d

        val colorResId: Int = when (dialogMessage.theme) {
            DialogTheme.RED -> R.color.red
            DialogTheme.DARK -> R.color.darkerBackground
            DialogTheme.BLUE -> R.color.pickup_instruction_colour
            DialogTheme.LIGHT -> R.color.cardBackground
        }
        binding.mainHolder.setCardBackgroundColor(ContextCompat.getColor(requireContext(), colorResId))

        when (dialogMessage.style) {
            DialogStyle.ONE_BUTTON -> {
                binding.confirmButton.visibility = View.VISIBLE
                binding.cancelButton.visibility = View.GONE
                binding.confirmIcon.visibility = View.GONE
                binding.cancelIcon.visibility = View.GONE
            }
            DialogStyle.TWO_BUTTON -> {
                binding.confirmButton.visibility = View.VISIBLE
                binding.cancelButton.visibility = View.VISIBLE
                binding.confirmIcon.visibility = View.GONE
                binding.cancelIcon.visibility = View.GONE
            }
            DialogStyle.ONE_ICON -> {
                binding.confirmButton.visibility = View.GONE
                binding.cancelButton.visibility = View.GONE
                binding.confirmIcon.visibility = View.VISIBLE
                binding.cancelIcon.visibility = View.GONE
            }
            DialogStyle.TWO_ICON -> {
                binding.confirmButton.visibility = View.GONE
                binding.cancelButton.visibility = View.GONE
                binding.confirmIcon.visibility = View.VISIBLE
                binding.cancelIcon.visibility = View.VISIBLE
            }
        }

        binding.messageTextView.text = dialogMessage.message
        // The scroll area is hidden when the message is empty.
        binding.messageScrollView.visibility = if (binding.messageTextView.length() > 0) View.VISIBLE else View.GONE

        // Cleared on every show so text typed into an earlier dialog does not carry over.
        binding.editTextView.setText("")

        mIsTextEntry = dialogMessage.isTextEntry
        if (mIsTextEntry) {
            // Numeric or text class, with the matching password variation when secure entry is
            // asked for.
            binding.editTextView.setInputType(
                if (dialogMessage.isNumericEntry) {
                    if (dialogMessage.isSecureTextEntry) {
                        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                    } else {
                        InputType.TYPE_CLASS_NUMBER
                    }
                } else {
                    if (dialogMessage.isSecureTextEntry) {
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    } else {
                        InputType.TYPE_CLASS_TEXT
                    }
                }
            )

            binding.editTextView.hint = dialogMessage.textEntryPlaceholder
            binding.editTextView.visibility = View.VISIBLE
            binding.editTextView.setOnKeyListener(this)
            binding.editTextView.onFocusChangeListener = this

            mTextMinRequiredLength = dialogMessage.minTextLength
            // With a minimum, confirm starts disabled and the watcher enables it. Without one, the
            // watcher is removed so it stops toggling the confirm controls.
            if (mTextMinRequiredLength > 0) {
                binding.confirmButton.alpha = 0.5f
                binding.confirmButton.isEnabled = false
                binding.confirmIcon.alpha = 0.5f
                binding.confirmIcon.isEnabled = false
                binding.editTextView.addTextChangedListener(textWatcher)
            } else {
                binding.confirmButton.alpha = 1f
                binding.confirmButton.isEnabled = true
                binding.confirmIcon.alpha = 1f
                binding.confirmIcon.isEnabled = true
                binding.editTextView.removeTextChangedListener(textWatcher)
            }

            // A maximum of 0 or less sets an empty filter array, so there is no length cap.
            binding.editTextView.filters = if (dialogMessage.maxTextLength > 0) {
                arrayOf(InputFilter.LengthFilter(dialogMessage.maxTextLength))
            } else {
                arrayOfNulls(0)
            }
        } else {
            // Without text entry, confirm is always enabled and the hidden field loses its
            // listeners.
            mTextMinRequiredLength = 0

            binding.confirmButton.alpha = 1f
            binding.confirmButton.isEnabled = true
            binding.confirmIcon.alpha = 1f
            binding.confirmIcon.isEnabled = true
            binding.editTextView.hint = null
            binding.editTextView.visibility = View.GONE
            binding.editTextView.setOnKeyListener(null)
            binding.editTextView.onFocusChangeListener = null
        }

        binding.confirmButton.text = dialogMessage.confirmString
        binding.cancelButton.text = dialogMessage.cancelString

        mOnConfirmListener = dialogMessage.confirmListener
        mOnCancelListener = dialogMessage.cancelListener
        mOnBackListener = dialogMessage.backListener

        binding.root.requestFocus()
    }

    /**
     * Show
     */

    fun isShowing(): Boolean {
        // Counts the fade-in as showing.
        return currentState == DialogState.SHOWN || currentState == DialogState.SHOWING
    }

    private fun showDialog(dialogMessage: EVENT_UI_SHOW_MESSAGE_DIALOG) {
        ApplicationInstance.log("Show: CustomMessageDialogFragment - ${dialogMessage.messageTag}")

        // The tag and the SHOWING state are set only after setup has filled the views.
        setupAttributes(dialogMessage)

        messageTag = dialogMessage.messageTag

        currentState = DialogState.SHOWING

        binding.hideKeyboard()

        binding.root.visibility = View.VISIBLE

        // Only an end value is given, so the animation runs from the root's current alpha up to 1.
        ObjectAnimator.ofFloat(binding.root, "alpha", 1f).apply {
            duration = DIALOG_ANIMATION_DURATION
            addListener(fadeInListener)
            start()
        }
    }

    /**
     * Hide
     */

    fun hideDialog(action: Action) {
        // Repeat hides during a fade-out are ignored.
        if (currentState == DialogState.HIDING) return
        _binding.hideKeyboard()

        currentState = DialogState.HIDING

        fadeOut(action)
    }

    private fun fadeOut(action: Action) {
        // When the fragment is not visible, no animation plays, no callback runs and the state
        // jumps straight to HIDDEN. Any parked dialog is then shown by onResume.
        if (isVisible && !isHidden) {
            mAction = action

            ObjectAnimator.ofFloat(binding.root, "alpha", 0f).apply {
                duration = DIALOG_ANIMATION_DURATION
                addListener(fadeOutListener)
                start()
            }
        } else {
            currentState = DialogState.HIDDEN
            messageTag = null
        }
    }

    /**
     * Event Bus
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleUIShowDialog(event: EVENT_UI_SHOW_MESSAGE_DIALOG) {
        // Example: while tag "A" is up, another "A" event is ignored and a "B" event is parked. An
        // event with a null tag, or any event while no tag is set, is always parked.
        if (currentState == DialogState.HIDDEN && _binding != null) {
            newTransitionDialogInfo = null
            showDialog(event)
        } else if (messageTag == null || event.messageTag == null || messageTag != event.messageTag) {
            newTransitionDialogInfo = event
        }
    }

    private fun confirmPressed() {
        binding.hideKeyboard()

        // This check also covers Enter, which bypasses the disabled button. Confirm proceeds when
        // there is no text entry, no minimum, or the text length has reached the minimum.
        if (!mIsTextEntry || mTextMinRequiredLength == 0 || binding.editTextView.length() >= mTextMinRequiredLength) {
            hideDialog(Action.Confirm)
        }
    }

    /**
     * No thread mode is given, so EventBus's default delivers the event on the posting thread.
     */
    @Subscribe
    fun handleUIHideDialog(event: EVENT_UI_HIDE_MESSAGE_DIALOG) {
        // Hides only when the on-screen dialog's tag is in the event's tag list.
        if (currentState != DialogState.HIDDEN && messageTag != null && event.tags.contains(messageTag!!)) {
            hideDialog(Action.Dismiss)
        }
    }

    /**
     * Listeners
     */

    override fun onClick(v: View?) {
        // Clicks that arrive after the view is destroyed are ignored.
        _binding?.let {
            when (v) {
                binding.confirmButton, binding.confirmIcon -> confirmPressed()
                binding.cancelButton, binding.cancelIcon -> hideDialog(Action.Cancel)
            }
        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            _binding.hideKeyboard()
        }
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        var consume = false
        // Acts only on key release, so the matching key-down returns false; other keys are not
        // consumed.
        if (event.action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                hideDialog(Action.Back)
                consume = true
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                confirmPressed()
                consume = true
            }
        }

        return consume
    }
}
