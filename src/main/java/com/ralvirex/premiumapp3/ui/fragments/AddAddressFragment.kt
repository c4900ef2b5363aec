/*
 * Lets the user search for an address for one booking stage, or pick it on a map, by sending typed
 * text to AddAddressViewModel and showing the results through AddressSearchAdapter. LiveData from
 * the view model sets the title, hint, padding, colours and visibility, and feeds results into the
 * adapter. onCreateView must run first: registering the view model as a lifecycle observer creates
 * it and hands it the fragment parameters. onViewCreated then wires the list, the input field and
 * the listeners, and subscribes to the LiveData. The adapter is built only when stageLiveData
 * emits and is dropped in onDestroyView, so every adapter call is null-safe and ignores updates
 * that arrive while no adapter exists.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.TransitionSet

import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.AddAddressScreenBinding
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.AutocompleteAddress
import com.ralvirex.premiumapp3.feeddata.BookingContent.StageType
import com.ralvirex.premiumapp3.feeddata.FavouriteAddress
import com.ralvirex.premiumapp3.ui.adapters.AddressSearchAdapter
import com.ralvirex.premiumapp3.utils.ScaleAndFade
import com.ralvirex.premiumapp3.utils.TextWatcher
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.viewmodels.AddAddressViewModel
import com.ralvirex.premiumapp3.viewmodels.AddAddressViewModel.UpdateType

import kotlin.LazyThreadSafetyMode

class AddAddressFragment : BaseFragment<AddAddressScreenBinding>(), View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    companion object {
        const val FRAGMENT_TAG = "AddAddressFragment"
        /**
         * Hands off to the view model's static show, together with this fragment's tag.
         */
        fun show(stage: StageType?, address: AppAddress?, showMap: Boolean, popToTag: String) {
            AddAddressViewModel.show(stage, address, showMap, popToTag, FRAGMENT_TAG)
        }
    }

    override fun getFragmentTag(): String {
        return FRAGMENT_TAG
    }

    /**
     * Unsynchronised lazy creation is enough because the view model is first read on the main
     * thread, in onCreateView. setParameters runs only on that first read, not again when the view
     * is recreated.
     */
    private val viewModel: AddAddressViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val viewModel1 = ViewModelProvider(this).get(AddAddressViewModel::class.java)
        viewModel1.setParameters(parameters)
        viewModel1
    }

    /**
     * Replaced each time stageLiveData emits and nulled in onDestroyView so that it does not
     * outlive the RecyclerView it is attached to.
     */
    private var mAdapter: AddressSearchAdapter? = null

    /**
     * Enter and reenter share one set, and exit and return share another: the card slides from the
     * top, the pin layout slides from the bottom and the list scales and fades, all over 350 ms.
     * Enter decelerates and exit accelerates.
     */
    override fun setupAnimations() {
        enterTransition =
            TransitionSet().addTransition(Slide(Gravity.TOP).addTarget(R.id.addAddressCard).setInterpolator(DecelerateInterpolator()).setDuration(350))
                .addTransition(Slide(Gravity.BOTTOM).addTarget(R.id.locationPinLayout).setInterpolator(DecelerateInterpolator()).setDuration(350))
                .addTransition(ScaleAndFade().addTarget(R.id.addressRecyclerView).setInterpolator(DecelerateInterpolator()).setDuration(350))

        reenterTransition = enterTransition

        exitTransition =
            TransitionSet().addTransition(Slide(Gravity.TOP).addTarget(R.id.addAddressCard).setInterpolator(AccelerateInterpolator()).setDuration(350))
                .addTransition(Slide(Gravity.BOTTOM).addTarget(R.id.locationPinLayout).setInterpolator(AccelerateInterpolator()).setDuration(350))
                .addTransition(ScaleAndFade().addTarget(R.id.addressRecyclerView).setInterpolator(AccelerateInterpolator()).setDuration(350))

        returnTransition = exitTransition
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val llm = LinearLayoutManager(context)
        binding.addressRecyclerView.layoutManager = llm
        // With no item animator, list changes from each keystroke appear at once.
        binding.addressRecyclerView.itemAnimator = null
        binding.addressRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Fires on every scroll state change, including the move back to idle, so the keyboard
            // closes as soon as the user starts dragging the list.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                binding.hideKeyboard()
            }
        })
        // Also fires for programmatic setText calls, such as the one from addressLiveData, so
        // setting the address also starts a query.
        binding.editAddress.addTextChangedListener(object : TextWatcher() {
            override fun afterTextChanged(s: Editable) {
                onQueryTextChange(s)
            }
        })
        // Only the search action hides the keyboard and consumes the event
        binding.editAddress.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                binding.hideKeyboard()
                true
            } else {
                false
            }
        }
        // Makes the keyboard show the search action that the listener above handles.
        binding.editAddress.imeOptions = EditorInfo.IME_ACTION_SEARCH
        binding.locationPinLayout.setOnClickListener(this)
        val root = binding.root
        // The fragment itself is the listener, and onGlobalLayout checks that the view still
        // exists before using it.
        root.viewTreeObserver.addOnGlobalLayoutListener(this)
        setUpObservers()
    }

    override fun onDestroyView() {
        mAdapter = null
        super.onDestroyView()
    }

    private fun setUpObservers() {
        with(viewModel) {
            topPaddingLiveData.observe(viewLifecycleOwner) {
                // setPadding takes pixels, so the emitted value is used directly as the top inset.
                binding.bookingScreen.setPadding(0, it, 0, 0)
            }
            titleResLiveData.observe(viewLifecycleOwner) {
                binding.title.setText(it)
            }
            hintResLiveData.observe(viewLifecycleOwner) {
                binding.editAddress.hint = getString(it)
            }
            stageLiveData.observe(viewLifecycleOwner) {
                setUpAdapter(it)
            }
            allowLocationPinLiveData.observe(viewLifecycleOwner) {
                binding.locationPinLayout.visibility = if (it) View.VISIBLE else View.GONE
            }
            addressLiveData.observe(viewLifecycleOwner) {
                binding.editAddress.setText(it)
            }
            clearSearchLiveData.observe(viewLifecycleOwner) {
                mAdapter?.clearSearchResults()
            }
            hideKeyboardLiveData.observe(viewLifecycleOwner) {
                binding.hideKeyboard()
            }
            secondaryDarkenedColourLiveData.observe(viewLifecycleOwner) {
                binding.setOnMapCard.setCardBackgroundColor(it)
                binding.locationPinText.setTextColor(it)
            }
            // The emitted value is not read. The edit icon appears only if the field already holds
            // text at that moment, and this observer only ever shows the icon, never hides it.
            isAllowedEditAddressLiveData.observe(viewLifecycleOwner) {
                if (binding.editAddress.text.isNotEmpty()) {
                    binding.editIcon.visibility = View.VISIBLE
                    binding.editIcon.setOnClickListener(this@AddAddressFragment)
                }
            }

            // Unlike clearSearchLiveData, this also turns the adapter's searching flag off before
            // it clears the results.
            clearAddressesLiveData.observe(viewLifecycleOwner) {
                mAdapter?.setSearching(false)
                mAdapter?.clearSearchResults()
            }
            addressUpdateLiveData.observe(viewLifecycleOwner) {
                // Any other update type is ignored.
                when (it.updateType) {
                    UpdateType.AUTOCOMPLETE_AVAILABLE -> mAdapter?.setAutocompleteAddressList(it.autocompleteAddress)
                    UpdateType.ADDRESS_BY_QUERY -> mAdapter?.setCustomAddressList(it.popularAddresses)
                    UpdateType.UPDATE_MANAGER -> mAdapter?.addressManagerUpdated()
                    else -> {}
                }
            }
        }
    }

    /**
     * Searching is on for any non-empty text ("a" gives true, "" gives false), and the full text
     * then goes to the view model.
     */
    private fun onQueryTextChange(editable: Editable) {
        val newText = editable.toString()
        mAdapter?.setSearching(newText.isNotEmpty())
        viewModel.onQueryChange(newText)
    }

    /**
     * PICKUP gives the pickup label and VIA_1 or VIA_2 the stop label. Any other value, null
     * included, gives the destination label.
     */
    private fun setUpAdapter(stageType: StageType?) {
        when (stageType) {
            StageType.PICKUP ->
                binding.locationPinText.setText(R.string.set_pickup_on_map)
            StageType.VIA_1, StageType.VIA_2 ->
                binding.locationPinText.setText(R.string.set_stop_on_map)
            else -> {
                binding.locationPinText.setText(R.string.set_destination_on_map)
            }
        }
        // A new adapter is built on each stage emission. Each click callback is forwarded
        // unchanged to the matching view model method.
        mAdapter = AddressSearchAdapter(false, true, object : AddressSearchAdapter.ClickListener {
            override fun onAddAddress(entry: AppAddress) {
                viewModel.addAddressClicked(entry)
            }

            override fun onAddFavourite(favouriteCategory: FavouriteAddress.Category?) {
                viewModel.addFavouriteClicked(favouriteCategory)
            }

            override fun onShowFavouritesList() {
                viewModel.showFavouriteClicked()
            }

            override fun sendLookUp(autocompleteAddress: AutocompleteAddress) {
                viewModel.addressLookUpClicked(autocompleteAddress)
            }

        }).apply {
            // stageType is set before the adapter is attached to the list, so it is already there
            // when the first binding happens.
            this.stageType = stageType
        }
        binding.addressRecyclerView.adapter = mAdapter
        // The same call that handles UPDATE_MANAGER updates, made once right after the adapter is
        // attached.
        mAdapter?.addressManagerUpdated()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AddAddressScreenBinding.inflate(inflater, container, false)
        // Reading viewModel here creates it through the lazy block, before onViewCreated
        // subscribes to its LiveData.
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onClick(v: View?) {
        // Clicks that arrive after the view is destroyed do nothing. The clicked view is matched
        // by identity against the current binding.
        _binding?.let {
            when(v) {
                it.locationPinLayout -> {
                    viewModel.locationPinClicked()
                }
                it.editIcon -> {
                    viewModel.editClicked()
                }
            }
        }
    }

    override fun onGlobalLayout() {
        // Global layout callbacks can still arrive when the view is gone or hidden, so the map-pin
        // translation is updated only while a binding exists and the fragment is visible.
        if (_binding != null && isVisible) {
            val rootView = binding.root
            val setOnMapCard = binding.locationPinLayout
            updateSetOnMapTranslation(rootView, setOnMapCard)
        }
    }

    override fun onBackKeyPressed() {
        // Back handling is passed to the view model together with the current visibility flag.
        viewModel.onBackClicked(isVisible)
    }
}
