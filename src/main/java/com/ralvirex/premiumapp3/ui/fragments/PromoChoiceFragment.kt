/*
 * Shows a choice between using a loyalty reward and entering a promo code. The fragment inflates
 * its binding, registers its view model as a lifecycle observer and forwards both button clicks to
 * it. The view model publishes top padding, texts, the reward background and a text colour through
 * LiveData, and the fragment renders each one. setupAnimations supplies shared enter and exit
 * transitions for the title, description and both choice buttons.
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
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.PromoChoiceBinding
import com.ralvirex.premiumapp3.utils.ScaleAndFade
import com.ralvirex.premiumapp3.viewmodels.PromoChoiceViewModel
import kotlin.LazyThreadSafetyMode

class PromoChoiceFragment: BaseFragment<PromoChoiceBinding>() {
    override fun getFragmentTag() : String {
        return "PromoChoiceFragment"
    }

    companion object {
        fun show() {
            PromoChoiceViewModel.show()
        }
    }

    /**
     * The view model is created on first access, which happens in onCreateView. NONE skips
     * locking, so it must only be touched on the main thread. ViewModelProvider can return a
     * retained instance, and setParameters is applied again for each new fragment instance.
     */
    private val viewModel: PromoChoiceViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(PromoChoiceViewModel::class.java).apply {
        setParameters(this@PromoChoiceFragment.parameters)
    } }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PromoChoiceBinding.inflate(inflater, container, false)
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpListeners()
        setUpObservers()
        // Runs after inflation, so the card's corner radius read from the layout is real. The view
        // model gets it before the reward background observed below is used.
        viewModel.setDrawableRadius(binding.promoChoiceUseReward.radius)

    }

    private fun setUpObservers() {
        // Observing with viewLifecycleOwner stops these updates once the view is destroyed, so
        // they never write into a stale binding.
        viewModel.topPaddingLiveData.observe(viewLifecycleOwner) { binding.root.setPadding(0, it, 0, 0) }
        viewModel.useRewardTextLiveData.observe(viewLifecycleOwner) { binding.promoChoiceUseRewardTxt.setText(it) }
        viewModel.usePromoTextLiveData.observe(viewLifecycleOwner) { binding.promoChoiceUsePromoTxt.setText(it) }
        viewModel.useRewardBackgroundLiveData.observe(viewLifecycleOwner) { binding.promoChoiceUseReward.background = it }
        viewModel.loyaltyContrastColourLiveData.observe(viewLifecycleOwner) { binding.promoChoiceUseRewardTxt.setTextColor(it) }
    }

    private fun setUpListeners() {
        binding.promoChoiceUseReward.setOnClickListener{ viewModel.onRewardClicked() }
        binding.promoChoiceUsePromo.setOnClickListener{ viewModel.onPromoClicked() }
    }

    override fun setupAnimations() {

        // Enter and reenter share one set of 350 ms, decelerating: the title and description slide
        // down from the top while both choice buttons scale and fade. The set's duration and
        // interpolator apply to both children.
        TransitionSet().apply {
            duration = 350
            interpolator = DecelerateInterpolator()
            addTransition(Slide(Gravity.TOP).apply {
                addTarget(R.id.promoChoiceTitle)
                addTarget(R.id.promoChoiceDescription)
            })
            addTransition(ScaleAndFade().apply {
                addTarget(R.id.promoChoiceUsePromo)
                addTarget(R.id.promoChoiceUseReward)
            })
        }.let {
            enterTransition = it
            reenterTransition = it
        }

        // Exit and return mirror the entry with an accelerating interpolator, so the elements
        // speed up as they leave.
        TransitionSet().apply {
            duration = 350
            interpolator = AccelerateInterpolator()
            addTransition(Slide(Gravity.TOP).apply {
                addTarget(R.id.promoChoiceTitle)
                addTarget(R.id.promoChoiceTitle)
                addTarget(R.id.promoChoiceDescription)
            })
            addTransition(ScaleAndFade().apply {
                addTarget(R.id.promoChoiceUsePromo)
                addTarget(R.id.promoChoiceUseReward)
            })
        }.let {
            exitTransition = it
            returnTransition = it

        }
    }

}
