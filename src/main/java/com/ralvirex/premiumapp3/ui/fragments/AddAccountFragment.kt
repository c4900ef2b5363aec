/*
 * Runs the add-account screen as a fragment that sends text edits and the confirm tap to a view
 * model and redraws itself from that view model's live data. The view model is first read in
 * onCreateView, which creates it with the fragment's parameters and registers it as a lifecycle
 * observer. onViewCreated then subscribes the observers and wires the fields and button, so both
 * steps need the binding inflated first. Each edit to either field sends both texts, and the view
 * model's submittable flag gates the confirm button.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.AddAccountScreenBinding
import com.ralvirex.premiumapp3.utils.ScaleAndFade
import com.ralvirex.premiumapp3.utils.TextWatcher
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.viewmodels.AddAccountViewModel
import com.mikepenz.iconics.utils.colorInt

/**
 * Screen where the user adds an account by entering an account id and a password.
 */
class AddAccountFragment : BaseFragment<AddAccountScreenBinding>(), View.OnClickListener {

    /**
     * With LazyThreadSafetyMode.NONE the lazy value has no locking, so it must only be read from
     * one thread. The parameters are passed once, when the view model is first fetched.
     */
    private val viewModel: AddAccountViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[AddAccountViewModel::class.java].apply {
            setParameters(this@AddAccountFragment.parameters)
        }
    }

    /**
     * Both fields share this watcher, so an edit to either one reports the current id and password
     * together. It reads _binding so that edits arriving after the view is destroyed are ignored.
     */
    private val textWatcher: TextWatcher = object : TextWatcher() {
        override fun afterTextChanged(s: Editable) {
            _binding?.let { safeBinding ->
                viewModel.onAccountProvidedChanged(
                    id = safeBinding.addAccountId.text,
                    password = safeBinding.addAccountPassword.text
                )
            }
        }
    }

    private fun setUpObservable() {
        with(viewModel) {
            // The same flag sets enabled and clickable, so taps are blocked whenever the view
            // model reports the input as not submittable.
            accountSubmittableLiveData.observe(viewLifecycleOwner) {
                binding.addAccountConfirmBtn.isEnabled = it
                binding.addAccountConfirmBtn.isClickable = it
            }
            topPaddingLiveData.observe(viewLifecycleOwner) {
                binding.root.setPadding(0, it, 0, 0)
            }
            hideKeyboardLiveData.observe(viewLifecycleOwner) {
                _binding.hideKeyboard()
            }
            hideToastLiveData.observe(viewLifecycleOwner) {
                // This copies the view model's flag into the fragment's own shouldHideToast field.
                this@AddAccountFragment.shouldHideToast = it
            }
            primaryColourStateListLiveData.observe(viewLifecycleOwner) {
                binding.addAccountConfirmBtn.setCardBackgroundColor(it)
                binding.addAccountConfirmBtn.isSelected = true
            }
            primaryContrastColourLiveData.observe(viewLifecycleOwner) {
                binding.addAccountConfirmIcon.icon?.colorInt = it
            }
        }
    }

    private fun updateUI() {
        binding.run {
            addAccountId.setCustomTextWatcher(textWatcher)
            addAccountPassword.setCustomTextWatcher(textWatcher)
            with(addAccountConfirmBtn) {
                // The button starts disabled. LiveData only delivers to observers once the view
                // lifecycle is started, which is after onViewCreated, so a later submittable value
                // replaces this false.
                isEnabled = false
                setOnClickListener(this@AddAccountFragment)
            }
        }
    }

    override fun onBackKeyPressed() {
        // The view model receives the fragment's current visibility along with the back press.
        viewModel.onBackClicked(isVisible)
    }

    override fun onClick(view: View) {
        // A null _binding means the view is gone, so the click is dropped. Only the confirm button
        // is handled; other views fall through the when.
        _binding?.run {
            when (view) {
                addAccountConfirmBtn -> viewModel.onConfirmClicked(
                    accountId = addAccountId.text,
                    password = addAccountPassword.text
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AddAccountScreenBinding.inflate(inflater, container, false)
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpObservable()
        updateUI()
    }

    override fun setupAnimations() {
        val transitionSet = TransitionSet().apply {
            // Entry waits 350 ms and then decelerates over 350 ms. The exit set below has no delay
            // and accelerates, but it targets the same three groups of views.
            startDelay = 350L
            duration = 350L
            interpolator = DecelerateInterpolator()
            addTransition(Slide(Gravity.TOP).apply {
                addTarget(R.id.addAccountTitle)
            })
            addTransition(ScaleAndFade().apply {
                addTarget(R.id.addAccountId)
                addTarget(R.id.addAccountPassword)
            })
            addTransition(Slide(Gravity.BOTTOM).apply {
                addTarget(R.id.addAccountConfirmBtn)
            })
        }

        enterTransition = transitionSet
        reenterTransition = transitionSet

        val endingTransitionSet = TransitionSet().apply {
            duration = 350L
            interpolator = AccelerateInterpolator()
            addTransition(Slide(Gravity.TOP).apply {
                addTarget(R.id.addAccountTitle)
            })
            addTransition(ScaleAndFade().apply {
                addTarget(R.id.addAccountId)
                addTarget(R.id.addAccountPassword)
            })
            addTransition(Slide(Gravity.BOTTOM).apply {
                addTarget(R.id.addAccountConfirmBtn)
            })
        }

        exitTransition = endingTransitionSet
        returnTransition = endingTransitionSet
    }

    override fun getFragmentTag(): String = FRAGMENT_TAG

    companion object {
        const val FRAGMENT_TAG = "AddAccountFragment"

        /**
         * This only forwards FRAGMENT_TAG to the view model's show; no fragment instance is built
         * here.
         */
        fun show() {
            AddAccountViewModel.show(FRAGMENT_TAG)
        }
    }
}
