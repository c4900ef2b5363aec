/*
 * A dialog that shows description text supplied by its view model, with clickable links, and an
 * accept button that hands the decision to the view model. The view model's save state drives two
 * chained animator sets: ACTIVE swaps the button for a spinner, ERROR swaps the spinner back for
 * the button, and SUCCESS hides the dialog. onCreateView inflates the binding and registers the
 * view model on the fragment lifecycle, and setupAttributes then relies on that binding to wire up
 * animations, observers and the click handler.
 */
package com.ralvirex.premiumapp3.ui.dialogs

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.ViewModelProvider
import com.ralvirex.premiumapp3.databinding.FragmentTermsUpdateDialogBinding
import com.ralvirex.premiumapp3.viewmodels.dialogs.TermsUpdateDialogViewModel
import java.io.Serializable
import kotlin.LazyThreadSafetyMode

class TermsUpdateDialogFragment : CustomDialogFragment<FragmentTermsUpdateDialogBinding>() {

    /**
     * The instance is scoped to this fragment through ViewModelProvider, and NONE skips locking
     * because it is only read from the main thread.
     */
    private val viewModel: TermsUpdateDialogViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TermsUpdateDialogViewModel::class.java)
    }

    /**
     * Both sets are built in setUpAnimations, which must run before setUpObservers, or an early
     * state delivery would touch an uninitialized property.
     */
    private lateinit var saveProfileActiveAnimatorSet: AnimatorSet
    private lateinit var saveProfileErrorAnimatorSet: AnimatorSet

    /**
     * All four animators are created with the fragment but read the binding only while running;
     * fade-outs set GONE at the end so the hidden view takes no layout space.
     */
    private val fadeOutAccept = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 200
        interpolator = AccelerateInterpolator()
        addUpdateListener {
            binding.termsUpdateDialogAccept.alpha = it.animatedValue as Float
        }
        addListener(object: Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // The nullable _binding is used here, so a view torn down before the fade ends is
                // skipped instead of throwing.
                _binding?.termsUpdateDialogAccept?.visibility = View.GONE
            }
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    private val fadeInAccept = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 200
        interpolator = DecelerateInterpolator()
        addUpdateListener {
            binding.termsUpdateDialogAccept.alpha = it.animatedValue as Float
        }
        addListener(object: Animator.AnimatorListener {
            // Setting VISIBLE at the start lets the alpha ramp from 0 be seen from the first
            // frame.
            override fun onAnimationStart(animation: Animator) {
                binding.termsUpdateDialogAccept.visibility = View.VISIBLE
            }
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    private val fadeOutSpinner = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 200
        interpolator = AccelerateInterpolator()
        addUpdateListener {
            binding.termsUpdateDialogSpinner.alpha = it.animatedValue as Float
        }
        addListener(object: Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                _binding?.termsUpdateDialogSpinner?.visibility = View.GONE
            }
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    private val fadeInSpinner = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 200
        interpolator = DecelerateInterpolator()
        addUpdateListener {
            binding.termsUpdateDialogSpinner.alpha = it.animatedValue as Float
        }
        addListener(object: Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.termsUpdateDialogSpinner.visibility = View.VISIBLE
            }
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * Each set plays two 200 ms animators in turn, so a swap takes 400 ms: for ACTIVE, the button
     * fades to 0 and goes GONE, then the spinner appears and fades to 1.
     */
    private fun setUpAnimations() {
        saveProfileActiveAnimatorSet = AnimatorSet().apply {
            playSequentially(fadeOutAccept, fadeInSpinner)
        }
        saveProfileErrorAnimatorSet = AnimatorSet().apply {
            playSequentially(fadeOutSpinner, fadeInAccept)
        }
    }

    private fun setUpObservers() {
        viewModel.descriptionTextLiveData.observe(viewLifecycleOwner) { newText ->
            binding.termsUpdateDialogDescription.text = newText
        }
        viewModel.saveProfileStateLiveData.observe(viewLifecycleOwner) { state ->
            when(state) {
                TermsUpdateDialogViewModel.SaveProfileState.ERROR -> {
                    // The isRunning guard stops a repeated ERROR value from restarting the swap
                    // partway through.
                    if(!saveProfileErrorAnimatorSet.isRunning) {
                        saveProfileErrorAnimatorSet.start()
                    }
                }
                TermsUpdateDialogViewModel.SaveProfileState.ACTIVE -> {
                    if(!saveProfileActiveAnimatorSet.isRunning) {
                        saveProfileActiveAnimatorSet.start()
                    }
                }
                // Any other value leaves the views unchanged.
                TermsUpdateDialogViewModel.SaveProfileState.SUCCESS -> {
                    hideDialog()
                }
                else -> {}
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTermsUpdateDialogBinding.inflate(inflater, container, false)
        // The view model observes the fragment lifecycle rather than the view lifecycle; re-adding
        // it on a later view creation has no extra effect, since LifecycleRegistry ignores
        // duplicates.
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun setupAttributes(event: Serializable?): Boolean {
        setUpAnimations()
        setUpObservers()

        // this enables the hyperlink
        binding.termsUpdateDialogDescription.movementMethod = LinkMovementMethod.getInstance()
        // The click only notifies the view model; the visible response comes back through
        // saveProfileStateLiveData.
        binding.termsUpdateDialogAccept.setOnClickListener {
            viewModel.onAcceptClicked()
        }
        return true
    }

    companion object {
        /**
         * This constant is what getFragmentTag returns.
         */
        const val FRAGMENT_TAG: String = "TermsUpdateDialogFragment"
    }

    override fun getFragmentTag(): String = FRAGMENT_TAG
}
