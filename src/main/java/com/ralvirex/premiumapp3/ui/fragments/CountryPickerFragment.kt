/*
 * Shows a searchable country list whose content comes from CountryPickerViewModel's LiveData.
 * onCreateView inflates the binding and registers the view model on the fragment's lifecycle.
 * onViewCreated then subscribes to the view model and sends each change of the filter text to
 * onQueryChanged. The adapter only exists after isDialingLiveData emits, and later adapterLiveData
 * values are handed to its filter. On entry the header slides in and the list scales and fades,
 * while leaving animates only the background.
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
import com.ralvirex.premiumapp3.databinding.CountryPickerScreenBinding
import com.ralvirex.premiumapp3.ui.adapters.CountryPickerAdapter
import com.ralvirex.premiumapp3.utils.ScaleAndFade
import com.ralvirex.premiumapp3.utils.SimpleTextWatcher
import com.ralvirex.premiumapp3.viewmodels.CountryPickerViewModel

class CountryPickerFragment : BaseFragment<CountryPickerScreenBinding>() {

    /**
     * Built on first access without synchronisation, so it assumes single-thread use; the
     * fragment's parameters are passed to the view model at that moment.
     */
    internal val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(CountryPickerViewModel::class.java).apply {
            setParameters(this@CountryPickerFragment.parameters)
        }
    }

    /**
     * Adapter for the country list
     */
    private lateinit var countryPickerAdapter: CountryPickerAdapter


    private fun setUpObservers() {
        with(viewModel) {
            // Only the top padding is set; the other three sides are forced to 0.
            topPaddingLiveData.observe(viewLifecycleOwner) {
                binding.root.setPadding(0, it, 0, 0)
            }
            titleTextLiveData.observe(viewLifecycleOwner) {
                binding.countryPickerTitle.text = it
            }
            // Each emission builds a fresh adapter and layout manager, and the adapter sends a
            // tapped entry back to viewModel.getEntry.
            isDialingLiveData.observe(viewLifecycleOwner) { isDialing ->
                countryPickerAdapter = CountryPickerAdapter(isDialing) { entry ->
                    viewModel.getEntry(entry)
                }

                binding.countryPickerCountries.apply {
                    adapter = countryPickerAdapter
                    layoutManager = LinearLayoutManager(this@CountryPickerFragment.context)
                }
            }
            // Depends on isDialingLiveData having already built the adapter; before that, reading
            // the lateinit property throws.
            adapterLiveData.observe(viewLifecycleOwner) {
                countryPickerAdapter.filter(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CountryPickerScreenBinding.inflate(inflater, container, false)

        // The view model gets the fragment's own lifecycle events, not the view lifecycle's.
        lifecycle.addObserver(viewModel)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpObservers()
        // Every text change sends the whole current query to the view model.
        binding.countryPickerFilter.setCustomTextWatcher(
            SimpleTextWatcher {
                viewModel.onQueryChanged(it)
            }
        )
    }

    /**
     * Used for both enter and reenter: 350 ms with deceleration, sliding the title and filter from
     * the top while the list scales and fades.
     */
    override fun setupAnimations() {
        val enterTransition = TransitionSet().apply {
            duration = 350
            interpolator = DecelerateInterpolator()
        }
        enterTransition.apply {
            Slide(Gravity.TOP).apply {
                addTarget(R.id.countryPickerTitle)
                addTarget(R.id.countryPickerFilter)
            }.also {
                addTransition(it)
            }
            ScaleAndFade().apply {
                addTarget(R.id.countryPickerCountries)
            }.also {
                addTransition(it)
            }
        }.also {
            this.enterTransition = it
            reenterTransition = it
        }

        // Used for both exit and return, scaling and fading only the background container over 350
        // ms with acceleration.
        val returnTransition = TransitionSet().apply {
            duration = 350
            interpolator = AccelerateInterpolator()
        }
        returnTransition.apply {
            // run returns what addTarget returns, and that is the same transition, so the value
            // passed on is still the ScaleAndFade.
            ScaleAndFade().run {
                addTarget(R.id.countryPickerBackground)
            }.also {
                addTransition(it)
            }
        }.also {
            exitTransition = it
            this.returnTransition = it
        }
    }

    override fun getFragmentTag() = FRAGMENT_TAG


    companion object {
        const val FRAGMENT_TAG = "CountryPickerFragment"

        /**
         * Dialing mode is the default, and the view model opens the screen under this fragment's
         * tag.
         */
        fun show(isDialing: Boolean = true) =
            CountryPickerViewModel.show(isDialing, FRAGMENT_TAG)
    }
}
