package com.ralvirex.premiumapp3.ui.fragments.userprofile

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.ChangePasswordBinding
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.utils.onAfterTextChanged
import com.ralvirex.premiumapp3.utils.onEditorAction
import com.ralvirex.premiumapp3.viewmodels.userprofile.ChangePasswordViewModel
import com.mikepenz.iconics.utils.colorInt
import kotlin.LazyThreadSafetyMode

class ChangePasswordFragment : BaseFragment<ChangePasswordBinding>() {

    companion object {
        const val FRAGMENT_TAG = "ChangePasswordFragment"

        fun show() = ChangePasswordViewModel.show(FRAGMENT_TAG)
    }

    override fun getFragmentTag() = FRAGMENT_TAG
    private val viewModel: ChangePasswordViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ChangePasswordViewModel::class.java).apply { setParameters(this@ChangePasswordFragment.parameters) }
    }

    override fun onBackKeyPressed() {
        viewModel.onBackClicked(isVisible)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ChangePasswordBinding.inflate(inflater, container, false)
        lifecycle.addObserver(viewModel)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
        setupObservers()
    }

    private fun onTextChange() = with(binding) {
        viewModel.onTextChange(oldPassword.text, newPassword.text, confirmPassword.text)
    }

    private fun setupListeners() {
        binding.oldPassword.onAfterTextChanged { onTextChange() }
        binding.newPassword.onAfterTextChanged { onTextChange() }
        binding.confirmPassword.onAfterTextChanged { onTextChange() }
        binding.confirmPassword.onEditorAction {
            if (it == EditorInfo.IME_ACTION_GO && binding.changePasswordConfirm.isEnabled) {
                viewModel.onConfirmClicked()
                true
            } else {
                false
            }
        }

        binding.changePasswordConfirm.setOnClickListener { viewModel.onConfirmClicked() }
    }

    private fun setupObservers() {
        with(viewModel) {
            topPaddingLiveData.observe(viewLifecycleOwner) { binding.root.setPadding(0, it, 0, 0) }

            hideKeyboardLiveData.observe(viewLifecycleOwner) { binding.hideKeyboard() }

            oldPasswordErrorLiveData.observe(viewLifecycleOwner) { binding.oldPassword.error = if (it) "" else null }

            newPasswordErrorLiveData.observe(viewLifecycleOwner) { binding.newPassword.error = if (it) "" else null }

            confirmPasswordErrorLiveData.observe(viewLifecycleOwner) { binding.confirmPassword.error = if (it) "" else null }

            oldPasswordLiveData.observe(viewLifecycleOwner) { binding.oldPassword.text = it }

            newPasswordLiveData.observe(viewLifecycleOwner) { binding.newPassword.text = it }

            confirmPasswordLiveData.observe(viewLifecycleOwner) { binding.confirmPassword.text = it }

            // The new password fields wait for the password rules
            passwordValidationLiveData.observe(viewLifecycleOwner) { loaded ->
                binding.newPasswordProgressBar.isGone = loaded
                binding.confirmPasswordProgressBar.isGone = loaded
            }

            enableSubmitLiveData.observe(viewLifecycleOwner) { enabled ->
                binding.newPassword.isEnabled = enabled
                binding.confirmPassword.isEnabled = enabled
            }

            changePasswordConfirmLiveData.observe(viewLifecycleOwner) { binding.changePasswordConfirm.isEnabled = it }

            primaryColourStateListLiveData.observe(viewLifecycleOwner) { colourStateList ->
                with(binding) {
                    changePasswordConfirm.setCardBackgroundColor(colourStateList)
                    changePasswordConfirm.isSelected = true
                }
            }

            primaryContrastColourLiveData.observe(viewLifecycleOwner) {
                binding.changePasswordConfirmIcon.icon?.colorInt = it
            }
        }
    }

    override fun setupAnimations() {
        val incoming = Slide(Gravity.TOP).apply {
            addTarget(R.id.passwordTitle)
            addTarget(R.id.oldPassword)
            addTarget(R.id.newPasswordHolder)
            addTarget(R.id.confirmPassword)
            addTarget(R.id.passwordRequirements)
            startDelay = 350L
            duration = 350L
            interpolator = DecelerateInterpolator()
        }

        val confirmIncoming = Slide(Gravity.BOTTOM).apply {
            addTarget(R.id.changePasswordConfirm)
            startDelay = 350L
            duration = 350L
            interpolator = DecelerateInterpolator()
        }

        val newRootEnterTransition = TransitionSet().addTransition(incoming).addTransition(confirmIncoming)
        enterTransition = newRootEnterTransition
        reenterTransition = newRootEnterTransition

        val outgoing = Slide(Gravity.TOP).apply {
            addTarget(R.id.passwordTitle)
            addTarget(R.id.oldPassword)
            addTarget(R.id.newPasswordHolder)
            addTarget(R.id.confirmPassword)
            addTarget(R.id.passwordRequirements)
            duration = 350L
            interpolator = AccelerateInterpolator()
        }

        val confirmOutgoing = Slide(Gravity.BOTTOM).apply {
            addTarget(R.id.changePasswordConfirm)
            duration = 350L
            interpolator = AccelerateInterpolator()
        }

        val newRootExitTransition = TransitionSet().addTransition(outgoing).addTransition(confirmOutgoing)
        exitTransition = newRootExitTransition
        returnTransition = newRootExitTransition
    }
}
