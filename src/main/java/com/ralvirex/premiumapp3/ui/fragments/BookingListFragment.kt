/*
 * Shows a two-tab list of bookings driven by BookingListViewModel, which the fragment reaches only
 * through LiveData streams observed against the view lifecycle and a few forwarding calls.
 * Selecting a tab sends its position to the view model as a mode, and each state emission selects
 * the tab matching the mode and redraws which of the error, empty-state and list views is visible.
 * The list adapter exists only between onViewCreated and onDestroyView. Observers are registered
 * after the adapter, because the state handler dereferences it unconditionally.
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
import com.ralvirex.premiumapp3.databinding.BookingListScreenBinding
import com.ralvirex.premiumapp3.feeddata.BookingContent
import com.ralvirex.premiumapp3.ui.adapters.BookingListRecyclerAdapter
import com.ralvirex.premiumapp3.utils.ScaleAndFade
import com.ralvirex.premiumapp3.viewmodels.BookingListViewModel
import com.google.android.material.tabs.TabLayout
import java.util.ArrayList
import kotlin.LazyThreadSafetyMode

class BookingListFragment : BaseFragment<BookingListScreenBinding>(), TabLayout.OnTabSelectedListener {

    /**
     * The handlers are static and take the fragment as an argument, so the observer lambdas in
     * setUpObservers pass this explicitly.
     */
    companion object {
        const val FRAGMENT_TAG = "BookingListFragment"

        /**
         * Navigation is delegated to the view model's static show, keyed by this fragment's tag.
         */
        fun show() {
            BookingListViewModel.show(FRAGMENT_TAG)
        }

        @JvmStatic
        private fun onStateChanged(fragment: BookingListFragment, state: BookingListViewModel.State) {
            // The mode ordinal is used directly as a tab index, so the mode enum order must match
            // the tab order, and an ordinal past the last tab throws here. Selecting the tab that
            // is already selected reaches onTabReselected, which does nothing, so only a real
            // change feeds back into onChangeMode.
            fragment.binding.tabManager.getTabAt(state.mode.ordinal)!!.select()
            // An explicit position is passed, so the -1 default of updateUI is not used on this
            // path.
            fragment.updateUI(state.mode.ordinal, state.refreshing, state.error)
        }

        @JvmStatic
        private fun onTopPaddingChanged(fragment: BookingListFragment, padding: Int) {
            fragment.binding.header.setPadding(0, padding, 0, 0)
        }

        @JvmStatic
        private fun onErrorChanged(fragment: BookingListFragment, error: Boolean) {
            // This handler runs separately from updateUI, which also sets this view from the
            // state's error flag.
            fragment.binding.bookingListEntriesError.visibility = if (error) View.VISIBLE else View.GONE
        }

        @JvmStatic
        private fun onRefreshingChanged(fragment: BookingListFragment, refreshing: Boolean) {
            fragment.binding.refresher.isRefreshing = refreshing
        }

        @JvmStatic
        private fun onBookingListChanged(fragment: BookingListFragment, list: ArrayList<BookingContent>) {
            // If the view has been destroyed and the adapter is null, the list is dropped
            // silently.
            fragment.mAdapter?.setBookingList(list)
        }

        @JvmStatic
        private fun onRefreshRequested(fragment: BookingListFragment) {
            fragment.viewModel.onRefreshClicked()
        }
    }

    /**
     * The parameters are applied each time a fragment instance first reads this property, even
     * when ViewModelProvider returns an existing view model. Access without synchronisation
     * assumes main-thread use only.
     */
    private val viewModel: BookingListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(BookingListViewModel::class.java).apply {
            setParameters(this@BookingListFragment.parameters)
        }
    }

    /**
     * Non-null only while the view exists, and set to null in onDestroyView.
     */
    private var mAdapter: BookingListRecyclerAdapter? = null

    override fun getFragmentTag(): String {
        return FRAGMENT_TAG
    }

    private fun setUpObservers() {
        // Bound to viewLifecycleOwner, so delivery stops when the view is destroyed and a
        // recreated view gets fresh observers.
        viewModel.stateLiveData.observe(viewLifecycleOwner, { onStateChanged(this, it) })
        viewModel.topPaddingLiveData.observe(viewLifecycleOwner, { onTopPaddingChanged(this, it) })
        viewModel.errorLiveData.observe(viewLifecycleOwner, { onErrorChanged(this, it) })
        viewModel.isRefreshingLiveData.observe(viewLifecycleOwner, { onRefreshingChanged(this, it) })
        viewModel.updateContentLiveData.observe(viewLifecycleOwner, { onBookingListChanged(this, it) })
    }

    // A position of -1 means the currently selected tab is used
    private fun updateUI(position: Int = -1, refreshing: Boolean, error: Boolean) {
        val pos = if (position == -1) binding.tabManager.selectedTabPosition else position
        // Position 1 is the completed tab, so the adapter is told to show completed bookings only
        // there. This runs even when the fragment is not resumed.
        mAdapter!!.setDisplayCompleted(pos == 1)
        // Before resume, visibility is left untouched and only the adapter flag above changes.
        if (!isResumed) {
            return
        }

        // An error overrides everything, hiding both empty-state messages and the list.
        if (error) {
            binding.bookingListEntriesError.visibility = View.VISIBLE
            binding.bookingListNoEntriesCompleted.visibility = View.GONE
            binding.bookingListNoEntriesUpcoming.visibility = View.GONE
            binding.bookingListRecyclerView.visibility = View.GONE
        } else if (!refreshing) {
            binding.bookingListEntriesError.visibility = View.GONE
            // Example: on the upcoming tab (pos 0) with no data, only the upcoming empty message
            // shows and the list is hidden. Any pos other than 0 or 1 changes neither message.
            if (mAdapter!!.data.size == 0) {
                when (pos) {
                    0 -> {
                        binding.bookingListNoEntriesUpcoming.visibility = View.VISIBLE
                        binding.bookingListNoEntriesCompleted.visibility = View.GONE
                    }
                    1 -> {
                        binding.bookingListNoEntriesCompleted.visibility = View.VISIBLE
                        binding.bookingListNoEntriesUpcoming.visibility = View.GONE
                    }
                }
                binding.bookingListRecyclerView.visibility = View.GONE
            } else {
                binding.bookingListNoEntriesUpcoming.visibility = View.GONE
                binding.bookingListNoEntriesCompleted.visibility = View.GONE
                binding.bookingListRecyclerView.visibility = View.VISIBLE
            }
        } else {
            // While refreshing, the error view, the list and the current tab's empty message are
            // hidden, and the other tab's message keeps its visibility.
            binding.bookingListEntriesError.visibility = View.GONE
            binding.bookingListRecyclerView.visibility = View.GONE
            when (pos) {
                0 -> binding.bookingListNoEntriesUpcoming.visibility = View.GONE
                1 -> binding.bookingListNoEntriesCompleted.visibility = View.GONE
            }
        }
    }

    override fun onBackKeyPressed() {
        // The fragment's current visibility is passed on so the view model can decide how to
        // handle the key press.
        viewModel.onBackPressed(isVisible)
    }

    override fun setupAnimations() {
        // The enter set is reused as the reenter transition and the exit set as the return
        // transition. Incoming motion decelerates and outgoing motion accelerates, all over 350
        // ms.
        enterTransition = TransitionSet().apply {
            addTransition(Slide(Gravity.TOP).apply {
                duration = 350
                addTarget(R.id.topLayout)
                interpolator = DecelerateInterpolator()
            })
            addTransition(ScaleAndFade().apply {
                duration = 350
                addTarget(R.id.tabContents)
                interpolator = DecelerateInterpolator()
            })
        }.also { reenterTransition = it }

        exitTransition = TransitionSet().apply {
            addTransition(Slide(Gravity.TOP).apply {
                duration = 350
                addTarget(R.id.topLayout)
                interpolator = AccelerateInterpolator()
            })
            addTransition(ScaleAndFade().apply {
                duration = 350
                addTarget(R.id.tabContents)
                interpolator = AccelerateInterpolator()
            })
        }.also { returnTransition = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BookingListScreenBinding.inflate(inflater, container, false)
        // The view model is registered on the fragment lifecycle, not the view lifecycle.
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tabManager.addOnTabSelectedListener(this)
        binding.refresher.setOnRefreshListener { onRefreshRequested(this) }
        binding.bookingListRecyclerView.layoutManager = LinearLayoutManager(context)
        // A clicked booking is forwarded with this fragment's tag.
        mAdapter = BookingListRecyclerAdapter { item ->
            viewModel.onBookingClicked(item, FRAGMENT_TAG)
        }
        binding.bookingListRecyclerView.adapter = mAdapter
        // Observers must follow adapter creation, because a state emission calls updateUI, which
        // uses mAdapter with !!.
        setUpObservers()
    }

    override fun onDestroyView() {
        // The adapter is cleared before super so nothing keeps it after the view is torn down.
        mAdapter = null
        super.onDestroyView()
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // The tab position becomes the view model's mode index, which onStateChanged maps back to
        // a tab.
        viewModel.onChangeMode(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
