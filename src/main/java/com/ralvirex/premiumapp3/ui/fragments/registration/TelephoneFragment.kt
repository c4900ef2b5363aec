/*
 * Runs the phone-number step of registration, with all view state driven by a TelephoneViewModel.
 * onCreateView inflates the binding and registers the view model as a lifecycle observer.
 * onViewCreated then subscribes to the view model's LiveData streams and forwards user input to
 * it: text, focus, confirm taps, the keyboard Go action, dial-code taps and the back key. One text
 * watcher serves both user edits and text pushed back by the view model, so it is detached while
 * that text is written.
 */
package com.ralvirex.premiumapp3.ui.fragments.registration

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.TelephoneBinding
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.utils.AnimationUtility
import com.ralvirex.premiumapp3.utils.SimpleTextWatcher
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.viewmodels.registration.TelephoneViewModel
import com.mikepenz.iconics.utils.colorInt

import kotlin.LazyThreadSafetyMode

class TelephoneFragment : BaseFragment<TelephoneBinding>(), TextView.OnEditorActionListener {

    companion object {

        const val FRAGMENT_TAG = "TelephoneFragment"

        /**
         * Navigation goes through TelephoneViewModel.show with this fragment's tag, so callers do
         * not construct the fragment here.
         */
        fun show(forgotMyEmail: Boolean, popToTag: String) {

            TelephoneViewModel.show(forgotMyEmail, popToTag, FRAGMENT_TAG)
        }
    }

    /**
     * NONE skips locking because the first access is on the main thread, in onCreateView.
     * setParameters runs only on that first access, so later changes to parameters do not reach
     * the view model.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {

        ViewModelProvider(this).let { viewModelProvider ->

            viewModelProvider[TelephoneViewModel::class.java].apply {

                setParameters(this@TelephoneFragment.parameters)
            }
        }
    }

    /**
     * A type of 0 means absolute pixel offsets. The cycle interpolator repeats the sideways motion
     * three times within the 500 ms duration.
     */
    private val animErrorShake =

        TranslateAnimation(0, -6f, 0, 6f, 0, 0f, 0, 0f).apply {

            duration = 500
            interpolator =
                CycleInterpolator(3f) // starts and ends in same position after the animation.
        }

    /**
     * Created once and reused, so the same instance can be removed and re-added by the telephone
     * observer.
     */
    private val textWatcher =

        SimpleTextWatcher { viewModel.onInputChanged(it) }

    private fun setUpObservers() {

        viewModel.topPaddingLiveData.observe(viewLifecycleOwner) { paddingTop ->

            binding.root.setPadding(
                0,
                paddingTop,
                0,
                0
            )
        }

        viewModel.hideKeyboardLiveData.observe(viewLifecycleOwner) {

            binding.root.hideKeyboard()
        }

        viewModel.primaryColourStateListLiveData.observe(viewLifecycleOwner) {

            binding.telephoneConfirm.apply {

                setCardBackgroundColor(it)
                isSelected = true
            }
        }

        viewModel.primaryContrastColourLiveData.observe(viewLifecycleOwner) { colour ->

            binding.telephoneConfirmIcon.icon?.also { iconDrawable ->

                iconDrawable.colorInt = colour
            }
        }

        viewModel.enableConfirmLiveData.observe(viewLifecycleOwner) {
            
            binding.telephoneConfirm.isEnabled = it
        }

        // Without the removal, setText would trigger onInputChanged with the very text the view
        // model just published.
        viewModel.telephoneLiveData.observe(viewLifecycleOwner) {

            // To avoid potential looping.
            binding.telephoneInput.removeTextChangedListener(textWatcher)
            binding.telephoneInput.setText(it)
            binding.telephoneInput.addTextChangedListener(textWatcher)
        }

        viewModel.descriptionLiveData.observe(viewLifecycleOwner) {

            binding.telephoneDescription.text = it
        }

        // While the country code is loading, the spinner shows and the dial code, arrow and input
        // stay hidden or disabled.
        viewModel.countryCodeReadyLiveData.observe(viewLifecycleOwner) {

            binding.telephoneCountryProgressBar.visibility =  if (it) View.GONE else View.VISIBLE
            binding.telephoneDialCodeContainer.countryArrow.visibility =  if (it) View.VISIBLE else View.GONE
            binding.telephoneDialCodeContainer.intDialCode.visibility =  if (it) View.VISIBLE else View.GONE
            binding.telephoneInput.isEnabled = it
        }

        // res is a drawable resource id, resolved against the fragment's current context.
        viewModel.countryEntryLiveData.observe(viewLifecycleOwner) { countryEntry ->

            binding.telephoneDialCodeContainer.intDialCode.text = countryEntry.dialCode
            binding.telephoneDialCodeContainer.countryIcon.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), countryEntry.res)
            )
        }

        viewModel.containerStrokeColourLiveData.observe(viewLifecycleOwner) {

            binding.telephoneCountryContainer.strokeColor = it
        }

        viewModel.animateTelephoneErrorLiveData.observe(viewLifecycleOwner) {

            binding.telephoneCountryContainer.startAnimation(animErrorShake)
        }

        viewModel.telephoneTextColourLiveData.observe(viewLifecycleOwner) {

            binding.telephoneInput.setTextColor(it)
        }
    }

    /**
     * The view model is told whether the fragment is visible, so it can choose how to handle the
     * back key.
     */
    override fun onBackKeyPressed() {

        viewModel.onBackClicked(isVisible)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The next step is the first access of viewModel, which creates it. It is registered on
        // the fragment lifecycle, not the view lifecycle, so it keeps receiving events across view
        // recreation.
        _binding = TelephoneBinding.inflate(inflater, container, false)

        // Make sure we get the appropriate LiveData events.
        lifecycle.addObserver(viewModel)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Every observer uses viewLifecycleOwner, so each subscription ends when the view is
        // destroyed and is made again for a new view.
        setUpObservers()

        binding.telephoneInput.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->

                viewModel.onFocusChanged(hasFocus)
            }

        // Added once here. The telephone observer removes and re-adds this same instance, so it
        // stays registered only once.
        binding.telephoneInput.addTextChangedListener(textWatcher)

        binding.telephoneInput.setOnEditorActionListener(this)

        binding.telephoneConfirm.setOnClickListener {

            viewModel.onConfirmClicked()
        }

        binding.telephoneDialCodeContainer.root.setOnClickListener {

            viewModel.onDialCodeContainerClicked()
        }
    }

    override fun setupAnimations(){

        AnimationUtility.setupRegisterAnimations(
            this,
            R.id.telephoneBackground,
            R.id.telephoneTitle,
            R.id.telephoneDescription,
            R.id.telephoneCountryContainer,
            R.id.telephoneConfirm
        )
    }

    override fun getFragmentTag(): String {

        return FRAGMENT_TAG
    }

    /**
     * Confirms only on the Go action while the confirm button is enabled. For example, Go with the
     * button disabled returns false, leaving the event unhandled.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {

        return if (actionId == EditorInfo.IME_ACTION_GO && binding.telephoneConfirm.isEnabled) {

            viewModel.onConfirmClicked()

            true
        } else {

            false
        }
    }
}
