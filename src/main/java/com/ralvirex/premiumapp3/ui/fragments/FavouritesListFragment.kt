/*
 * Shows a list of favourite addresses with an add button. It takes all of its data and colours
 * from a FavouritesListViewModel and passes clicks back to that view model. The view model is
 * created on first use, in onCreateView, and is registered on the fragment's lifecycle.
 * onViewCreated sets up the list and the button, then subscribes to the LiveData streams, whose
 * callbacks write into the view binding. The list adapter exists only after the style stream
 * emits, so favourites delivered before then are not shown.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.view.updatePadding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.FavouritesListScreenBinding
import com.ralvirex.premiumapp3.feeddata.BookingContent
import com.ralvirex.premiumapp3.feeddata.FavouriteAddress
import com.ralvirex.premiumapp3.ui.adapters.FavouritesListRecyclerAdapter
import com.ralvirex.premiumapp3.utils.ScaleAndFade
import com.ralvirex.premiumapp3.viewmodels.FavouritesListViewModel
import com.mikepenz.iconics.utils.colorInt

class FavouritesListFragment : BaseFragment<FavouritesListScreenBinding>(), View.OnClickListener {

    /**
     * NONE skips locking, so this must only be touched on the main thread. The fragment's
     * parameters are copied onto the view model once, when it is first created.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(FavouritesListViewModel::class.java).also { it.parameters = parameters }
    }

    /**
     * Stays null until styleLiveData emits. It is cleared in onDestroyView so it does not outlive
     * the view.
     */
    private var adapter: FavouritesListRecyclerAdapter? = null
    override fun getFragmentTag(): String = FRAGMENT_TAG

    companion object {
        const val FRAGMENT_TAG = "FavouritesListFragment"

        /**
         * Starts navigation to this screen through the view model's static show, keyed by
         * FRAGMENT_TAG.
         */
        fun show(select: Boolean, stageType: BookingContent.StageType?, popToTag: String) {
            FavouritesListViewModel.show(FRAGMENT_TAG, select, stageType, popToTag)
        }
    }

    private fun setUpObservers() {
        viewModel.apply {
            topPaddingLiveData.observe(viewLifecycleOwner,
                Observer(::applyTopPadding))
            favouritesLiveData.observe(viewLifecycleOwner,
                Observer(::updateFavourites))
            styleLiveData.observe(viewLifecycleOwner,
                Observer(::initAdapter))
            primaryColourStateListLiveData.observe(viewLifecycleOwner,
                Observer(::applyAddFavouriteColour))
            primaryContrastColourLiveData.observe(viewLifecycleOwner,
                Observer(::applyAddFavouriteIconTint))
        }
    }

    override fun onClick(v: View?) {
        // Reads the nullable backing binding, so a click that arrives after the view is destroyed
        // is ignored rather than throwing.
        val binding = _binding
        if (binding != null && v == binding.addFavourite)
            viewModel.onAddFavouriteClicked()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FavouritesListScreenBinding.inflate(inflater, container, false)
        // The view model then receives lifecycle events for the fragment itself, not for its view.
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onDestroyView() {
        // The adapter is dropped before the superclass tears the view down.
        adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            favouritesRecyclerView.apply {
                layoutManager = LinearLayoutManager(this@FavouritesListFragment.context)
                setHasFixedSize(true)
            }
            addFavourite.setOnClickListener(this@FavouritesListFragment)
        }
        // Subscribing last means the callbacks find the list and the button already configured.
        setUpObservers()
    }

    override fun setupAnimations() {
        // On entry, the title slides in from the top and the button from the bottom over 350 ms,
        // while the list scales and fades over 700 ms. Exit uses accelerating 350 ms versions of
        // the same three transitions.
        enterTransition = TransitionSet().apply {
            addTransition(Slide(Gravity.TOP).apply {
                duration = 350L
                addTarget(R.id.favouritesTitle)
                interpolator = DecelerateInterpolator()
            })
            addTransition(ScaleAndFade().apply {
                duration = 700L
                addTarget(R.id.favouritesRecyclerView)
                interpolator = DecelerateInterpolator()
            })
            addTransition(Slide(Gravity.BOTTOM).apply {
                addTarget(R.id.addFavourite)
                duration = 350L
                interpolator = DecelerateInterpolator()
            })
        }
        // Reenter reuses the enter set, and return reuses the exit set.
        reenterTransition = enterTransition
        exitTransition = TransitionSet().apply {
            addTransition(Slide(Gravity.TOP).apply {
                duration = 350L
                addTarget(R.id.favouritesTitle)
                interpolator = AccelerateInterpolator()
            })
            addTransition(ScaleAndFade().apply {
                duration = 350L
                addTarget(R.id.favouritesRecyclerView)
                interpolator = AccelerateInterpolator()
            })
            addTransition(Slide(Gravity.BOTTOM).apply {
                addTarget(R.id.addFavourite)
                duration = 350L
                interpolator = AccelerateInterpolator()
            })
        }
        returnTransition = exitTransition
    }

    private fun updateFavourites(list: List<FavouriteAddress>?) {
        // The list is silently dropped if no adapter exists yet.
        adapter?.setFavourites(list)
    }

    private fun applyTopPadding(it: Int?) =
        binding.root.updatePadding(top = it!!)

    private fun applyAddFavouriteColour(it: ColorStateList?) {
        binding.addFavourite.apply {
            setCardBackgroundColor(it)
            isSelected = true
        }
    }

    private fun applyAddFavouriteIconTint(resId: Int?) {
        // The emitted value is used directly as the icon colour. A null value throws.
        binding.addFavouriteIcon.icon?.colorInt = resId!!
    }

    private fun initAdapter(isRtl: Boolean) {
        // Each style emission builds a new adapter that replaces the old one. The secondary colour
        // must already hold a value, or this throws. The callback forwards the address and whether
        // the edit control was tapped.
        adapter = FavouritesListRecyclerAdapter(
            viewModel.secondaryDarkenedColourLiveData.value!!,
            isRtl
        ) { address, isEditClick ->
            viewModel.onFavouritesClicked(address, isEditClick)
        }
        binding.favouritesRecyclerView.adapter = adapter
    }
}
