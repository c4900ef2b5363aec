package com.ralvirex.premiumapp3.ui.fragments.userprofile

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.ChangeEmailBinding
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.utils.onAfterTextChanged
import com.ralvirex.premiumapp3.utils.onEditorAction
import com.ralvirex.premiumapp3.viewmodels.userprofile.ChangeEmailViewModel
import com.mikepenz.iconics.utils.colorInt
import kotlin.LazyThreadSafetyMode

class ChangeEmailFragment : BaseFragment<ChangeEmailBinding>() {

    companion object {
        const val FRAGMENT_TAG = "ChangeEmailFragment"

        fun show() = ChangeEmailViewModel.show(FRAGMENT_TAG)
    }

    override fun getFragmentTag() = FRAGMENT_TAG
    private val viewModel: ChangeEmailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ChangeEmailViewModel::class.java).apply { setParameters(this@ChangeEmailFragment.parameters) }
    }

    override fun onBackKeyPressed() {
        viewModel.onBackClicked(isVisible)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ChangeEmailBinding.inflate(inflater, container, false)
        lifecycle.addObserver(viewModel)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
        setupObservers()
    }

    private fun setupListeners() {
        binding.changeEmail.onAfterTextChanged { viewModel.onEmailTextChange(binding.changeEmail.text) }
        binding.emailPassword.onAfterTextChanged { viewModel.onPasswordTextChange(binding.emailPassword.text) }
        binding.emailPassword.onEditorAction {
            if (it == EditorInfo.IME_ACTION_GO && binding.changeEmailConfirm.isEnabled) {
                viewModel.confirmEmailClicked()
                true
            } else {
                false
            }
        }

        binding.changeEmailConfirm.setOnClickListener { viewModel.confirmEmailClicked() }
    }

    private fun setupObservers() {
        with(viewModel) {
            topPaddingLiveData.observe(viewLifecycleOwner) { binding.root.setPadding(0, it, 0, 0) }

            hideKeyboardLiveData.observe(viewLifecycleOwner) { binding.hideKeyboard() }

            emailLiveData.observe(viewLifecycleOwner) { binding.changeEmail.text = it }

            passwordLiveData.observe(viewLifecycleOwner) { binding.emailPassword.text = it }

            changeEmailErrorLiveData.observe(viewLifecycleOwner) {
                binding.changeEmail.error = ""
                binding.emailPassword.error = null
            }

            emailPasswordErrorLiveData.observe(viewLifecycleOwner) { binding.emailPassword.error = "" }

            confirmEnabledLiveData.observe(viewLifecycleOwner) { binding.changeEmailConfirm.isEnabled = it }

            primaryColourStateListLiveData.observe(viewLifecycleOwner) { colourStateList ->
                with(binding) {
                    changeEmailConfirm.setCardBackgroundColor(colourStateList)
                    changeEmailConfirm.isSelected = true
                }
            }

            primaryContrastColourLiveData.observe(viewLifecycleOwner) {
                binding.changeEmailConfirmIcon.icon?.colorInt = it
            }
        }
    }

    override fun setupAnimations() {
        val incoming = Slide(Gravity.TOP).apply {
            addTarget(R.id.emailTitle)
            addTarget(R.id.changeEmail)
            addTarget(R.id.emailPassword)
            startDelay = 350L
            duration = 350L
            interpolator = DecelerateInterpolator()
        }

        val confirmIncoming = Slide(Gravity.BOTTOM).apply {
            addTarget(R.id.changeEmailConfirm)
            startDelay = 350L
            duration = 350L
            interpolator = DecelerateInterpolator()
        }

        val newRootEnterTransition = TransitionSet().addTransition(incoming).addTransition(confirmIncoming)
        enterTransition = newRootEnterTransition
        reenterTransition = newRootEnterTransition

        val outgoing = Slide(Gravity.TOP).apply {
            addTarget(R.id.emailTitle)
            addTarget(R.id.changeEmail)
            addTarget(R.id.emailPassword)
            duration = 350L
            interpolator = AccelerateInterpolator()
        }

        val confirmOutgoing = Slide(Gravity.BOTTOM).apply {
            addTarget(R.id.changeEmailConfirm)
            duration = 350L
            interpolator = AccelerateInterpolator()
        }

        val newRootExitTransition = TransitionSet().addTransition(outgoing).addTransition(confirmOutgoing)
        exitTransition = newRootExitTransition
        returnTransition = newRootExitTransition
    }
}
