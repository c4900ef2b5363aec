/*
 * Drives a screen where the user changes a first name and confirms with a password, keeping the
 * view thin and deferring decisions to ChangeFirstNameViewModel. Text edits, the keyboard Go
 * action and the confirm button are forwarded to the view model, and LiveData observers push its
 * results back into padding, field errors, the button's enabled state and colours. The view model
 * is created lazily, receives the fragment's parameters once, and also observes the fragment
 * lifecycle. Slide transitions move the text fields in from and out to the top and the confirm
 * button at the bottom.
 */
package com.ralvirex.premiumapp3.ui.fragments.userprofile

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.ChangeFirstNameBinding
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.utils.onAfterTextChanged
import com.ralvirex.premiumapp3.utils.onEditorAction
import com.ralvirex.premiumapp3.viewmodels.userprofile.ChangeFirstNameViewModel
import com.mikepenz.iconics.utils.colorInt

class ChangeFirstNameFragment : BaseFragment<ChangeFirstNameBinding>() {

    /**
     * Built on first access, so setParameters runs once per view model instance rather than on
     * each view creation; NONE skips locking, so access must stay on the main thread.
     */
    private val viewModel: ChangeFirstNameViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val vm = ViewModelProvider(this)[ChangeFirstNameViewModel::class.java]
        vm.setParameters(parameters)
        vm
    }

    companion object {
        const val FRAGMENT_TAG = "ChangeFirstNameFragment"

        /**
         * Showing is routed through the view model with the same tag that getFragmentTag returns.
         */
        fun show() = ChangeFirstNameViewModel.show(FRAGMENT_TAG)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ChangeFirstNameBinding.inflate(inflater, container, false).run {
        _binding = this
        // Registered on the fragment's lifecycle, not the view's, so the view model can receive
        // lifecycle callbacks.
        lifecycle.addObserver(viewModel)
        return@run root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        setupObservers()
    }

    private fun setupListeners() {
        // Both fields pass both current texts, so the view model validates the pair whichever
        // field changed.
        binding.changeFirstName.onAfterTextChanged {
            viewModel.onAfterTextChanged(
                binding.changeFirstName.text,
                binding.firstNamePassword.text
            )
        }
        binding.firstNamePassword.onAfterTextChanged {
            viewModel.onAfterTextChanged(
                binding.changeFirstName.text,
                binding.firstNamePassword.text
            )
        }
        binding.firstNamePassword.onEditorAction {
            // Only Go with an enabled button submits and consumes the action; returning false
            // leaves other actions to the default handling.
            if (it == EditorInfo.IME_ACTION_GO && binding.changeFirstNameConfirm.isEnabled) {
                viewModel.confirmNameClicked()
                true
            } else {
                false
            }
        }
        binding.changeFirstNameConfirm.setOnClickListener {
            viewModel.confirmNameClicked()
        }
    }

    private fun setupObservers() {
        with(viewModel) {
            // Observers are bound to the view lifecycle so they detach when the view is destroyed
            // and are not duplicated when it is recreated.
            topPaddingLiveData.observe(viewLifecycleOwner, Observer {
                binding.root.setPadding(0, it, 0, 0)
            })
            hideKeyboardLiveData.observe(viewLifecycleOwner, Observer {
                binding.hideKeyboard()
            })
            // A name error flags the name field with an empty message and clears any password
            // error.
            changeFirstNameErrorLiveData.observe(viewLifecycleOwner, Observer {
                binding.changeFirstName.error = ""
                binding.firstNamePassword.error = null
            })
            firstNamePasswordErrorLiveData.observe(viewLifecycleOwner, Observer {
                binding.firstNamePassword.error = ""
            })
            confirmEnabledLiveData.observe(viewLifecycleOwner, Observer {
                binding.changeFirstNameConfirm.isEnabled = it
            })
            // Besides the card colour, the button is marked selected so a selector-based state
            // list can resolve.
            primaryColourStateListLiveData.observe(viewLifecycleOwner, Observer {
                binding.changeFirstNameConfirm.run {
                    setCardBackgroundColor(it)
                    isSelected = true
                }
            })
            primaryContrastColourLiveData.observe(viewLifecycleOwner, Observer {
                binding.changeFirstNameConfirmIcon.icon?.colorInt = it
            })
        }
    }

    /**
     * Visibility is passed so the view model can tell whether this screen is actually showing.
     */
    override fun onBackKeyPressed() = viewModel.onBackClicked(isVisible)

    override fun setupAnimations() {
        val changeFirstNamesArrive = Slide(Gravity.TOP).apply {
            this.addTarget(R.id.firstNameTitle)
            this.addTarget(R.id.changeFirstName)
            this.addTarget(R.id.firstNamePassword)
            // The 350 ms start delay equals the 350 ms exit duration set below.
            this.startDelay = 350
            this.duration = 350
            this.interpolator = DecelerateInterpolator()
        }
        val confirmArrive = Slide(Gravity.BOTTOM).apply {
            addTarget(R.id.changeFirstNameConfirm)
            this.startDelay = 350
            this.duration = 350
            this.interpolator = DecelerateInterpolator()
        }
        TransitionSet().also {
            it.addTransition(changeFirstNamesArrive)
            it.addTransition(confirmArrive)
            // The same set serves first arrival and coming back from the back stack.
            enterTransition = it
            reenterTransition = it
        }

        val changeFirstNamesFadeOut = Slide(Gravity.TOP).apply {
            addTarget(R.id.firstNameTitle)
            addTarget(R.id.changeFirstName)
            addTarget(R.id.firstNamePassword)
            // Exit has no delay and uses an accelerating curve, so content leaves immediately.
            this.duration = 350
            this.interpolator = AccelerateInterpolator()
        }
        val confirmFadeOut = Slide(Gravity.BOTTOM).apply {
            addTarget(R.id.changeFirstNameConfirm)
            this.duration = 350
            this.interpolator = AccelerateInterpolator()
        }
        TransitionSet().also {
            it.addTransition(changeFirstNamesFadeOut)
            it.addTransition(confirmFadeOut)
            exitTransition = it
            returnTransition = it
        }
    }

    override fun getFragmentTag(): String = FRAGMENT_TAG
}
