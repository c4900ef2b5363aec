/*
 * Renders a screen for editing a saved favourite address and passes every user action to
 * EditFavouriteViewModel, which holds the screen's state. onCreateView inflates the binding and
 * registers the view model as a lifecycle observer. onViewCreated then subscribes to the view
 * model's LiveData streams, which push padding, text, colours, enabled state and visibility back
 * into the views through the small apply methods. Clicks, name edits and the keyboard Done action
 * go back to the view model, so data moves in a loop from view to view model to LiveData and back
 * to view. setupAnimations builds matching enter and exit transitions for the same groups of
 * views.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.FavouritesEditScreenBinding
import com.ralvirex.premiumapp3.feeddata.FavouriteAddress
import com.ralvirex.premiumapp3.utils.ScaleAndFade
import com.ralvirex.premiumapp3.utils.TextWatcher
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.viewmodels.EditFavouriteViewModel
import kotlin.LazyThreadSafetyMode

class EditFavouriteFragment : BaseFragment<FavouritesEditScreenBinding>(),  View.OnClickListener {

    /**
     * Created on first access, which is the lifecycle.addObserver call in onCreateView, and cached
     * after that, so setParameters runs once per fragment instance. LazyThreadSafetyMode.NONE
     * skips locking, so this property must only be read from one thread, the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE)  {
        ViewModelProvider(this)[EditFavouriteViewModel::class.java].also {
            it.setParameters(parameters)
        }
    }

    private fun applyTopPadding(padding: Int?) {
        // The !! throws if topPaddingLiveData emits null.
        binding.root.setPadding(0, padding!!,0, 0)
    }

    private fun applyNameText(text: String?) {
        binding.name.setText(text)
    }

    /**
     * Writes the same field as applyNameText, but is bound to setNameLiveData instead of
     * nameTextLiveData.
     */
    private fun setNameText(text: String?) {
        binding.name.setText(text)
    }

    /**
     * The Unit value is ignored, because each emission on hideKeyboardLiveData only triggers
     * hiding the keyboard.
     */
    private fun hideKeyboard(unused: Unit?) {
        binding.hideKeyboard()
    }

    private fun applyAddressText(text: String?) {
        binding.address.text = text
    }

    private fun applySaveBackground(state: ColorStateList?) {
        binding.saveFavourite.setCardBackgroundColor(state)
        // Marks the card as selected every time a state list arrives, including a null one.
        binding.saveFavourite.isSelected = true
    }

    private fun applySaveTextColour(colour: Int?) {
        // The !! throws if primaryContrastColourLiveData emits null.
        binding.saveFavouriteText.setTextColor(colour!!)
    }

    private fun applySaveEnabled(enabled: Boolean) {
        binding.saveFavourite.isEnabled = enabled
    }

    // first: whether the save button and name field are shown, second: title string resource
    private fun applySaveVisibility(visibleAndTitle: Pair<Boolean, Int>) {
        // One flag drives both the save button and the name field, so when it is false the user
        // can neither enter a name nor save.
        binding.saveFavourite.visibility = if(visibleAndTitle.first) VISIBLE else GONE
        binding.nameContainer.visibility = if(visibleAndTitle.first) VISIBLE else GONE
        binding.favouriteEditTitle.setText(visibleAndTitle.second)
    }

    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Done saves only while the save button is enabled, so the keyboard cannot get round
        // enableSaveLiveData. Returning false in every other case leaves the default IME handling
        // in place.
        if(actionId == EditorInfo.IME_ACTION_DONE  && binding.saveFavourite.isEnabled) {
            viewModel.onDoneEditingClicked()
            return true
        }
        return false
    }

    private fun setUpObservers() {
        viewModel.apply {
            // Each subscription is bound to viewLifecycleOwner, so it stops when the view is
            // destroyed and is renewed on the next onViewCreated.
            categoryLiveData.observe(viewLifecycleOwner, ::applySaveVisibility)
            topPaddingLiveData.observe(viewLifecycleOwner, ::applyTopPadding)
            setNameLiveData.observe(viewLifecycleOwner, ::setNameText)
            hideKeyboardLiveData.observe(viewLifecycleOwner, ::hideKeyboard)
            nameTextLiveData.observe(viewLifecycleOwner, ::applyNameText)
            addressTextLiveData.observe(viewLifecycleOwner, ::applyAddressText)
            primaryColourStateListLiveData.observe(viewLifecycleOwner, ::applySaveBackground)
            primaryContrastColourLiveData.observe(viewLifecycleOwner, ::applySaveTextColour)
            enableSaveLiveData.observe(viewLifecycleOwner, ::applySaveEnabled)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FavouritesEditScreenBinding.inflate(inflater, container, false)
        // Touching viewModel here forces its lazy creation before setUpObservers reads its
        // LiveData.
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpObservers()
        binding.clear.setOnClickListener(this)
        binding.addressLayout.setOnClickListener(this)
        binding.saveFavourite.setOnClickListener(this)
        binding.delete.setOnClickListener(this)
        // Every change passes the whole current text to the view model. Because setText also fires
        // this listener, text set by setNameText or applyNameText is sent back to onNameTextChange
        // as well.
        binding.name.addTextChangedListener(object : TextWatcher() {
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                viewModel.onNameTextChange(text.toString())
            }
        })
        binding.name.setOnEditorActionListener(::onEditorAction)
    }

    override fun getFragmentTag(): String =
        FRAGMENT_TAG
    /**
     * Passes isVisible so the view model can tell whether this fragment is currently showing when
     * back is pressed.
     */
    override fun onBackKeyPressed() = viewModel.onBackClicked(isVisible)

    override fun setupAnimations() {

        // Enter and reenter share one set of transitions: the title and delete button slide in
        // from the top, the name and address scale and fade in, and the save button rises from the
        // bottom, all over 350 ms with deceleration.
        TransitionSet().also {
            it.addTransition(Slide(Gravity.TOP).apply {
                addTarget(R.id.favouriteEditTitle)
                addTarget(R.id.delete)
                duration = 350
                interpolator = DecelerateInterpolator()
            })
            it.addTransition(ScaleAndFade().apply {
                duration = 350
                addTarget(R.id.nameContainer)
                addTarget(R.id.addressContainer)
                interpolator = DecelerateInterpolator()
            })
            it.addTransition(Slide(Gravity.BOTTOM).apply {
                addTarget(R.id.saveFavourite)
                duration = 350
                interpolator = DecelerateInterpolator()
            })
            enterTransition = it
            reenterTransition = it

        }

        // Exit and return mirror the enter set on the same targets and duration, but use
        // acceleration so the views speed up as they leave.
        TransitionSet().also {

            it.addTransition(Slide(Gravity.TOP).apply {
                addTarget(R.id.favouriteEditTitle)
                addTarget(R.id.delete)
                duration = 350
                interpolator = AccelerateInterpolator()
            })
            it.addTransition(ScaleAndFade().apply {
                duration = 350
                addTarget(R.id.nameContainer)
                addTarget(R.id.addressContainer)
                interpolator = AccelerateInterpolator()
            })
            it.addTransition(Slide(Gravity.BOTTOM).apply {
                addTarget(R.id.saveFavourite)
                duration = 350
                interpolator = AccelerateInterpolator()
            })
            exitTransition = it
            returnTransition = it
        }

    }

    override fun onClick(v: View?) {
        // Skips the click when _binding is null.
        _binding?.let { vb ->

            when (v) {
                vb.clear -> viewModel.onClearClicked()
                vb.addressLayout -> viewModel.onAddressLayoutClicked()
                // The name is read straight from the field at click time rather than taken from a
                // LiveData value.
                vb.saveFavourite -> viewModel.onAddressClicked(vb.name.text.toString())
                vb.delete -> viewModel.onDeleteClicked()
            }
        }
    }

    companion object {
        const val FRAGMENT_TAG = "EditFavouriteFragment"

        /**
         * Displays the edit favourite screen.
         *
         * @param favouriteId The favourite ID to edit
         * @param category The favourite category
         * @param popToTag The tag of the fragment to pop back to
         */
        fun show(favouriteId: Long?, category: FavouriteAddress.Category?, popToTag: String) {
            // Navigation is handed to the view model together with this fragment's tag.
            // favouriteId and category may be null.
            EditFavouriteViewModel.show(FRAGMENT_TAG, favouriteId, category, popToTag)
        }
    }
}
