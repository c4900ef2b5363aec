/*
 * Builds a screen where the user picks one or more reasons for leaving, plus an optional free-text
 * reason, before continuing account deletion. onCreateView hands the parameters to the view model
 * and registers it as a lifecycle observer; onViewCreated then wires click and text listeners and
 * subscribes to the view model's LiveData. Reason cards are built from the emitted map and faded
 * in one after another, and the "other" card fades in last. Two shared animators show and hide the
 * free-text field, and clicks and text edits go back to the view model, which drives all alpha and
 * enabled state.
 */
package com.ralvirex.premiumapp3.ui.fragments.userprofile.deleteaccount

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.view.children
import androidx.core.view.isVisible
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.ReasonForLeavingBinding
import com.ralvirex.premiumapp3.databinding.ReasonToLeaveOptionBinding
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.utils.AnimationUtility
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.utils.onAfterTextChanged
import com.ralvirex.premiumapp3.viewmodels.userprofile.deleteaccount.ReasonForLeavingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReasonForLeavingFragment : BaseFragment<ReasonForLeavingBinding>(), View.OnClickListener {

    private val viewModel: ReasonForLeavingViewModel by viewModel()

    /**
     * One reusable animator, paired with fadeOutOther. The field is made visible at start so the
     * fade begins from alpha 0 rather than popping in.
     */
    private val fadeInOther = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 350
        interpolator = DecelerateInterpolator()
        addUpdateListener {
            binding.otherReason.alpha = (it.animatedValue as Float)
        }

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                binding.otherReason.isVisible = true
            }

            override fun onAnimationEnd(animator: Animator) {

            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }
        })
    }

    /**
     * Hides the field only once the fade finishes. It goes through the nullable _binding, so an
     * end callback that runs while no binding is set does nothing.
     */
    private val fadeOutOther = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 350
        interpolator = DecelerateInterpolator()
        addUpdateListener {
            binding.otherReason.alpha = (it.animatedValue as Float)
        }

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                _binding?.otherReason?.isVisible = false
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }

            override fun onAnimationStart(animator: Animator) {
            }
        })
    }

    fun fadeInOtherCard() {
        // Target alpha follows the current selection: 1 if the other reason is selected, otherwise
        // 0.6, matching the dimmed look of unselected cards.
        ValueAnimator.ofFloat(0f, if (viewModel.otherReasonEntrySelectedLiveData.value == true) 1f else .6f).apply {
            duration = 350
            startDelay = 150
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                binding.cardOther.alpha = (it.animatedValue as Float)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    binding.cardOther.isVisible = true
                }

                override fun onAnimationEnd(animator: Animator) {

                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationRepeat(animator: Animator) {

                }

            })
            start()
        }
    }

    /**
     * Acts only when a change is needed. Showing also restarts if a fade-out is mid-flight; hiding
     * does the same for a running fade-in. Cancel runs before start because cancelling fires
     * onAnimationEnd, which hides the field in fadeOutOther. The fade-in's onAnimationStart then
     * makes it visible again.
     */
    private fun toggleOther(show: Boolean) {
        if (show) {
            if (!binding.otherReason.isVisible || fadeOutOther.isStarted) {
                if (fadeOutOther.isStarted) fadeOutOther.cancel()
                if (!fadeInOther.isStarted) fadeInOther.start()
            }
        } else {
            if (binding.otherReason.isVisible || fadeInOther.isStarted) {
                if (fadeInOther.isStarted) fadeInOther.cancel()
                if (!fadeOutOther.isStarted) fadeOutOther.start()
            }
        }
    }

    private fun setUpReasons(reasons: Map<String, Boolean>) {
        // Children beyond the single "other" card mean the reasons were already inflated. A
        // repeated emission therefore leaves the existing cards and animations untouched.
        if (binding.options.childCount > 1) {
            // options already applied exit
            return
        }
        val cardOther = binding.cardOther
        // The "other" card is detached here and re-added after the loop, so it always sits last
        // below the generated reasons.
        binding.options.removeView(binding.cardOther)
        reasons.entries.forEachIndexed { index, entry ->
            val item = ReasonToLeaveOptionBinding.inflate(
                layoutInflater, binding.options, false
            )

            item.text.setText(entry.key)
            // The reason text doubles as the card's tag. The click handler and both alpha
            // observers below find cards by this key, so duplicate keys cannot occur in a Map but
            // equal texts would be indistinguishable.
            item.card.tag = entry.key
            item.card.setOnClickListener { viewModel.onReasonSelected((it.tag as String)) }

            ValueAnimator.ofFloat(0f, if (entry.value) 1f else .6f).apply {
                duration = 350
                interpolator = DecelerateInterpolator()
                addUpdateListener {
                    item.card.alpha = (it.animatedValue as Float)
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        item.root.isVisible = true
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        // Only the last card's end chains the "other" card fade. With an empty map
                        // the loop never runs and fadeInOtherCard is not started from here.
                        if (reasons.size - 1 == index) fadeInOtherCard()
                    }

                    override fun onAnimationCancel(animator: Animator) {

                    }

                    override fun onAnimationRepeat(animator: Animator) {

                    }
                })
                // Staggers the cards: with three reasons the delays are 0, 150 and 300 ms, each
                // fade lasting 350 ms. The last ends at 650 ms, and the "other" card then starts
                // after its own 150 ms delay.
                startDelay = (index * 150L)
                start()
            }
            this.binding.options.addView(item.root)
        }
        this.binding.options.addView(cardOther)
    }

    companion object {
        const val FRAGMENT_TAG = "ReasonForLeavingFragment"

        /**
         * Delegates to the view model's companion, passing this fragment's tag together with the
         * password.
         */
        fun show(password: String) {
            ReasonForLeavingViewModel.show(
                FRAGMENT_TAG,
                password
            )
        }
    }

    override fun getFragmentTag(): String {
        return ReasonForLeavingFragment.FRAGMENT_TAG
    }

    override fun onBackKeyPressed() {
        // The fragment's current visibility is passed so the view model can decide how to react to
        // the back key.
        viewModel.onBackClicked(isVisible)
    }

    override fun onClick(v: View?) {
        // Clicks arriving while no binding is set are ignored. The when matches by view identity
        // against the bound buttons and card.
        _binding?.let { binding ->
            when (v) {
                binding.reasonDeleteAccount -> {
                    viewModel.onDeleteAccountClicked()
                }
                binding.reasonCancel -> {
                    viewModel.onCancelClicked()
                }
                binding.cardOther -> {
                    viewModel.onOtherReasonPressed()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = ReasonForLeavingBinding.inflate(inflater, container, false)
        // Parameters are set before the view model is added as a lifecycle observer, so its
        // lifecycle callbacks already see them.
        viewModel.setParameters(parameters)
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListener()
        setupObservers()
    }

    private fun setupListener() {
        binding.apply {
            reasonDeleteAccount.setOnClickListener(this@ReasonForLeavingFragment)
            reasonCancel.setOnClickListener(this@ReasonForLeavingFragment)
            cardOther.setOnClickListener(this@ReasonForLeavingFragment)
            otherReasonText.onAfterTextChanged {
                viewModel.onOtherReasonTextChanged(it)
            }
        }
    }

    private fun setupObservers() {
        viewModel.apply {
            topPaddingLiveData.observe(viewLifecycleOwner) { padding ->
                binding.root.setPadding(0, padding, 0, 0)
            }
            hideKeyboardLiveData.observe(viewLifecycleOwner) {
                binding.hideKeyboard()
            }
            reasonArrayLiveData.observe(viewLifecycleOwner) { reasons ->
                setUpReasons(reasons)
            }
            allowCustomReasonEntryLiveData.observe(viewLifecycleOwner) { show ->
                toggleOther(show)
            }
            deleteAccountEnabledLiveData.observe(viewLifecycleOwner) { enabled ->
                binding.reasonDeleteAccount.isEnabled = enabled
                binding.reasonDeleteAccount.alpha = if (enabled) 1f else .6f
            }
            otherReasonEntrySelectedLiveData.observe(viewLifecycleOwner) { enabled ->
                binding.cardOther.alpha = if (enabled) 1f else .6f
            }
            otherReasonLiveData.observe(viewLifecycleOwner) { text ->
                binding.otherReasonText.setText(text)
            }
            clearOtherReasonsLiveData.observe(viewLifecycleOwner) { selected ->
                binding.options.children.forEach {
                    if (it.tag != null) {
                        if (it.tag != selected) {
                            it.alpha = .6f
                        }
                    }
                }
            }
            reasonEntryAlphaLiveData.observe(viewLifecycleOwner) { pair ->
                binding.options.children.forEach {
                    if (it.tag != null) {
                        if (it.tag == pair.first) {
                            it.alpha = pair.second.toFloat()
                        }
                    }
                }
            }
        }
    }

    override fun setupAnimations() {
        // Passes the root and section view IDs to the shared animation helper, which uses them for
        // this screen's entry animations.
        AnimationUtility.setupRegisterAnimations(
            this,
            R.id.reasonBackground,
            R.id.reasonDeleteAccount,
            R.id.reasonCancel,
            R.id.reasonTitle,
            R.id.reasonText,
            R.id.options,
            R.id.otherReason
        )
    }
}
