/*
 * Shows the libraries credited by the app, driven by CreditsListViewModel. The recycler view gets
 * its layout manager in onViewCreated before any observer is attached. Each libraryLiveData
 * emission installs a new adapter whose two callbacks go to onOpenWebsite and openLicense. Each
 * displayLibraryDescriptionLiveData value opens a dialog that renders the text as HTML. Entering
 * slides the title and scales the list in; leaving plays both faster.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.CreditsListScreenBinding
import com.ralvirex.premiumapp3.ui.adapters.CreditsListRecyclerAdapter
import com.ralvirex.premiumapp3.utils.ScaleAndFade
import com.ralvirex.premiumapp3.viewmodels.CreditsListViewModel

class CreditsListFragment : BaseFragment<CreditsListScreenBinding>() {

    /**
     * Created lazily on first access with no locking, and it receives the fragment's parameters at
     * that moment.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(CreditsListViewModel::class.java).apply {
            setParameters(this@CreditsListFragment.parameters)
        }
    }

    private fun setUpObserver() {
        with(viewModel) {
            // Applies the emitted value as top padding and zeroes the other three sides.
            topPaddingLiveData.observe(viewLifecycleOwner) {
                binding.root.setPadding(0, it, 0, 0)
            }
            // Each emitted list replaces the whole adapter rather than updating the current one.
            libraryLiveData.observe(viewLifecycleOwner) { data ->
                binding.creditsRecyclerView.adapter = CreditsListRecyclerAdapter(
                    data,
                    {
                        onOpenWebsite(it)
                    },
                    {
                        openLicense(it)
                    }
                )
            }
            // Each emission opens a new dialog tied to the hosting activity; markup in the
            // description is rendered as HTML rather than shown as raw text.
            displayLibraryDescriptionLiveData.observe(viewLifecycleOwner) { libraryDescription ->
                AlertDialog.Builder(requireActivity()).apply {
                    setMessage(Html.fromHtml(libraryDescription))
                    // The close button only dismisses the dialog and triggers nothing else.
                    setPositiveButton(R.string.close) { dialog, _ ->
                        dialog.dismiss()
                    }
                    create()
                    show()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CreditsListScreenBinding.inflate(inflater, container, false)

        lifecycle.addObserver(viewModel)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setHasFixedSize lets RecyclerView skip remeasuring itself when the adapter's contents
        // change.
        binding.creditsRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@CreditsListFragment.context)
            setHasFixedSize(true)
        }
        setUpObserver()
    }

    /**
     * Here every child transition sets its own timing, and a TransitionSet plays its children
     * together by default. The enter animation therefore lasts as long as its longest child: the
     * title finishes at 350 ms and the list at 700 ms.
     */
    override fun setupAnimations() {
        val enterTransitionSet = TransitionSet().apply {
            Slide(Gravity.TOP).apply {
                addTarget(R.id.creditsTitle)
                duration = 350
                interpolator = DecelerateInterpolator()
            }.also {
                addTransition(it)
            }
            ScaleAndFade().apply {
                addTarget(R.id.creditsRecyclerView)
                duration = 700
                interpolator = DecelerateInterpolator()
            }.also {
                addTransition(it)
            }
        }.also {
            enterTransition = it
            reenterTransition = it
        }

        // Both parts run for 350 ms with acceleration, and the same set serves as exit and return.
        val exitTransitionSet = TransitionSet().apply {
            Slide(Gravity.TOP).apply {
                addTarget(R.id.creditsTitle)
                duration = 350
                interpolator = AccelerateInterpolator()
            }.also {
                addTransition(it)
            }
            ScaleAndFade().apply {
                addTarget(R.id.creditsRecyclerView)
                duration = 350
                interpolator = AccelerateInterpolator()
            }.also {
                addTransition(it)
            }
        }.also {
            exitTransition = it
            returnTransition = it
        }
    }

    override fun getFragmentTag() = FRAGMENT_TAG


    companion object {
        const val FRAGMENT_TAG = "CreditsListFragment"

        /**
         * Only forwards this fragment's tag to the view model, which handles showing the screen.
         */
        fun show() {
            CreditsListViewModel.show(FRAGMENT_TAG)
        }
    }
}
