/*
 * Shows a form for changing the last name, guarded by a password, and hands every decision to
 * ChangeLastNameViewModel. Text edits, the keyboard Go action and the confirm button all call the
 * view model. The view model answers through LiveData streams that set the confirm button's state,
 * field errors, colours, top padding and keyboard hiding. onCreateView must run before
 * onViewCreated, because it first touches the lazy view model and registers it as a lifecycle
 * observer. Slide transitions move the header fields from the top and the confirm card from the
 * bottom.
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
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.ChangeLastNameBinding
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.utils.onAfterTextChanged
import com.ralvirex.premiumapp3.utils.onEditorAction
import com.ralvirex.premiumapp3.viewmodels.userprofile.ChangeLastNameViewModel
import com.mikepenz.iconics.utils.colorInt
import kotlin.LazyThreadSafetyMode

class ChangeLastNameFragment: BaseFragment<ChangeLastNameBinding>() {

    companion object {
        const val FRAGMENT_TAG = "ChangeLastNameFragment"

        fun show() = ChangeLastNameViewModel.show(FRAGMENT_TAG)
    }

    override fun getFragmentTag() = FRAGMENT_TAG
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must happen on the main thread,
     * as it does in onCreateView. ViewModelProvider returns the instance kept in this fragment's
     * store, so a recreated fragment calls setParameters again on a model that is kept across
     * configuration changes.
     */
    private val viewModel: ChangeLastNameViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ChangeLastNameViewModel::class.java).apply { setParameters(this@ChangeLastNameFragment.parameters) }
    }

    /**
     * Passes the current visibility along with the back press; the view model decides what to do
     * with it.
     */
    override fun onBackKeyPressed() {
        viewModel.onBackClicked(isVisible)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ChangeLastNameBinding.inflate(inflater, container, false)
        // A LifecycleRegistry ignores an observer it already holds, so repeated view creation does
        // not register the model twice.
        lifecycle.addObserver(viewModel)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
        setupObservers()
    }

    private fun setupListeners() {
        // Each field sends both texts, so the view model always checks the name and password as a
        // pair.
        binding.changeLastName.onAfterTextChanged { viewModel.onAfterTextChanged(binding.changeLastName.text, binding.lastNamePassword.text) }
        binding.lastNamePassword.onAfterTextChanged { viewModel.onAfterTextChanged(binding.changeLastName.text, binding.lastNamePassword.text) }
        binding.lastNamePassword.onEditorAction {
            // Go confirms only while the button is enabled, so the keyboard cannot skip the view
            // model's validation. Returning false leaves the action to the default handling.
            if (it == EditorInfo.IME_ACTION_GO && binding.changeLastNameConfirm.isEnabled) {
                viewModel.confirmNameClicked()
                true
            } else {
                false
            }
        }

        binding.changeLastNameConfirm.setOnClickListener { viewModel.confirmNameClicked() }
    }

    private fun setupObservers() {
        with(viewModel) {
            topPaddingLiveData.observe(viewLifecycleOwner) { binding.root.setPadding(0, it, 0, 0) }

            hideKeyboardLiveData.observe(viewLifecycleOwner) { binding.hideKeyboard() }

            // Marks the last-name field as in error and clears any error on the password field, so
            // only one field shows an error at a time.
            changeLastNameErrorLiveData.observe(viewLifecycleOwner) {
                binding.changeLastName.error = ""
                binding.lastNamePassword.error = null
            }

            lastNamePasswordErrorLiveData.observe(viewLifecycleOwner) { binding.lastNamePassword.error = "" }

            confirmEnabledLiveData.observe(viewLifecycleOwner) { binding.changeLastNameConfirm.isEnabled = it }

            primaryColourStateListLiveData.observe(viewLifecycleOwner) { colourStateList ->
                with(binding) {
                    changeLastNameConfirm.setCardBackgroundColor(colourStateList)
                    // Setting the card as selected makes its colour come from the selected-state
                    // entry of the state list.
                    changeLastNameConfirm.isSelected = true
                }
            }

            primaryContrastColourLiveData.observe(viewLifecycleOwner) {
                // If the icon is null, no colour is applied.
                binding.changeLastNameConfirmIcon.icon?.colorInt = it
            }
        }
    }

    /**
     * Both enter slides wait 350 ms and then run for 350 ms, so they finish 700 ms after the
     * transition starts. Exit slides start at once and end after 350 ms. One set serves both enter
     * and reenter, and another serves both exit and return.
     */
    override fun setupAnimations() {
        val incoming = (Slide(Gravity.TOP)).apply {
            addTarget(R.id.lastNameTitle)
            addTarget(R.id.changeLastName)
            addTarget(R.id.lastNamePassword)
            startDelay = 350L
            duration = 350L
            interpolator = DecelerateInterpolator()
        }

        val confirmIncoming = Slide(Gravity.BOTTOM).apply {
            addTarget(R.id.changeLastNameConfirm)
            startDelay = 350L
            duration = 350L
            interpolator = DecelerateInterpolator()
        }


        val newRootEnterTransition = (TransitionSet().addTransition(incoming).addTransition(confirmIncoming))
        enterTransition = newRootEnterTransition
        reenterTransition = newRootEnterTransition

        val outgoing = (Slide(Gravity.TOP)).apply {
            addTarget(R.id.lastNameTitle)
            addTarget(R.id.changeLastName)
            addTarget(R.id.lastNamePassword)
            duration = 350L
            interpolator = AccelerateInterpolator()
        }

        val confirmOutgoing = Slide(Gravity.BOTTOM).apply {
            addTarget(R.id.changeLastNameConfirm)
            duration = 350L
            interpolator = AccelerateInterpolator()
        }


        val newRootExitTransition = (TransitionSet().addTransition(outgoing).addTransition(confirmOutgoing))
        exitTransition = newRootExitTransition
        returnTransition = newRootExitTransition
    }
}
