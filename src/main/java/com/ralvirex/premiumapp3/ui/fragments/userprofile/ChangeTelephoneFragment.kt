/*
 * Shows a form for changing the telephone number, with a dial-code picker, a password field and a
 * confirm button, and keeps no form state of its own beyond the views. Each LiveData of
 * ChangeTelephoneViewModel is observed and passed to a companion helper that updates one part of
 * the binding. Clicks, focus changes, typing and the keyboard's Go action are sent back to the
 * view model. onCreateView inflates the binding and registers the view model as a lifecycle
 * observer; onViewCreated then attaches the listeners before the observers. The text setters
 * detach their watchers while writing, so text set from the view model is not reported back as
 * user input.
 */
package com.ralvirex.premiumapp3.ui.fragments.userprofile

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.CycleInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Slide
import androidx.transition.TransitionSet

import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.ChangeTelephoneBinding
import com.ralvirex.premiumapp3.services.data.CountryEntry
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.utils.SimpleTextWatcher
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.viewmodels.userprofile.ChangeTelephoneViewModel
import com.mikepenz.iconics.utils.colorInt

import kotlin.LazyThreadSafetyMode

class ChangeTelephoneFragment : BaseFragment<ChangeTelephoneBinding>(), TextView.OnEditorActionListener {

	/**
	 * Created on first access, which is the addObserver call in onCreateView, and the fragment's
	 * parameters are passed to it once at that point; NONE skips locking because access is
	 * expected on the main thread only.
	 */
	private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
		ViewModelProvider(this).get(ChangeTelephoneViewModel::class.java).apply { setParameters(this@ChangeTelephoneFragment.parameters) }
	}

	/**
	 * Horizontal shake in absolute pixels with no vertical movement; CycleInterpolator(3f) repeats
	 * the motion three times over 500 ms, about 167 ms per cycle.
	 */
	private val animErrorShake = TranslateAnimation(
		TranslateAnimation.ABSOLUTE,
		-6f,
		TranslateAnimation.ABSOLUTE,
		6f,
		TranslateAnimation.ABSOLUTE,
		0f,
		TranslateAnimation.ABSOLUTE,
		0f
	).apply {
		duration = 500
		interpolator = CycleInterpolator(3f)
	}

	/**
	 * Kept as fields so the same instances can be removed and re-added by setTelephoneText and
	 * setPasswordText.
	 */
	private val telephoneTextWatcher = SimpleTextWatcher { viewModel.onTelephoneInputChange(binding.telephone.text.toString()) }
	private val passwordTextWatcher = SimpleTextWatcher { viewModel.onPasswordInputChange(binding.telephonePassword.text) }

	override fun getFragmentTag() = FRAGMENT_TAG

	private fun setUpObservers() {
		viewModel.run {
			// Bound to viewLifecycleOwner so updates stop when the view is destroyed and never
			// reach a released binding; each helper takes the fragment explicitly because it lives
			// in the companion.
			topPaddingLiveData.observe(viewLifecycleOwner) { setTopPadding(this@ChangeTelephoneFragment, it) }
			hideKeyboardLiveData.observe(viewLifecycleOwner) { hideKeyboard(this@ChangeTelephoneFragment, it) }
			primaryColourStateListLiveData.observe(viewLifecycleOwner) { setConfirmBackgroundColour(this@ChangeTelephoneFragment, it) }
			primaryContrastColourLiveData.observe(viewLifecycleOwner) { setConfirmIconColour(this@ChangeTelephoneFragment, it) }
			enableConfirmLiveData.observe(viewLifecycleOwner) { setConfirmEnabled(this@ChangeTelephoneFragment, it) }
			telephoneLiveData.observe(viewLifecycleOwner) { setTelephoneText(this@ChangeTelephoneFragment, it) }
			passwordLiveData.observe(viewLifecycleOwner) { setPasswordText(this@ChangeTelephoneFragment, it) }
			countryCodeReadyLiveData.observe(viewLifecycleOwner) { updateCountryProgress(this@ChangeTelephoneFragment, it) }
			countryEntryLiveData.observe(viewLifecycleOwner) { showCountryEntry(this@ChangeTelephoneFragment, it) }
			telephoneContainerStrokeColourLiveData.observe(viewLifecycleOwner) { setTelephoneStrokeColour(this@ChangeTelephoneFragment, it) }
			passwordErrorLiveData.observe(viewLifecycleOwner) { applyPasswordError(this@ChangeTelephoneFragment, it) }
			animateTelephoneErrorLiveData.observe(viewLifecycleOwner) { shakeTelephoneError(this@ChangeTelephoneFragment, it) }
			telephoneTextColourLiveData.observe(viewLifecycleOwner) { setTelephoneTextColour(this@ChangeTelephoneFragment, it) }
			removeFocusLiveData.observe(viewLifecycleOwner) { clearTelephoneFocus(this@ChangeTelephoneFragment, it) }
		}
	}

	private fun setupListeners() {
		binding.run {
			telephone.apply {
				onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
					onTelephoneFocusChanged(this@ChangeTelephoneFragment, view, hasFocus)
				}
				addTextChangedListener(telephoneTextWatcher)
			}
			telephonePassword.apply {
				// The password view takes its watcher and editor action through its own setters,
				// and the editor action routes Go presses to onEditorAction below.
				setCustomTextWatcher(passwordTextWatcher)
				setCustomEditorAction(this@ChangeTelephoneFragment)
			}
			changeTelephoneDialCodeContainer.root.setOnClickListener { onDialCodeClicked(this@ChangeTelephoneFragment, it) }
			changeTelephoneConfirm.setOnClickListener { onConfirmClicked(this@ChangeTelephoneFragment, it) }
		}
	}

	override fun onBackKeyPressed() {
		// Passes whether the fragment is currently visible, so the view model can decide how to
		// handle the back press.
		viewModel.onBackClicked(isVisible)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		_binding = ChangeTelephoneBinding.inflate(inflater, container, false)
		// Observes the fragment's lifecycle rather than the view's, so the view model keeps
		// receiving events across view re-creation.
		lifecycle.addObserver(viewModel)
		return binding.root
	}

	/**
	 * Only IME_ACTION_GO is handled, and only while the confirm button is enabled, so the keyboard
	 * cannot submit when the button would refuse; returning false lets the system apply its
	 * default handling.
	 */
	override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
		return when (actionId) {
			EditorInfo.IME_ACTION_GO -> {
				if (binding.changeTelephoneConfirm.isEnabled) {
					viewModel.onConfirmTelephoneNumberClicked()
					true
				} else {
					false
				}
			}
			else                     -> false
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupListeners()
		setUpObservers()
	}

	override fun setupAnimations() {
		// One set serves both enter and reenter; the top and bottom slides both wait 350 ms and
		// then decelerate over 350 ms.
		val sharedIn = TransitionSet().also {
			enterTransition = it
			reenterTransition = it
		}
		Slide(Gravity.TOP).apply {
			addTarget(R.id.telephoneTitle)
			addTarget(R.id.changeTelephone)
			addTarget(R.id.telephonePassword)
			startDelay = 350
			duration = 350
			interpolator = DecelerateInterpolator()

			sharedIn.addTransition(this)
		}
		Slide(Gravity.BOTTOM).apply {
			addTarget(R.id.changeTelephoneConfirm)
			startDelay = 350
			duration = 350
			interpolator = DecelerateInterpolator()

			sharedIn.addTransition(this)
		}

		// Exit and return share a set with no start delay and an accelerating curve, the reverse
		// of the enter motion.
		val sharedOut = TransitionSet().also {
			exitTransition = it
			returnTransition = it
		}
		Slide(Gravity.TOP).apply {
			addTarget(R.id.telephoneTitle)
			addTarget(R.id.changeTelephone)
			addTarget(R.id.telephonePassword)
			duration = 350
			interpolator = AccelerateInterpolator()

			sharedOut.addTransition(this)
		}
		Slide(Gravity.BOTTOM).apply {
			addTarget(R.id.changeTelephoneConfirm)
			duration = 350
			interpolator = AccelerateInterpolator()

			sharedOut.addTransition(this)
		}
	}

	companion object {
		const val FRAGMENT_TAG = "ChangeTelephoneFragment"
		/**
		 * Showing is delegated to the view model with this fragment's tag.
		 */
		fun show() = ChangeTelephoneViewModel.show(FRAGMENT_TAG)

		fun applyPasswordError(fragment: ChangeTelephoneFragment, hasError: Boolean) {
			fragment.binding.telephonePassword.run {
				if (hasError) setError()
				else clearError()
			}
		}

		/**
		 * Sets only the top inset; left, right and bottom padding are reset to 0 each time.
		 */
		fun setTopPadding(fragment: ChangeTelephoneFragment, topPadding: Int) =
			fragment.binding.root.setPadding(0, topPadding, 0, 0)

		/**
		 * The Unit parameter only matches the observer callback of an event-style LiveData; the
		 * value is ignored.
		 */
		fun clearTelephoneFocus(fragment: ChangeTelephoneFragment, unit: Unit) = fragment.binding.telephone.clearFocus()
		fun hideKeyboard(fragment: ChangeTelephoneFragment, unit: Unit) = fragment.binding.hideKeyboard()

		fun setTelephoneText(fragment: ChangeTelephoneFragment, telephone: String?) {
			fragment.binding.telephone.run {
				// Without removing the watcher, setText would call onTelephoneInputChange with the
				// value the view model just sent, echoing it back as typed input.
				removeTextChangedListener(fragment.telephoneTextWatcher)
				setText(telephone)
				addTextChangedListener(fragment.telephoneTextWatcher)
			}
		}

		fun setTelephoneTextColour(fragment: ChangeTelephoneFragment, textColour: Int) {
			fragment.binding.telephone.setTextColor(textColour)
		}

		/**
		 * Despite the parameter name, an Int colour is applied as the card stroke colour.
		 */
		fun setTelephoneStrokeColour(fragment: ChangeTelephoneFragment, colourStateList: Int) {
			fragment.binding.changeTelephone.strokeColor = colourStateList
		}

		fun setConfirmIconColour(fragment: ChangeTelephoneFragment, colour: Int) {
			// When the icon is null, nothing is tinted.
			fragment.binding.changeTelephoneConfirmIcon.icon?.let { it.colorInt = colour }
		}

		fun setConfirmBackgroundColour(fragment: ChangeTelephoneFragment, colourStateList: ColorStateList) {
			fragment.binding.changeTelephoneConfirm.run {
				setCardBackgroundColor(colourStateList)
				// The card is marked selected each time a background is applied.
				isSelected = true
			}
		}

		fun onConfirmClicked(fragment: ChangeTelephoneFragment, view: View) = fragment.viewModel.onConfirmTelephoneNumberClicked()
		fun onDialCodeClicked(fragment: ChangeTelephoneFragment, view: View) = fragment.viewModel.onDialCodeClicked()
		fun onTelephoneFocusChanged(fragment: ChangeTelephoneFragment, view: View, hasFocus: Boolean) =
			fragment.viewModel.onTelephoneFocusChanged(hasFocus)

		fun setConfirmEnabled(fragment: ChangeTelephoneFragment, isEnabled: Boolean) {
			fragment.binding.changeTelephoneConfirm.isEnabled = isEnabled
		}

		/**
		 * While the country code is not ready, the progress bar shows, the arrow and dial code
		 * hide and the telephone field is disabled; true reverses all four.
		 */
		fun updateCountryProgress(fragment: ChangeTelephoneFragment, countryCodeReady: Boolean) = fragment.binding.run {
			countryProgressBar.isVisible = !countryCodeReady
			changeTelephoneDialCodeContainer.run {
				countryArrow.isVisible = countryCodeReady
				intDialCode.isVisible = countryCodeReady
			}
			telephone.isEnabled = countryCodeReady
		}

		fun setPasswordText(fragment: ChangeTelephoneFragment, password: String) {
			fragment.binding.telephonePassword.run {
				// Clearing the watcher first keeps this programmatic setText from calling
				// onPasswordInputChange.
				setCustomTextWatcher(null)
				setText(password)
				setCustomTextWatcher(fragment.passwordTextWatcher)
			}
		}

		fun showCountryEntry(fragment: ChangeTelephoneFragment, it: CountryEntry) = fragment.binding.run {
			changeTelephoneDialCodeContainer.run {
				intDialCode.text = it.dialCode
				// The drawable resource from the CountryEntry is resolved with the fragment's
				// context; requireContext throws if the fragment is detached.
				countryIcon.setImageDrawable(it.res.let { res -> ContextCompat.getDrawable(fragment.requireContext(), res) })
			}
		}

		fun shakeTelephoneError(fragment: ChangeTelephoneFragment, unit: Unit) = fragment.binding.run {
			// Restarts the same shared animation instance, so repeated errors replay the full
			// shake.
			changeTelephone.startAnimation(fragment.animErrorShake)
		}
	}
}
