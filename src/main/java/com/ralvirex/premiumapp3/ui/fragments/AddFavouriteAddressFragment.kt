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
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.AddAddressScreenBinding
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.AutocompleteAddress
import com.ralvirex.premiumapp3.feeddata.FavouriteAddress
import com.ralvirex.premiumapp3.ui.adapters.AddressSearchAdapter
import com.ralvirex.premiumapp3.utils.ScaleAndFade
import com.ralvirex.premiumapp3.utils.TextWatcher
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.viewmodels.AddAddressViewModel.UpdateType
import com.ralvirex.premiumapp3.viewmodels.AddFavouriteAddressViewModel

/** Search (or pick on the map) the address of a home, work or custom favourite. */
class AddFavouriteAddressFragment : BaseFragment<AddAddressScreenBinding>(), ViewTreeObserver.OnGlobalLayoutListener {
    companion object {
        const val FRAGMENT_TAG = "AddFavouriteAddressFragment"

        fun show(category: FavouriteAddress.Category?, address: AppAddress?, popToTag: String) {
            AddFavouriteAddressViewModel.show(category, address, popToTag, FRAGMENT_TAG)
        }
    }

    private val viewModel: AddFavouriteAddressViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(AddFavouriteAddressViewModel::class.java).apply {
            setParameters(this@AddFavouriteAddressFragment.parameters)
        }
    }

    private var mAdapter: AddressSearchAdapter? = null

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun setupAnimations() {
        enterTransition =
            TransitionSet().addTransition(Slide(Gravity.TOP).addTarget(R.id.addAddressCard).setInterpolator(DecelerateInterpolator()).setDuration(350))
                .addTransition(ScaleAndFade().addTarget(R.id.addressRecyclerView).setInterpolator(DecelerateInterpolator()).setDuration(350))
        reenterTransition = enterTransition
        exitTransition =
            TransitionSet().addTransition(Slide(Gravity.TOP).addTarget(R.id.addAddressCard).setInterpolator(AccelerateInterpolator()).setDuration(350))
                .addTransition(ScaleAndFade().addTarget(R.id.addressRecyclerView).setInterpolator(AccelerateInterpolator()).setDuration(350))
        returnTransition = exitTransition
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AddAddressScreenBinding.inflate(inflater, container, false)
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.addressRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.addressRecyclerView.itemAnimator = null
        mAdapter = AddressSearchAdapter(false, false, object : AddressSearchAdapter.ClickListener {
            override fun onAddAddress(entry: AppAddress) = viewModel.addAddressClicked(entry)
            override fun onAddFavourite(favouriteCategory: FavouriteAddress.Category?) {}
            override fun onShowFavouritesList() {}
            override fun sendLookUp(autocompleteAddress: AutocompleteAddress) = viewModel.addressLookUpClicked(autocompleteAddress)
        })
        binding.addressRecyclerView.adapter = mAdapter
        binding.editAddress.addTextChangedListener(object : TextWatcher() {
            override fun afterTextChanged(s: Editable) {
                mAdapter?.setSearching(s.isNotEmpty())
                viewModel.onQueryChange(s.toString())
            }
        })
        binding.editAddress.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                binding.hideKeyboard()
                true
            } else false
        }
        binding.editAddress.imeOptions = EditorInfo.IME_ACTION_SEARCH
        binding.editIcon.visibility = View.GONE
        binding.locationPinText.setText(R.string.set_map_location_destination)
        binding.locationPinLayout.setOnClickListener { viewModel.locationPinClicked() }
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(this)
        with(viewModel) {
            topPaddingLiveData.observe(viewLifecycleOwner) { binding.bookingScreen.setPadding(0, it, 0, 0) }
            titleResLiveData.observe(viewLifecycleOwner) { binding.title.setText(it) }
            addressLiveData.observe(viewLifecycleOwner) { binding.editAddress.setText(it) }
            clearSearchLiveData.observe(viewLifecycleOwner) { mAdapter?.clearSearchResults() }
            hideKeyboardLiveData.observe(viewLifecycleOwner) { _binding.hideKeyboard() }
            secondaryDarkenedColourLiveData.observe(viewLifecycleOwner) {
                binding.setOnMapCard.setCardBackgroundColor(it)
                binding.locationPinText.setTextColor(it)
            }
            addressUpdateLiveData.observe(viewLifecycleOwner) {
                when (it.updateType) {
                    UpdateType.AUTOCOMPLETE_AVAILABLE -> mAdapter?.setAutocompleteAddressList(it.autocompleteAddress)
                    UpdateType.ADDRESS_BY_QUERY -> mAdapter?.setCustomAddressList(it.popularAddresses)
                    UpdateType.UPDATE_MANAGER -> mAdapter?.addressManagerUpdated()
                }
            }
        }
    }

    override fun onDestroyView() {
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        mAdapter = null
        super.onDestroyView()
    }

    override fun onGlobalLayout() {
        if (_binding != null && isVisible) updateSetOnMapTranslation(binding.root, binding.locationPinLayout)
    }

    override fun onBackKeyPressed() {
        viewModel.onBackClicked(isVisible)
    }
}
