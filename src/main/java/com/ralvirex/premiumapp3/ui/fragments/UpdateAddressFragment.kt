/*
 * Runs a screen where the user picks pickup and drop-off addresses. Two edit fields send typed
 * text to UpdateAddressViewModel, and the view model answers through LiveData that fills an
 * AddressSearchAdapter list, marks the active stage, tints the views and shows or hides controls.
 * User input goes from the text watcher, focus listeners, click listener and adapter callbacks
 * into view-model calls, and the results come back through observers registered in onViewCreated.
 * The adapter and watcher are created in onViewCreated and dropped in onDestroyView, so callbacks
 * that can run outside that window check _binding or reach mAdapter through safe calls.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.UpdateAddressScreenBinding
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.AutocompleteAddress
import com.ralvirex.premiumapp3.feeddata.BookingContent
import com.ralvirex.premiumapp3.feeddata.FavouriteAddress
import com.ralvirex.premiumapp3.ui.adapters.AddressSearchAdapter
import com.ralvirex.premiumapp3.utils.ScaleAndFade
import com.ralvirex.premiumapp3.utils.TextWatcher
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.utils.showKeyboard
import com.ralvirex.premiumapp3.viewmodels.UpdateAddressViewModel
import com.ralvirex.premiumapp3.viewmodels.UpdateAddressViewModel.StageState
import com.ralvirex.premiumapp3.viewmodels.UpdateAddressViewModel.UpdateType

/**
 * Serves as the click listener for the two edit icons, the add-via icon and the set-on-map layout,
 * and as the global layout listener that positions that layout.
 */
class UpdateAddressFragment : BaseFragment<UpdateAddressScreenBinding>(), View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {


    /**
     * One instance is attached to both edit fields, so a change in either one reaches the same
     * onQueryChange call.
     */
    private var textWatcher: TextWatcher? = null
    /**
     * Null before onViewCreated and after onDestroyView, which is why every use goes through a
     * safe call.
     */
    private var mAdapter: AddressSearchAdapter? = null
    /**
     * Resolved on first access with no synchronisation, so it must first be read from a single
     * thread.
     */
    private val viewModel: UpdateAddressViewModel by lazy(LazyThreadSafetyMode.NONE, UpdateAddressFragmentSpecialInlinedGetViewModelClosure(this))

    companion object {
        const val FRAGMENT_TAG = "UpdateAddressFragment"
        // Delegates to the view model's static show, passing this fragment's tag and the stage,
        // which may be null.
        fun show(stage: BookingContent.StageType?) = UpdateAddressViewModel.show(FRAGMENT_TAG, stage)
    }

    override fun getFragmentTag() = FRAGMENT_TAG

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = UpdateAddressScreenBinding.inflate(inflater, container, false)
        // Observes the fragment's own lifecycle rather than viewLifecycleOwner, so the view model
        // follows the fragment across view recreation.
        lifecycle.addObserver(viewModel)

        return binding.root
    }

    // explicitly tell the adapter to clear the search results
    override fun onBackKeyPressed() {
        mAdapter?.clearSearchResults()
        // Passes the fragment's current visibility so the view model can decide how to handle the
        // back press.
        viewModel.onBackClicked(isVisible)
    }

    override fun onDestroyView() {
        binding.hideKeyboard()
        // Detaching the shared watcher from both fields and dropping the adapter and watcher
        // references stops the fragment from holding them past the view's life.
        binding.addPickup.editAddress.removeTextChangedListener(textWatcher)
        binding.addDestination.editAddress.removeTextChangedListener(textWatcher)
        textWatcher = null
        mAdapter = null
        super.onDestroyView()
    }

    /**
     * The same set serves for enter and reenter, and all three parts run for 350 ms: the card
     * slides from the top, the pin layout slides from the bottom and the list scales and fades,
     * each decelerating into place.
     */
    override fun setupAnimations() {
        val enterSet = TransitionSet()
        val enterCardSlide = Slide(Gravity.TOP).setDuration(350L).addTarget(R.id.updateAddressCard).setInterpolator(DecelerateInterpolator())
        enterSet.addTransition(enterCardSlide)
        enterSet.addTransition(Slide(Gravity.BOTTOM).addTarget(R.id.locationPinLayout).setDuration(350L).setInterpolator(DecelerateInterpolator()))
        enterSet.addTransition(ScaleAndFade().setDuration(350L).addTarget(R.id.updateRecyclerView).setInterpolator(DecelerateInterpolator()))
        enterTransition = enterSet
        reenterTransition = enterSet

        val exitSet = TransitionSet()
        // The exit set mirrors the enter set but accelerates out, and it is also used when the
        // fragment is popped.
        val exitCardSlide = Slide(Gravity.TOP).setDuration(350L).addTarget(R.id.updateAddressCard).setInterpolator(AccelerateInterpolator())
        exitSet.addTransition(exitCardSlide)
        exitSet.addTransition(Slide(Gravity.BOTTOM).addTarget(R.id.locationPinLayout).setDuration(350L).setInterpolator(AccelerateInterpolator()))
        exitSet.addTransition(ScaleAndFade().setDuration(350L).addTarget(R.id.updateRecyclerView).setInterpolator(AccelerateInterpolator()))
        exitTransition = exitSet
        returnTransition = exitSet
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.addPickup.title.setText(R.string.pickup_title)
        binding.addDestination.title.setText(R.string.dropoff_title)
        binding.addPickup.editAddress.setHint(R.string.where_are_you)
        binding.addDestination.editAddress.setHint(R.string.where_are_we_going)

        // Every adapter callback forwards straight to the matching view-model handler; the
        // fragment adds no logic of its own.
        mAdapter = AddressSearchAdapter(false, true, object : AddressSearchAdapter.ClickListener {
            override fun onShowFavouritesList() {
                viewModel.onShowFavouritesListClicked()
            }

            override fun sendLookUp(autocompleteAddress: AutocompleteAddress) {
                viewModel.onSendLookUpClicked(autocompleteAddress)
            }

            override fun onAddAddress(entry: AppAddress) {
                viewModel.onAddAddressClicked(entry)
            }

            override fun onAddFavourite(favouriteCategory: FavouriteAddress.Category?) {
                viewModel.onAddFavouritesClicked(favouriteCategory)
            }
        })

        binding.updateRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.updateRecyclerView.adapter = mAdapter
        // With no item animator, list updates appear at once with no change animations.
        binding.updateRecyclerView.itemAnimator = null
        binding.updateRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Fires on every scroll state change, including going idle, and passes no state to
                // the view model.
                viewModel.onScrollStateChanged()
            }
        })

        // hide the move, add via and divider views
        binding.addPickup.moveIcon.isVisible = false
        binding.addPickup.addViaIcon.isVisible = false
        binding.addDestination.moveIcon.isVisible = false

        // The destination row also loses its connector line and divider, and its add-via icon's
        // visibility is left to allowViasLiveData.
        binding.addDestination.dottedLine.isVisible = false
        binding.addDestination.div.isVisible = false

        binding.addDestination.addViaIcon.setOnClickListener(this)
        textWatcher = object : TextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Sends the whole current text on every change; which field it belongs to is known
                // only from the stage set when that field gained focus.
                viewModel.onQueryChange(s.toString())
            }
        }
        binding.addPickup.editAddress.addTextChangedListener(textWatcher)
        binding.addDestination.editAddress.addTextChangedListener(textWatcher)
        setUpOnForceChangeListener()

        // The search key is handled in setUpOnForceChangeListener, where it only hides the
        // keyboard.
        binding.addPickup.editAddress.imeOptions = EditorInfo.IME_ACTION_SEARCH
        binding.addDestination.editAddress.imeOptions = EditorInfo.IME_ACTION_SEARCH

        binding.locationPinLayout.setOnClickListener(this)
        binding.locationPinText.setText(R.string.set_map_location_destination)
        // Fires after every layout pass of the root view tree, so the pin card is repositioned
        // whenever the layout changes.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(this)

        setUpEditAddressAction()
        setUpObservers()
    }

    // position the 'Set on Map' card once the layout is done
    override fun onGlobalLayout() {
        // The guard skips the callback when the view is gone or the fragment is hidden, because
        // binding would not be usable then.
        if (_binding != null && isVisible) {
            updateSetOnMapTranslation(binding.root, binding.locationPinLayout)
        }
    }

    private fun setUpEditAddressAction() {
        binding.addDestination.editIcon.setOnClickListener(this)
        binding.addPickup.editIcon.setOnClickListener(this)
    }

    private fun setUpObservers() {
        with(viewModel) {
            topPaddingLiveData.observe(viewLifecycleOwner) { paddingTop ->
                binding.root.setPadding(0, paddingTop, 0, 0)
            }
            stageLiveData.observe(viewLifecycleOwner) { state ->
                mAdapter?.stageType = state.stage
                highlightAddress(state)
            }
            secondaryDarkenedColourLiveData.observe(viewLifecycleOwner) { colour ->
                binding.setOnMapCard.setCardBackgroundColor(colour)
                binding.locationPinText.setTextColor(colour)
                binding.addPickup.selected.setColour(colour)
                binding.addDestination.selected.setColour(colour)
                val pickupBackground = binding.addPickup.selectedBox.background
                // SRC_IN keeps each drawable's shape and alpha but replaces its colour, and the
                // same filter object is applied to both selected-box backgrounds.
                val filter = PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_IN)
                pickupBackground.colorFilter = filter
                binding.addPickup.selectedBox.background = pickupBackground
                val destinationBackground = binding.addDestination.selectedBox.background
                destinationBackground.colorFilter = filter
                binding.addDestination.selectedBox.background = destinationBackground
            }
            allowViasLiveData.observe(viewLifecycleOwner) { show ->
                binding.addDestination.addViaIcon.visibility = if (show) View.VISIBLE else View.GONE
            }
            canEditAddressLiveData.observe(viewLifecycleOwner) { show ->
                binding.addDestination.editIcon.visibility = if (show) View.VISIBLE else View.GONE
                binding.addPickup.editIcon.visibility = if (show) View.VISIBLE else View.GONE
            }
            pickUpLiveData.observe(viewLifecycleOwner) { pickup ->
                binding.addPickup.editAddress.setText(pickup)
            }
            destinationLiveData.observe(viewLifecycleOwner) { destination ->
                binding.addDestination.editAddress.setText(destination)
            }
            queryItemsLiveData.observe(viewLifecycleOwner) { customAddresses ->
                mAdapter?.setCustomAddressList(customAddresses)
            }
            autoCompleteItemsLiveData.observe(viewLifecycleOwner) { bookingAddresses ->
                mAdapter?.setAutocompleteAddressList(bookingAddresses)
            }
            searchUpdateLiveData.observe(viewLifecycleOwner) { type ->
                when (type) {
                    UpdateType.SEARCHING -> mAdapter?.setSearching(true)
                    UpdateType.NOT_SEARCHING -> mAdapter?.setSearching(false)
                    UpdateType.UPDATE_MANAGER -> mAdapter?.addressManagerUpdated()
                    else -> {}
                }
            }

            // events
            addressSetLiveData.observe(viewLifecycleOwner) {
                // detach the text watcher once an address has been set
                binding.addPickup.editAddress.removeTextChangedListener(textWatcher)
                binding.addDestination.editAddress.removeTextChangedListener(textWatcher)
                // Clears the list so no results stay visible after the choice.
                mAdapter?.clearSearchResults()
            }
            showKeyboardLiveData.observe(viewLifecycleOwner) {
                binding.showKeyboard()
            }
            hideKeyboardLiveData.observe(viewLifecycleOwner) {
                binding.hideKeyboard()
            }
        }
    }

    private fun setUpOnForceChangeListener() {
        // Gaining focus makes that field the active stage and resends its current text, so the
        // results match the field just entered; losing focus does nothing.
        binding.addPickup.editAddress.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                viewModel.stageSelected(BookingContent.StageType.PICKUP)
                viewModel.onQueryChange(binding.addPickup.editAddress.text.toString())
            }
        }
        binding.addDestination.editAddress.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                viewModel.stageSelected(BookingContent.StageType.DROP_OFF)
                viewModel.onQueryChange(binding.addDestination.editAddress.text.toString())
            }
        }

        // Returning true consumes the search action so no default handling follows, while any
        // other action is passed on.
        binding.addPickup.editAddress.setOnEditorActionListener { _, actionId, _ ->
            // on search action tapped on the keyboard
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                binding.hideKeyboard()
                true
            } else {
                false
            }
        }
        binding.addDestination.editAddress.setOnEditorActionListener { _, actionId, _ ->
            // on search action tapped on the keyboard
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                binding.hideKeyboard()
                true
            } else {
                false
            }
        }
    }

    override fun onClick(v: View?) {
        // Clicks after the view is destroyed are ignored, and views are matched by identity
        // against the bound instances.
        _binding?.apply {
            when (v) {
                // The tag strings are passed as they stand to the view-model handlers.
                addPickup.editIcon -> viewModel.onEditPickUpClicked(tag = "CurrentLocationFragment")
                addDestination.editIcon -> viewModel.onEditDestinationClicked(tag = "CurrentLocationFragment")
                addDestination.addViaIcon -> viewModel.onAddViaClicked()
                locationPinLayout -> viewModel.onAddLocationClicked(tag = "BookingFragment")
            }
        }
    }

    /**
     * Selection is shown by toggling paired selected and unselected views with isInvisible, which
     * keeps their space so the rows do not shift. For example, with stage PICKUP the pickup
     * selected view shows and its unselected view hides, while the destination row does the
     * opposite.
     */
    private fun highlightAddress(state: StageState) {
        val pickUpSelected = state.stage == BookingContent.StageType.PICKUP
        val dropOffSelected = state.stage == BookingContent.StageType.DROP_OFF


        binding.addPickup.selected.isInvisible = !pickUpSelected
        binding.addPickup.unselected.isInvisible = pickUpSelected

        binding.addDestination.selected.isInvisible = !dropOffSelected
        binding.addDestination.unselected.isInvisible = dropOffSelected

        // The else branch runs for any stage other than PICKUP, including DROP_OFF and null, and
        // starts the destination ripple.
        when {
            pickUpSelected -> {
                binding.addPickup.selected.startRippleAnimation()
                binding.addDestination.selected.stopRippleAnimation()
                // While pickup is active, the state's address fills the destination field; in the
                // else branch it fills the pickup field instead, and both bypass the watcher.
                state.address?.let {
                    setText(binding.addDestination.editAddress, textWatcher, it)
                }
            }
            else -> {
                binding.addDestination.selected.startRippleAnimation()
                binding.addPickup.selected.stopRippleAnimation()
                state.address?.let {
                    setText(binding.addPickup.editAddress, textWatcher, it)
                }
            }
        }
    }

    // sets the text without notifying the text watcher
    private fun setText(editText: EditText, textWatcher: TextWatcher?, text: String) {
        // Removing the watcher around setText keeps programmatic text out of onQueryChange. The
        // watcher is added back afterwards whether or not the field had it before the call.
        if (textWatcher != null) {
            editText.removeTextChangedListener(textWatcher)
            editText.setText(text)
            editText.addTextChangedListener(textWatcher)
        } else {
            editText.setText(text)
        }
    }
}
