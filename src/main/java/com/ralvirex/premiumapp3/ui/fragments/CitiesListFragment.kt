/*
 * Shows a vertical list of cities supplied by CitiesListViewModel, and applies a top padding that
 * the view model also provides. Each emission of the city list builds a new adapter from it, with
 * no adapter kept between emissions. The view model is registered as a lifecycle observer in
 * onCreateView, and the LiveData observers are attached in onViewCreated once the RecyclerView has
 * its layout manager.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.CitiesListScreenBinding
import com.ralvirex.premiumapp3.ui.adapters.CitiesListRecyclerAdapter
import com.ralvirex.premiumapp3.ui.datatype.CityEntry
import com.ralvirex.premiumapp3.utils.ScaleAndFade
import com.ralvirex.premiumapp3.viewmodels.CitiesListViewModel
import kotlin.LazyThreadSafetyMode

class CitiesListFragment : BaseFragment<CitiesListScreenBinding>() {
    companion object {
        const val FRAGMENT_TAG = "CitiesListFragment"

        fun show() {
            CitiesListViewModel.show(FRAGMENT_TAG)
        }

        @JvmStatic
        private fun onCitiesChanged(fragment: CitiesListFragment, list: List<CityEntry>) {
            // The whole adapter is replaced on every emission, and the list is handed to the new
            // adapter as it arrives.
            fragment.binding.citiesRecyclerView.adapter = CitiesListRecyclerAdapter(list)
        }

        @JvmStatic
        private fun onTopPaddingChanged(fragment: CitiesListFragment, padding: Int) {
            // Padding goes on the whole root view, and only its top edge is set.
            fragment.binding.root.setPadding(0, padding, 0, 0)
        }
    }

    /**
     * The parameters are applied once per fragment instance, on first access, even when
     * ViewModelProvider hands back a view model that already exists.
     */
    private val viewModel: CitiesListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(CitiesListViewModel::class.java).apply {
            setParameters(this@CitiesListFragment.parameters)
        }
    }

    override fun getFragmentTag(): String {
        return FRAGMENT_TAG
    }

    private fun setUpObservers() {
        // Both streams are tied to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.topPaddingLiveData.observe(viewLifecycleOwner, { onTopPaddingChanged(this, it) })
        viewModel.citiesLiveData.observe(viewLifecycleOwner, { onCitiesChanged(this, it) })
    }

    override fun setupAnimations() {
        enterTransition = TransitionSet().apply {
            addTransition(Slide(Gravity.TOP).apply {
                duration = 350
                addTarget(R.id.igoTitle)
                interpolator = DecelerateInterpolator()
            })
            addTransition(ScaleAndFade().apply {
                // The list fades in over 700 ms, twice the title's slide, while on exit both take
                // 350 ms.
                duration = 700
                addTarget(R.id.citiesRecyclerView)
                interpolator = DecelerateInterpolator()
            })
        }.also { reenterTransition = it }

        // The exit set doubles as the return transition, as the enter set does for reenter.
        exitTransition = TransitionSet().apply {
            addTransition(Slide(Gravity.TOP).apply {
                duration = 350
                addTarget(R.id.igoTitle)
                interpolator = AccelerateInterpolator()
            })
            addTransition(ScaleAndFade().apply {
                duration = 350
                addTarget(R.id.citiesRecyclerView)
                interpolator = AccelerateInterpolator()
            })
        }.also { returnTransition = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CitiesListScreenBinding.inflate(inflater, container, false)
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.citiesRecyclerView.layoutManager = LinearLayoutManager(context)
        // Tells the RecyclerView that content changes do not alter its own size.
        binding.citiesRecyclerView.setHasFixedSize(true)
        // Observers are attached after the layout manager is set, so the first adapter arrives on
        // a configured RecyclerView.
        setUpObservers()
    }
}
