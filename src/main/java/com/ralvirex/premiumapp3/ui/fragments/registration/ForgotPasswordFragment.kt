package com.ralvirex.premiumapp3.ui.fragments.registration

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.ForgotPasswordBinding
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.utils.AnimationUtility
import com.ralvirex.premiumapp3.utils.SimpleTextWatcher
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.viewmodels.registration.ForgotPasswordViewModel
import com.mikepenz.iconics.utils.colorInt

class ForgotPasswordFragment : BaseFragment<ForgotPasswordBinding>(), TextView.OnEditorActionListener {

    private val viewModel: ForgotPasswordViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[ForgotPasswordViewModel::class.java].apply {
            setParameters(this@ForgotPasswordFragment.parameters)
        }
    }

    private val textWatcher = SimpleTextWatcher { viewModel.onEmailTextChanged(it) }

    override fun getFragmentTag() = FRAGMENT_TAG

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ForgotPasswordBinding.inflate(inflater, container, false)
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.forgotEmail.setCustomTextWatcher(textWatcher)
        binding.forgotEmail.setCustomEditorAction(this)
        binding.forgotPasswordConfirm.setOnClickListener { viewModel.onConfirmClicked() }

        viewModel.apply {
            topPaddingLiveData.observe(viewLifecycleOwner, ::applyTopPadding)
            hideKeyboardLiveData.observe(viewLifecycleOwner, ::hideKeyboard)
            emailLiveData.observe(viewLifecycleOwner, ::setEmailText)
            emailErrorLiveData.observe(viewLifecycleOwner, ::updateEmailError)
            confirmEnabledLiveData.observe(viewLifecycleOwner, ::setConfirmEnabled)
            primaryColourStateListLiveData.observe(viewLifecycleOwner, ::applyConfirmCardColour)
            primaryContrastColourLiveData.observe(viewLifecycleOwner, ::applyConfirmIconTint)
        }
    }

    override fun onBackKeyPressed() {
        viewModel.onBackClicked(isVisible)
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_GO && binding.forgotPasswordConfirm.isEnabled) {
            viewModel.onConfirmClicked()
            return true
        }
        return false
    }

    private fun applyTopPadding(topPadding: Int) {
        binding.root.setPadding(0, topPadding, 0, 0)
    }

    private fun hideKeyboard(unit: Unit) {
        binding.hideKeyboard()
    }

    private fun setEmailText(email: String) {
        binding.forgotEmail.setCustomTextWatcher(null)
        binding.forgotEmail.text = email
        binding.forgotEmail.setCustomTextWatcher(textWatcher)
    }

    private fun updateEmailError(hasError: Boolean) {
        if (hasError) binding.forgotEmail.setError() else binding.forgotEmail.clearError()
    }

    private fun setConfirmEnabled(enabled: Boolean) {
        binding.forgotPasswordConfirm.isEnabled = enabled
    }

    private fun applyConfirmCardColour(colours: ColorStateList?) {
        binding.forgotPasswordConfirm.setCardBackgroundColor(colours)
        binding.forgotPasswordConfirm.isSelected = true
    }

    private fun applyConfirmIconTint(colour: Int) {
        binding.forgotPasswordConfirmIcon.icon?.colorInt = colour
    }

    override fun setupAnimations() {
        AnimationUtility.setupRegisterAnimations(
            this,
            R.id.forgotBackground,
            R.id.forgotTitle,
            R.id.forgotDescription,
            R.id.forgotEmail,
            R.id.forgotPasswordConfirm
        )
    }

    companion object {
        const val FRAGMENT_TAG = "ForgotPasswordFragment"
    }
}
