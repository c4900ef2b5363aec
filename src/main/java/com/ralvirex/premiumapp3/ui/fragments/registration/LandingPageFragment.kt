/*
 * A login screen that sends email and password edits, clicks, the back key and the keyboard's "go"
 * action to LandingPageViewModel, and redraws itself from that view model's LiveData (padding,
 * colours, field errors, whether submit is allowed, verification mode). onCreateView inflates the
 * binding and registers the view model as a lifecycle observer. onViewCreated then attaches
 * listeners and subscribes the observers. The text watcher and onClick read the nullable _binding,
 * so callbacks that arrive after the view is gone do nothing.
 */
package com.ralvirex.premiumapp3.ui.fragments.registration

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.LandingPageBinding
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.utils.AnimationUtility
import com.ralvirex.premiumapp3.utils.TextWatcher
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.viewmodels.registration.LandingPageViewModel
import com.mikepenz.iconics.utils.colorInt
import kotlin.LazyThreadSafetyMode

class LandingPageFragment : BaseFragment<LandingPageBinding>(), View.OnClickListener,
    TextView.OnEditorActionListener {

    // The view model receives the fragment's parameters when it is first created
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(LandingPageViewModel::class.java)
            .apply {
                setParameters(this@LandingPageFragment.parameters)
            }
    }

    /**
     * One watcher serves both fields, so an edit to either sends the current email and password
     * together.
     */
    private val textWatcher = object : TextWatcher() {
        override fun afterTextChanged(s: Editable) {
            _binding?.also {
                viewModel.onTextChange(it.landingEmail.text, it.landingPassword.text)
            }
        }
    }

    override fun getFragmentTag() = FRAGMENT_TAG

    private fun setUpObservers() {
        viewModel.apply {
            // Subscriptions are tied to viewLifecycleOwner, so they end when the view is destroyed
            // and are made again on the next onViewCreated.
            topPaddingLiveData.observe(viewLifecycleOwner, ::applyTopPadding)
            isSimLiveData.observe(viewLifecycleOwner, ::showForgottenEmail)
            primaryColourStateListLiveData.observe(viewLifecycleOwner, ::setConfirmBackground)
            primaryContrastColourLiveData.observe(viewLifecycleOwner, ::tintConfirmIcon)
            hideKeyboardLiveData.observe(viewLifecycleOwner, ::hideKeyboardOnEvent)
            emailLiveData.observe(viewLifecycleOwner, ::setEmailText)
            passwordErrorLiveData.observe(viewLifecycleOwner, ::updatePasswordError)
            emailErrorLiveData.observe(viewLifecycleOwner, ::updateEmailError)
            submitAllowedLiveData.observe(viewLifecycleOwner, ::setConfirmEnabled)
            isForVerificationLiveData.observe(viewLifecycleOwner, ::updateSignUpVisibility)
        }
    }

    private fun applyTopPadding(topPadding: Int) {
        binding.root.setPadding(0, topPadding, 0, 0)
    }

    /**
     * This is an event with no payload; it can show forgottenEmail even where onCreateView hid it
     * because the validation method isn't SMS.
     */
    private fun showForgottenEmail(unit: Unit) {
        binding.forgottenEmail.setOnClickListener(this)
        binding.forgottenEmail.visibility = View.VISIBLE
    }

    private fun setConfirmBackground(colours: ColorStateList) {
        binding.landingPageConfirm.setCardBackgroundColor(colours)
        binding.landingPageConfirm.isSelected = true
    }

    private fun tintConfirmIcon(colour: Int) {
        // When the icon is null, no tint is applied.
        binding.landingPageConfirmIcon.icon?.colorInt = colour
    }

    private fun hideKeyboardOnEvent(unit: Unit) {
        binding.hideKeyboard()
    }

    private fun setEmailText(email: String) {
        binding.landingEmail.text = email
    }

    private fun updatePasswordError(hasError: Boolean) {
        if (hasError) {
            binding.landingPassword.setError()
        } else {
            binding.landingPassword.clearError()
        }
    }

    private fun updateEmailError(hasError: Boolean) {
        if (hasError) {
            binding.landingEmail.setError()
        } else {
            binding.landingEmail.clearError()
        }
    }

    private fun setConfirmEnabled(enabled: Boolean) {
        binding.landingPageConfirm.isEnabled = enabled
    }

    private fun updateSignUpVisibility(isForVerification: Boolean) {
        // With true, the alternatively text and sign-up are hidden, landingText is shown and the
        // title becomes the verify string; with false, all of this is reversed.
        binding.alternatively.visibility = if (isForVerification) View.GONE else View.VISIBLE
        binding.signUpContainer.visibility = if (isForVerification) View.GONE else View.VISIBLE
        binding.landingText.visibility = if (isForVerification) View.VISIBLE else View.GONE
        if (isForVerification) {
            binding.landingTitle.setText(R.string.login_title_verifiy)
        } else {
            binding.landingTitle.setText(R.string.login_title)
        }
    }

    override fun onBackKeyPressed() {
        // isVisible is passed so the view model can tell whether this screen is showing when back
        // is pressed.
        viewModel.onBackClicked(isVisible)
    }

    override fun onClick(v: View?) {
        _binding?.also {
            // Views are matched against the binding's own views; clicks from any other view are
            // ignored.
            when (v) {
                it.forgottenPassword -> {
                    viewModel.onForgottenPasswordClicked(it.landingEmail.text, FRAGMENT_TAG)
                }
                it.landingPageConfirm -> {
                    viewModel.onConfirmClicked(it.landingEmail.text, it.landingPassword.text)
                }
                it.signUp -> {
                    viewModel.onSignUpClicked(FRAGMENT_TAG)
                }
                it.forgottenEmail -> {
                    viewModel.forgottenEmailClicked(FRAGMENT_TAG)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LandingPageBinding.inflate(inflater, container, false).also {
            _binding = it
        }.run {
            // This is usually the first access to the lazy view model, so it is created and given
            // its parameters here, before any observer is attached.
            lifecycle.addObserver(viewModel)

            // This sets the starting visibility from the settings; showForgottenEmail can still
            // make the view visible later.
            forgottenEmail.visibility =
                if (SettingsController.validationMethod.isSms) View.VISIBLE else View.GONE

            root
        }
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Submits only for IME_ACTION_GO while confirm is enabled, and returns true to consume the
        // action. For example, "go" pressed while confirm is disabled falls through to false, and
        // the default handling runs.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            if (binding.landingPageConfirm.isEnabled) {
                binding.also {
                    viewModel.onConfirmClicked(it.landingEmail.text, it.landingPassword.text)
                }

                return true
            }
        }

        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.also {
            it.landingEmail.setCustomTextWatcher(textWatcher)
            it.landingPassword.setCustomTextWatcher(textWatcher)
            it.landingPassword.setCustomEditorAction(this)

            it.forgottenEmail.setOnClickListener(this)
            it.forgottenPassword.setOnClickListener(this)

            it.landingPageConfirm.apply {
                // Confirm starts disabled; setConfirmEnabled, driven by submitAllowedLiveData, is
                // the only code that enables it again.
                isEnabled = false
                setOnClickListener(this@LandingPageFragment)
            }

            it.signUp.setOnClickListener(this)
        }

        // Observers are attached after the listeners, so values that LiveData delivers on
        // subscription reach fully wired views.
        setUpObservers()

        // Tells the framework that the activity has finished drawing its first full content.
        requireActivity().reportFullyDrawn()
    }

    override fun setupAnimations() {
        AnimationUtility.setupRegisterAnimations(this,
            R.id.landingBackground,
            R.id.landingText,
            R.id.landingTitle,
            R.id.landingEmail,
            R.id.forgottenEmail,
            R.id.landingPassword,
            R.id.forgottenPassword,
            R.id.landingPageConfirm,
            R.id.alternatively,
            R.id.signUpContainer)
    }

    companion object {
        /**
         * Navigation goes through the view model's companion with this fragment's tag;
         * forVerification defaults to false.
         */
        fun show(forVerification: Boolean = false) {
            LandingPageViewModel.show(FRAGMENT_TAG, forVerification)
        }

        /**
         * The same tag is returned by getFragmentTag and passed with the forgotten-password,
         * sign-up and forgotten-email requests.
         */
        const val FRAGMENT_TAG = "LandingPageFragment"
    }
}
