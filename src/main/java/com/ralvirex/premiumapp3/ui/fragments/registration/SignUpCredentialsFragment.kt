/*
 * Runs the sign-up credentials screen, where the user enters an email and a password and confirms
 * them. Typing, editor actions, focus changes, touches and the confirm click all go to
 * SignUpCredentialsViewModel. The view model pushes its state back through LiveData, and the
 * private setters at the end of the class apply it to the views. onCreateView must set _binding
 * before onViewCreated wires the listeners and observers, because every setter reads binding!! and
 * would throw without a view. A single textWatcher instance is shared by both input fields.
 */
package com.ralvirex.premiumapp3.ui.fragments.registration

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.SignUpCredentialsBinding
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.utils.AnimationUtility
import com.ralvirex.premiumapp3.utils.SimpleTextWatcher
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.utils.showKeyboard
import com.ralvirex.premiumapp3.viewmodels.registration.SignUpCredentialsViewModel

/**
 * Suppresses the lint warning for the password touch listener, which consumes touches without
 * calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class SignUpCredentialsFragment :
    BaseFragment<SignUpCredentialsBinding>(),
    TextView.OnEditorActionListener, View.OnClickListener {

    companion object {

        const val FRAGMENT_TAG = "SignUpCredentialsFragment"

        /**
         * Needs no fragment instance: it hands the input bundle and this class's tag to the view
         * model's own show.
         */
        fun show(input: Bundle) {
            SignUpCredentialsViewModel.show(input, FRAGMENT_TAG)
        }
    }

    override fun getFragmentTag() = FRAGMENT_TAG

    /**
     * The view model is created on first access, and setParameters runs only at that moment, so it
     * receives the parameters as they stand then. NONE skips locking, so this must only be touched
     * from the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[SignUpCredentialsViewModel::class.java].apply {
            this.setParameters(this@SignUpCredentialsFragment.parameters)
        }
    }

    override fun onBackKeyPressed() {
        // Passes isVisible so the view model can treat the back key differently when this screen
        // is not currently shown.
        viewModel.onBackKeyPressed(isVisible)
    }

    // Consumes every touch on the password field and reports presses to the view model
    private val onTouchListener = View.OnTouchListener { _, event: MotionEvent ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            viewModel.onPasswordClicked()
        }
        // Because the event is consumed, the EditText's own touch handling never runs. Focus and
        // the keyboard for the password field then come only through passwordShowKeyboardLiveData.
        true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SignUpCredentialsBinding.inflate(inflater, container, false)

        // Lets the view model react to this fragment's lifecycle events. LifecycleRegistry ignores
        // an observer that is already registered, so recreating the view does not add it twice.
        lifecycle.addObserver(viewModel)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.setupListeners()
        this.setupObservers()
    }

    override fun setupAnimations() {
        AnimationUtility.setupRegisterAnimations(
            this,
            R.id.credentialsBackground,
            R.id.credentialsCheers,
            R.id.credentialsTitle,
            R.id.credentialsDescription,
            R.id.credentialsPasswordRequirements,
            R.id.credentialsEmail,
            R.id.credentialsPassword,
            R.id.credentialsConfirm)
    }

    //region Setup Listeners
    private val textWatcher: SimpleTextWatcher = SimpleTextWatcher() {
        // Reads both fields on any change to either, so the view model always validates the
        // current email and password as a pair.
        viewModel.onTextChanged(binding!!.credentialsEmail.text, binding!!.credentialsPassword.text)
    }

    private fun setupListeners() {
        // Assigning this listener replaces any existing one, so the focus change is forwarded to
        // the custom view's own onFocusChange after notifying the view model.
        binding!!.credentialsPassword.editText.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus -> onPasswordFocusChange(v, hasFocus) }
        binding!!.credentialsEmail.setCustomTextWatcher(textWatcher)
        binding!!.credentialsPassword.setCustomTextWatcher(textWatcher)

        binding!!.credentialsPassword.setCustomEditorAction(this)
        binding!!.credentialsEmail.setCustomEditorAction(this)

        binding!!.credentialsConfirm.setOnClickListener(this)
    }
    //endregion

    //region Setup Observers
    private fun setupObservers() {
        // Every observer is tied to viewLifecycleOwner, so updates stop once the view is destroyed
        // and binding may be null. The Unit-typed streams act as one-shot triggers.
        viewModel.topPaddingLiveData.observe(viewLifecycleOwner, this::applyTopPadding)
        viewModel.hideKeyboardLiveData.observe(viewLifecycleOwner, this::hideKeyboard)
        viewModel.passwordShowKeyboardLiveData.observe(viewLifecycleOwner, this::showPasswordKeyboard)
        viewModel.emailLiveData.observe(viewLifecycleOwner, this::setEmailText)
        viewModel.passwordClearFocusLiveData.observe(viewLifecycleOwner, this::clearPasswordFocus)
        viewModel.passwordLiveData.observe(viewLifecycleOwner, this::setPasswordText)
        viewModel.credentialsCheersLiveData.observe(viewLifecycleOwner, this::setCheersText)
        viewModel.visiblePasswordRequirementsLiveData.observe(viewLifecycleOwner, this::setPasswordRequirementsVisible)
        viewModel.credentialsDescriptionLiveData.observe(viewLifecycleOwner, this::setDescriptionText)
        viewModel.visibleProgressBarLiveData.observe(viewLifecycleOwner, this::setEmailProgressVisible)
        viewModel.emailErrorLiveData.observe(viewLifecycleOwner, this::clearEmailError)
        viewModel.passwordErrorLiveData.observe(viewLifecycleOwner, this::clearPasswordError)
        viewModel.confirmEnabledLiveData.observe(viewLifecycleOwner, this::setConfirmEnabled)
        viewModel.passwordRequirementsTextLiveData.observe(viewLifecycleOwner, this::setPasswordRequirementsText)
        viewModel.primaryColourStateListLiveData.observe(viewLifecycleOwner, this::setConfirmBackgroundColor)
        viewModel.primaryContrastColourLiveData.observe(viewLifecycleOwner, this::tintConfirmIcon)
        viewModel.enableOnTouchListenerLiveData.observe(viewLifecycleOwner, this::togglePasswordTouchListener)
    }

    //region Click Listeners
    override fun onClick(v: View?) {
        // A click that arrives after the view is torn down finds _binding null and is dropped.
        // Only the confirm button is matched; any other view does nothing.
        val binding = _binding ?: return
        when (v) {
            binding.credentialsConfirm -> viewModel.onConfirmClicked()
        }
    }
    //endregion

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returns the view model's Boolean as the handled flag. For example, NEXT on the email
        // field asks the view model to move to the password field. GO on the password field
        // confirms only while the confirm button is enabled; otherwise it falls through to false,
        // leaving the default IME behaviour.
        return when {
            v == binding!!.credentialsEmail.editText && actionId == EditorInfo.IME_ACTION_NEXT -> {
                viewModel.onPasswordClicked()
            }
            v == binding!!.credentialsPassword.editText && actionId == EditorInfo.IME_ACTION_GO && binding!!.credentialsConfirm.isEnabled ->
            {
                viewModel.onConfirmClicked()
            }

            else -> false
        }
    }
    //endregion

    //region LiveData Observers
    private fun clearEmailError(unit: Unit) {
        binding!!.credentialsEmail.setError("")
    }

    private fun clearPasswordError(unit: Unit) {
        binding!!.credentialsPassword.setError("")
    }

    private fun applyTopPadding(integer: Int) {
        // Sets only the top inset and resets the other three sides to zero.
        binding!!.root.setPadding(0, integer, 0, 0)
    }

    private fun showPasswordKeyboard(unit: Unit) {
        binding!!.credentialsPassword.editText.showKeyboard()
    }

    private fun hideKeyboard(unit: Unit) {
        binding!!.hideKeyboard()
    }

    private fun onPasswordFocusChange(view: View, hasFocus: Boolean) {
        viewModel.onPasswordFocusChanged(hasFocus)
        binding!!.credentialsPassword.onFocusChange(view, hasFocus)
    }

    private fun setEmailProgressVisible(visible: Boolean) {
        binding!!.credentialsEmailProgressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun clearPasswordFocus(unit: Unit) {
        binding!!.credentialsPassword.clearFocus()
    }

    private fun setCheersText(value: String) {
        binding!!.credentialsCheers.text = value
    }

    private fun setDescriptionText(integer: Int) {
        // The Int is used as a string resource id, not as literal text.
        binding!!.credentialsDescription.setText(integer)
    }

    private fun setPasswordText(value: String) {
        // The watcher is detached while the value is set in code. Otherwise the change would call
        // onTextChanged and echo the view model's own value back to it. setEmailText does the same
        // for the email field.
        binding!!.credentialsPassword.setCustomTextWatcher(null)
        binding!!.credentialsPassword.editText.setText(value)
        binding!!.credentialsPassword.setCustomTextWatcher(textWatcher)
    }

    private fun setPasswordRequirementsText(value: String) {
        binding!!.credentialsPasswordRequirements.text = value
    }

    private fun setEmailText(value: String) {
        binding!!.credentialsEmail.setCustomTextWatcher(null)
        binding!!.credentialsEmail.editText.setText(value)
        binding!!.credentialsEmail.setCustomTextWatcher(textWatcher)
    }

    private fun setConfirmBackgroundColor(colorStateList: ColorStateList) {
        binding!!.credentialsConfirm.setCardBackgroundColor(colorStateList)
        // Marks the card as selected whenever a colour list arrives, so that the selected-state
        // colour of the list is the one drawn.
        binding!!.credentialsConfirm.isSelected = true
    }

    private fun tintConfirmIcon(color: Int) {
        // If the icon has no drawable, the tint is silently skipped.
        binding!!.credentialsConfirmIcon.icon?.let {
            it.setTint(color)
        }
    }

    private fun setConfirmEnabled(value: Boolean) {
        binding!!.credentialsConfirm.isEnabled = value
    }

    private fun setPasswordRequirementsVisible(visible: Boolean) {
        binding!!.credentialsPasswordRequirements.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    private fun togglePasswordTouchListener(enable: Boolean) {
        // With the listener removed, the EditText's normal touch and focus handling comes back.
        if (enable) binding!!.credentialsPassword.editText.setOnTouchListener(onTouchListener)
        else binding!!.credentialsPassword.editText.setOnTouchListener(null)
    }
    //endregion
}
