/*
 * Shows an editable note screen whose state lives in DriverNoteViewModel. User edits, the Done key
 * and confirm taps go out to the view model, and its LiveData streams come back to set padding,
 * colours, the counter text, whether the confirm button is enabled, and the note text. The view
 * model is registered as a lifecycle observer in onCreateView, and the listeners and observers are
 * attached in onViewCreated. Transitions slide the header widgets from the top and the confirm
 * button from the bottom.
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
import android.view.inputmethod.EditorInfo

import androidx.lifecycle.ViewModelProvider
import androidx.transition.Slide
import androidx.transition.TransitionSet

import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.DriverNoteScreenBinding
import com.ralvirex.premiumapp3.utils.TextWatcher
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.viewmodels.DriverNoteViewModel
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.utils.colorInt

import kotlin.LazyThreadSafetyMode

/**
 * Fragment to display "Driver Note" page. Check [DriverNoteViewModel] for details.
 * Typically DriverNoteFragment screen need support as below:
 *  User Note confirmation on tapping the tick (Allowed only while the view model enables the confirm button)
 *  **/
class DriverNoteFragment : BaseFragment<DriverNoteScreenBinding>() {

    override fun getFragmentTag(): String = "DriverNoteFragment"

    /**
     * With LazyThreadSafetyMode.NONE there is no locking, so the first access must come from a
     * single thread. setParameters runs only on that first access. A view model kept by the
     * provider for this owner receives the parameters again whenever a new fragment instance first
     * touches it.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[DriverNoteViewModel::class.java].apply {
            setParameters(this@DriverNoteFragment.parameters)
        }
    }

    companion object {
        const val FRAGMENT_TAG = "DriverNoteFragment"

        /**
         * Showing is left to the view model's static show, which receives the constant tag.
         */
        fun show() {
            DriverNoteViewModel.show(FRAGMENT_TAG)
        }

    }

    private fun setUpListeners() {
        // Two text watchers end up on the same field. This one reports each finished edit, and
        // textWatcher, attached below, sends the full text on every change.
        binding.driverNote.addTextChangedListener(object : TextWatcher() {
            override fun afterTextChanged(s: Editable) {
                viewModel.textChangeFinished()
            }
        })

        // Done submits only while the confirm button is enabled, so it follows the same gate as a
        // tap. Returning true consumes the action, and false leaves it to the default IME
        // handling.
        binding.driverNote.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && binding.noteConfirm.isEnabled) {
                viewModel.onFinishAction()
                return@setOnEditorActionListener true
            }
            false
        }

        binding.driverNote.addTextChangedListener(textWatcher)
        binding.noteConfirm.setOnClickListener {
            // The confirm tap sends the text currently in the field.
            viewModel.onConfirmClicked(binding.driverNote.text.toString())
        }

    }

    private fun setUpObservers() {
        viewModel.apply {
            // Observing through viewLifecycleOwner stops these updates once the view is destroyed.
            topPaddingLiveData.observe(viewLifecycleOwner) {
                binding.root.setPadding(0, it, 0, 0)
            }

            hideKeyboardLiveData.observe(viewLifecycleOwner) {
                _binding.hideKeyboard()
            }

            allowDriverNoteSubmitLiveData.observe(viewLifecycleOwner) {
                binding.noteConfirm.isEnabled = it
            }

            onDriverNoteCountChangeLiveData.observe(viewLifecycleOwner) {
                binding.driverNoteCount.text = it
            }

            primaryColourStateListLiveData.observe(viewLifecycleOwner) {
                binding.noteConfirm.setCardBackgroundColor(it)
                // The button is marked selected every time a colour arrives.
                binding.noteConfirm.isSelected = true
            }

            primaryContrastColourLiveData.observe(viewLifecycleOwner) {
                // If the icon is null, the contrast colour is dropped.
                val icon: IconicsDrawable? = binding.noteConfirmIcon.icon
                icon?.colorInt = it
            }

            clearTextEditingForcesLiveData.observe(viewLifecycleOwner) {
                binding.driverNote.clearFocus()
            }

            onDriverNoteSetLiveData.observe(viewLifecycleOwner) {
                // setText fires both watchers, so the view model gets this value back through
                // setDriverNote and textChangeFinished.
                binding.driverNote.setText(it)
            }
        }
    }

    override fun onBackKeyPressed() {
        // The view model receives whether the fragment is currently visible.
        viewModel.onBackClicked(isVisible)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DriverNoteScreenBinding.inflate(inflater, container, false)
        // This is the first access to viewModel, so the view model is created and given its
        // parameters here.
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpListeners()
        setUpObservers()
        // This runs after the listeners are attached and lifts any line limit set in the layout.
        binding.driverNote.maxLines = Integer.MAX_VALUE
    }

    /**
     * Both enter slides wait 350 ms and then run for 350 ms, so they finish at 700 ms. The exit
     * slides start at once and run for 350 ms with acceleration.
     */
    override fun setupAnimations() {
        //Transitions when this fragment opened/closed
        TransitionSet().run {
            //slide in
            addTransition(
                Slide(Gravity.TOP).apply {
                    addTarget(R.id.txtDriverNoteTitleText)
                    addTarget(R.id.txtDriverNoteDescriptionText)
                    addTarget(R.id.driverNoteContainer)
                    startDelay = 350L
                    duration = 350L
                    interpolator = DecelerateInterpolator()
                })
            //slide in
            addTransition(
                Slide(Gravity.BOTTOM).apply {
                    addTarget(R.id.noteConfirm)
                    startDelay = 350L
                    duration = 350L
                    interpolator = DecelerateInterpolator()
                }
            )
            // One set serves as both the enter and reenter transition.
            enterTransition = this
            reenterTransition = this
        }

        TransitionSet().run {
            //slide out
            addTransition(
                Slide(Gravity.TOP).apply {
                    addTarget(R.id.txtDriverNoteTitleText)
                    addTarget(R.id.txtDriverNoteDescriptionText)
                    addTarget(R.id.driverNoteContainer)
                    duration = 350L
                    interpolator = AccelerateInterpolator()
                }
            )
            //slide out
            addTransition(
                Slide(Gravity.BOTTOM).apply {
                    addTarget(R.id.noteConfirm)
                    duration = 350L
                    interpolator = AccelerateInterpolator()
                }
            )

            // Exit and return share the same slide-out set.
            exitTransition = this
            returnTransition = this
        }

    }

    /**
     * This watcher is created with the fragment, but it only reaches viewModel when the text
     * changes, which happens after the view exists.
     */
    private val textWatcher = object : TextWatcher() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            viewModel.setDriverNote(s.toString())
        }
    }

}
