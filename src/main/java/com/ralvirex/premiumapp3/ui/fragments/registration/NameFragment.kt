/*
 * Registration screen that collects a first and last name, with the view model holding the state
 * and the fragment relaying input and rendering what the view model publishes. Edits in either
 * field go through one shared text watcher to the view model. The view model answers through
 * LiveData streams for errors, field text, whether confirm is enabled, colours and top padding. It
 * is created lazily with the fragment's parameters and watches the fragment lifecycle from
 * onCreateView. Confirmation comes from the confirm button or from the GO action on the last-name
 * field, and only the GO path checks the button's enabled state itself.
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
import com.ralvirex.premiumapp3.databinding.NameBinding
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.utils.AnimationUtility.setupRegisterAnimations
import com.ralvirex.premiumapp3.utils.TextWatcher
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.viewmodels.registration.NameViewModel
import com.mikepenz.iconics.utils.colorInt

class NameFragment : BaseFragment<NameBinding>(), TextView.OnEditorActionListener, View.OnClickListener {

    override fun getFragmentTag() = FRAGMENT_TAG

    /**
     * LazyThreadSafetyMode.NONE skips locking, which holds because every access comes from
     * main-thread UI and lifecycle callbacks. ViewModelProvider returns the retained instance
     * after a configuration change, so setParameters runs again on it for each new fragment
     * instance.
     */
    private val viewModel: NameViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[NameViewModel::class.java].apply {
            setParameters(this@NameFragment.parameters)
        }
    }

    /**
     * One watcher serves both fields and always sends both texts, so the view model can validate
     * the pair whichever field changed.
     */
    private val textWatcher = object : TextWatcher() {
        override fun afterTextChanged(s: Editable) {
            viewModel.onTextChanged(
                firstNameText = binding.nameFirstName.text,
                lastNameText = binding.nameLastName.text
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = NameBinding.inflate(inflater, container, false)
        // This is the first access of viewModel, so it also creates it and hands over parameters
        // before any observer is attached.
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        setupListeners()
    }

    override fun onBackKeyPressed() {
        viewModel.onBackClicked(isVisible, requireActivity())
    }

    override fun setupAnimations() {
        setupRegisterAnimations(this,
            R.id.nameBackground,
            R.id.nameTitle,
            R.id.nameDescription,
            R.id.nameFirstName,
            R.id.nameLastName,
            R.id.nameConfirm
        )
    }

    /**
     * Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
     * recreated view does not collect duplicates.
     */
    private fun setupObservers() {
        viewModel.apply {
            topPaddingLiveData.observe(viewLifecycleOwner, ::topPaddingChanged)
            hideKeyboardLiveData.observe(viewLifecycleOwner, ::hideKeyboardRequested)
            setFirstNameErrorLiveData.observe(viewLifecycleOwner, ::firstNameErrorChanged)
            setLastNameErrorLiveData.observe(viewLifecycleOwner, ::lastNameErrorChanged)
            firstNameLiveData.observe(viewLifecycleOwner, ::firstNameChanged)
            lastNameLiveData.observe(viewLifecycleOwner, ::lastNameChanged)
            confirmEnabledLiveData.observe(viewLifecycleOwner, ::confirmEnabledChanged)
            primaryColourStateListLiveData.observe(viewLifecycleOwner, ::confirmColourChanged)
            primaryContrastColourLiveData.observe(viewLifecycleOwner, ::confirmIconTintChanged)
        }
    }

    private fun setupListeners() {
        binding.apply {
            nameFirstName.setCustomTextWatcher(textWatcher)
            nameLastName.setCustomTextWatcher(textWatcher)
            // Only the last field gets the editor action, so GO there acts as submitting the form.
            nameLastName.setCustomEditorAction(this@NameFragment)
            nameConfirm.setOnClickListener(this@NameFragment)
        }
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true consumes GO. Any other action, or GO while confirm is disabled, returns
        // false and leaves the event to default handling.
        if (actionId == EditorInfo.IME_ACTION_GO && binding.nameConfirm.isEnabled) {
            viewModel.onConfirmClicked()
            return true
        }
        return false
    }

    override fun onClick(v: View?) {
        // Reads the nullable backing field so that a click arriving while no binding is held does
        // nothing.
        val binding = _binding
        if (binding != null && v == binding.nameConfirm) {
            viewModel.onConfirmClicked()
        }
    }

    private fun topPaddingChanged(topPaddingEvent: Int) {
        // Only the top inset comes from the view model, and the other three sides are reset to 0.
        binding.root.apply { setPadding(0, topPaddingEvent, 0, 0)  }
    }

    /**
     * The Unit value carries no data, because the emission itself is the request.
     */
    private fun hideKeyboardRequested(hideKeyboardEvent: Unit) {
        binding.hideKeyboard()
    }

    private fun firstNameErrorChanged(setFirstNameErrorEvent: String?) {
        binding.nameFirstName.error = setFirstNameErrorEvent
    }

    private fun lastNameErrorChanged(setLastNameErrorEvent: String?) {
        binding.nameLastName.error = setLastNameErrorEvent
    }

    private fun firstNameChanged(firstNameEvent: String) {
        binding.nameFirstName.setText(firstNameEvent)
    }

    private fun lastNameChanged(lastNameEvent: String) {
        binding.nameLastName.setText(lastNameEvent)
    }

    private fun confirmEnabledChanged(confirmEnabledEvent: Boolean) {
        binding.nameConfirm.isEnabled = confirmEnabledEvent
    }

    private fun confirmColourChanged(primaryColourStateListEvent: ColorStateList?) {
        // Setting selected makes the colour list resolve against the selected state, and this is
        // repeated on every colour change.
        binding.nameConfirm.setCardBackgroundColor(primaryColourStateListEvent)
        binding.nameConfirm.isSelected = true
    }

    private fun confirmIconTintChanged(primaryContrastColourEvent: Int) {
        binding.nameConfirmIcon.icon?.colorInt = primaryContrastColourEvent
    }

    companion object {

        const val FRAGMENT_TAG = "NameFragment"

        /**
         * Takes the caller's input bundle and passes it with this fragment's tag to the view
         * model's show.
         */
        fun show(input: Bundle) {
            NameViewModel.show(input, fragmentTag = FRAGMENT_TAG)
        }
    }
}
