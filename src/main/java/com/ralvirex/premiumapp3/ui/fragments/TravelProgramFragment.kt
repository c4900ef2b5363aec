/*
 * Shows the account's travel programs in a list, with the data and click handling left to
 * TravelProgramViewModel. The view model is created lazily and given the fragment's parameters.
 * onCreateView registers it as a lifecycle observer. onViewCreated then sets the list's layout
 * manager, the action bar and the map state before it starts observing. Top padding and list
 * contents arrive only through the LiveData observers. On entry the title and cover slide in from
 * the top while the list scales and fades.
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
import androidx.transition.TransitionSet
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.TravelProgramScreenBinding
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.ui.adapters.TravelProgramsRecyclerAdapter
import com.ralvirex.premiumapp3.utils.ScaleAndFade
import com.ralvirex.premiumapp3.viewmodels.TravelProgramViewModel

class TravelProgramFragment : BaseFragment<TravelProgramScreenBinding>() {

    /**
     * NONE skips locking, so the first read must stay on one thread, as it does in onCreateView.
     * setParameters runs on each fragment instance's first read, even when ViewModelProvider
     * returns a model that already exists.
     */
    private val viewModel: TravelProgramViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TravelProgramViewModel::class.java).apply {
            setParameters(this@TravelProgramFragment.parameters)
        }
    }

    companion object {
        // Tag used to identify this fragment
        const val FRAGMENT_TAG = "TravelProgramFragment"

        // Show function for this view
        fun show() {

            // Presenting the screen is left to the view model, keyed by this tag.
            TravelProgramViewModel.show(FRAGMENT_TAG)
        }
    }

    private fun setUpObservers() {
        // setPadding takes pixels, so each emitted value is used directly as a top inset in
        // pixels.
        viewModel.topPaddingLiveData.observe(viewLifecycleOwner) {
            binding.root.setPadding(0, it, 0, 0)
        }

        viewModel.accountTravelProgramsLiveData.observe(viewLifecycleOwner) {
            // Each emitted list builds a new adapter that replaces the old one, and taps on a row
            // go back to the view model.
            binding.travelProgramRecyclerView.adapter = TravelProgramsRecyclerAdapter(it) { content ->
                viewModel.onAccountTravelProgramClicked(content)
            }
        }
    }

    /**
     * The view model is first created here, so its parameters are set before any observer reads
     * them.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // get binding
        _binding = TravelProgramScreenBinding.inflate(inflater, container, false)

        // Set the lifecycle observer
        lifecycle.addObserver(viewModel)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout manager is set before the observers start, so the adapter always has one when
        // it is assigned.
        binding.travelProgramRecyclerView.layoutManager = LinearLayoutManager(context)

        // Set up the action bar
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)

        // Hide the map if it is visible
        EVENT_SHOW_MAP(false)

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are attached again when it is recreated.
        setUpObservers()
    }

    /**
     * Enter and exit differ only in the slide interpolator, which decelerates on enter and
     * accelerates on exit. Both sets last 350 ms.
     */
    override fun setupAnimations() {

        enterTransition =
            TransitionSet().apply {
                addTransition(
                    androidx.transition.Slide(Gravity.TOP).apply {
                        addTarget(R.id.txtTravelProgramTitleText)
                        addTarget(R.id.whiteCoverTravelProgram)
                        duration =
                            350L
                        interpolator =
                            DecelerateInterpolator()
                    }
                )

                addTransition(
                    ScaleAndFade().apply {
                        addTarget(R.id.travelProgramRecyclerView)
                        duration =
                            350L
                        interpolator =
                            DecelerateInterpolator()
                    }
                )
            }

        // Reenter reuses the same TransitionSet object as enter.
        reenterTransition = enterTransition


        // Set exit animation
        exitTransition =
            TransitionSet().apply {
                addTransition(
                    androidx.transition.Slide(Gravity.TOP).apply {
                        addTarget(R.id.txtTravelProgramTitleText)
                        addTarget(R.id.whiteCoverTravelProgram)
                        duration =
                            350L
                        interpolator =
                            AccelerateInterpolator()
                    }
                )

                addTransition(
                    ScaleAndFade().apply {
                        addTarget(R.id.travelProgramRecyclerView)
                        duration =
                            350L
                        interpolator =
                            DecelerateInterpolator()
                    }
                )
            }

        // Set return animation
        returnTransition = exitTransition
    }

    /**
     * Matches the tag passed to show, so this screen can be found by it.
     */
    override fun getFragmentTag(): String = FRAGMENT_TAG

}
