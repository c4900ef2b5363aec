/*
 * Drives a loading overlay from a LoadingViewModel. Observers on the view model's LiveData fade a
 * dimmer panel and its messages in and out, swap message text between two alternating TextViews,
 * and tint Lottie animations with a primary colour. Each fade animator is a getter, so every
 * access builds a fresh ObjectAnimator; most of them start from the view's current alpha. On
 * dismissal, the panel either fades out directly or, for a long success, waits while the progress
 * animation plays further, the completion animation runs and the messages fade. setupObservers
 * must run after onCreateView has set the binding, because every observer touches binding views.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.LoadingScreenBinding
import com.ralvirex.premiumapp3.utils.AnimationListener
import com.ralvirex.premiumapp3.utils.UiUtility
import com.ralvirex.premiumapp3.viewmodels.LoadingViewModel
import kotlin.LazyThreadSafetyMode

class LoadingFragment : BaseFragment<LoadingScreenBinding>() {
	/**
	 * Created without synchronisation on first access, which happens in onCreateView when the view
	 * model is registered as a lifecycle observer.
	 */
	private val viewModel: LoadingViewModel by lazy(LazyThreadSafetyMode.NONE, LoadingFragmentSpecialInlinedGetViewModelClosure(this))

	/**
	 * Starting from the current alpha lets a show that interrupts a running fade-out continue
	 * smoothly. Auto-cancel stops other running animators on the same view and property, such as
	 * fadeOutDimmerPanel. The panel is made VISIBLE on start because fadeOutDimmerPanel leaves it
	 * GONE.
	 */
	private val fadeInDimmerPanel get() = ObjectAnimator.ofFloat(binding.loadingDimmerPanel, View.ALPHA, binding.loadingDimmerPanel.alpha, 1f).apply {
		interpolator = DecelerateInterpolator()
		duration = ANIMATION_DURATION
		setAutoCancel(true)

		addListener(object : Animator.AnimatorListener {
			override fun onAnimationStart(animation: Animator) {
				binding.loadingDimmerPanel.visibility = View.VISIBLE
			}

			override fun onAnimationEnd(animation: Animator) {}
			override fun onAnimationCancel(animation: Animator) {}
			override fun onAnimationRepeat(animation: Animator) {}
		})
	}

	/**
	 * Unlike the other fade-ins, this one starts from 0 whatever the current alpha is. It is
	 * started only when fadeOutSubMessage ends.
	 */
	private val fadeInDismissMessage: ObjectAnimator
		get() = ObjectAnimator.ofFloat(binding.loadingDismissMessage, View.ALPHA, 0f, 1f).apply {
			interpolator = DecelerateInterpolator()
			duration = ANIMATION_DURATION

			addListener(object : Animator.AnimatorListener {
				override fun onAnimationStart(animation: Animator) {
					binding.loadingDismissMessage.visibility = View.VISIBLE
				}

				override fun onAnimationEnd(animation: Animator) {}
				override fun onAnimationCancel(animation: Animator) {}
				override fun onAnimationRepeat(animation: Animator) {}
			})
		}

	private val fadeInMessages: ObjectAnimator
		get() = ObjectAnimator.ofFloat(binding.loadingMessagesContainer, View.ALPHA, binding.loadingMessagesContainer.alpha, 1f).apply {
			interpolator = DecelerateInterpolator()
			duration = ANIMATION_DURATION

			addListener(object : Animator.AnimatorListener {
				override fun onAnimationStart(animation: Animator) {
					binding.loadingMessagesContainer.visibility = View.VISIBLE
				}

				override fun onAnimationEnd(animation: Animator) {}
				override fun onAnimationCancel(animation: Animator) {}
				override fun onAnimationRepeat(animation: Animator) {}
			})
		}

	private val fadeInSubMessage: ObjectAnimator
		get() = ObjectAnimator.ofFloat(binding.loadingSubMessage, View.ALPHA, binding.loadingSubMessage.alpha, 1f).apply {
			interpolator = DecelerateInterpolator()
			duration = ANIMATION_DURATION

			addListener(object : Animator.AnimatorListener {
				override fun onAnimationStart(animation: Animator) {
					binding.loadingSubMessage.visibility = View.VISIBLE
				}

				override fun onAnimationEnd(animation: Animator) {}
				override fun onAnimationCancel(animation: Animator) {}
				override fun onAnimationRepeat(animation: Animator) {}
			})
		}

	/**
	 * On end, each child is set INVISIBLE, so the next show fades them in again from a hidden
	 * state. The _binding null check skips this work if the view was destroyed before the fade
	 * finished.
	 */
	private val fadeOutDimmerPanel: ObjectAnimator
		get() = ObjectAnimator.ofFloat(binding.loadingDimmerPanel, View.ALPHA, binding.loadingDimmerPanel.alpha, 0f).apply {
			interpolator = AccelerateInterpolator()
			duration = ANIMATION_DURATION
			setAutoCancel(true)

			addListener(object : Animator.AnimatorListener {
				override fun onAnimationEnd(animation: Animator) {
					_binding?.let { binding ->
						binding.loadingMessagesContainer.visibility = View.INVISIBLE
						binding.loadingSubMessage.visibility = View.INVISIBLE
						binding.loadingDismissMessage.visibility = View.INVISIBLE
						binding.loadingCompleteAnimation.visibility = View.INVISIBLE
						binding.loadingDimmerPanel.visibility = View.GONE
					}
				}

				override fun onAnimationStart(animation: Animator) {}
				override fun onAnimationCancel(animation: Animator) {}
				override fun onAnimationRepeat(animation: Animator) {}
			})
		}

	/**
	 * Restoring both messages to VISIBLE makes the next updateText call take its first branch,
	 * which collapses back to loadingMessage1 without animation.
	 */
	private val fadeOutMessages: ObjectAnimator
		get() = ObjectAnimator.ofFloat(binding.loadingMessagesContainer, View.ALPHA, binding.loadingMessagesContainer.alpha, 0f).apply {
			interpolator = AccelerateInterpolator()
			duration = ANIMATION_DURATION

			addListener(object : Animator.AnimatorListener {
				override fun onAnimationEnd(animation: Animator) {
					_binding?.let { binding ->
						binding.loadingMessagesContainer.visibility = View.INVISIBLE
						binding.loadingMessage1.visibility = View.VISIBLE
						binding.loadingMessage2.visibility = View.VISIBLE
					}
				}

				override fun onAnimationStart(animation: Animator) {}
				override fun onAnimationCancel(animation: Animator) {}
				override fun onAnimationRepeat(animation: Animator) {}
			})
		}

	/**
	 * Chaining fadeInDismissMessage into this animator's end means the dismiss message appears
	 * only after the sub message has gone.
	 */
	private val fadeOutSubMessage: ObjectAnimator
		get() = ObjectAnimator.ofFloat(binding.loadingSubMessage, View.ALPHA, 1f, 0f).apply {
			interpolator = AccelerateInterpolator()
			duration = ANIMATION_DURATION

			addListener(object : Animator.AnimatorListener {
				override fun onAnimationEnd(animation: Animator) {
					_binding?.let { binding ->
						binding.loadingSubMessage.visibility = View.INVISIBLE
						fadeInDismissMessage.start()
					}
				}

				override fun onAnimationStart(animation: Animator) {}
				override fun onAnimationCancel(animation: Animator) {}
				override fun onAnimationRepeat(animation: Animator) {}
			})
		}

	/**
	 * Measures with the container width as a cap and unlimited height, so the result is the height
	 * of the text wrapped to that width. If the container has not been laid out yet, its width is
	 * 0 and the cap is 0.
	 */
	private fun getTextViewHeight(textView: TextView): Int {
		textView.measure(
			View.MeasureSpec.makeMeasureSpec(binding.loadingMessagesContainer.width, View.MeasureSpec.AT_MOST),
			View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
		)

		return textView.measuredHeight
	}

	@Suppress("MagicNumber")
	private fun setupLoadingAnimations(primaryColour: Int) {
		// Picks the light or dark palette depending on how the primary colour contrasts with
		// darkerBackground.
		if (UiUtility.isContrastRatioBelowMinimum(primaryColour, ContextCompat.getColor(requireContext(), R.color.darkerBackground))) {
			binding.loadingDimmerPanel.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.loadingDimmerPanelBackgroundLight))
			binding.loadingSubMessage.setTextColor(ContextCompat.getColor(requireContext(), R.color.loadingSubMessageColourLight))

			val messageTextColour = ContextCompat.getColor(requireContext(), R.color.darkTextBody)
			binding.loadingMessage1.setTextColor(messageTextColour)
			binding.loadingMessage2.setTextColor(messageTextColour)
			binding.loadingDismissMessage.setTextColor(messageTextColour)
		} else {
			binding.loadingDimmerPanel.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.loadingDimmerPanelBackgroundDark))
			binding.loadingSubMessage.setTextColor(ContextCompat.getColor(requireContext(), R.color.loadingSubMessageColourDark))

            val messageTextColour = ContextCompat.getColor(requireContext(), R.color.white)
            binding.loadingMessage1.setTextColor(messageTextColour)
            binding.loadingMessage2.setTextColor(messageTextColour)
            binding.loadingDismissMessage.setTextColor(messageTextColour)
		}

		binding.loadingProgressAnimation.apply {
            // Loops until the dismiss path widens the frame range. Because this is set here,
            // looping depends on primaryColourLiveData having emitted before playback starts.
            repeatCount = ValueAnimator.INFINITE

            // The key paths must match layer names in the Lottie asset; "**" also applies the
            // colour to every descendant of the named layer.
            addValueCallback(KeyPath("Layer 2/hi Outlines", "**"), LottieProperty.COLOR) { primaryColour }
            addValueCallback(KeyPath("Layer 3/hi Outlines", "**"), LottieProperty.COLOR) { primaryColour }
            addValueCallback(KeyPath("Layer 3/hi Outlines 2", "**"), LottieProperty.COLOR) { primaryColour }
		}

		binding.loadingCompleteAnimation.apply {
			addValueCallback(KeyPath("Shape Layer 1", "**"), LottieProperty.COLOR) { primaryColour }
			addValueCallback(KeyPath("Shape Layer 2", "**"), LottieProperty.COLOR) { primaryColour }

			// Choose colour dynamically.
			addValueCallback(KeyPath("Shape Layer 3", "**"), LottieProperty.COLOR) {
				// Lottie evaluates this callback when it resolves the colour. It returns dark text
				// when white would contrast too little with the primary colour.
				ContextCompat.getColor(
					requireContext(),
					if (UiUtility.isWhiteContrastRatioBelowMinimum(primaryColour))
						R.color.darkTextBody
					else
						R.color.white
				)
			}
		}
	}

	private fun setupObservers() {
		// Shows the panel and plays frames 0 to 16, which repeat because repeatCount was set in
		// setupLoadingAnimations.
		viewModel.progressShowLiveData.observe(viewLifecycleOwner, {
			fadeInDimmerPanel.start()

			binding.loadingProgressAnimation.apply {
				setMinAndMaxFrame(0, 16)
				playAnimation()
			}
		})
		viewModel.progressDismissLiveData.observe(viewLifecycleOwner, { showLongSuccess: Boolean ->
			if (showLongSuccess) {
				binding.loadingProgressAnimation.apply {
					// Raising the max frame lets the looping animation play on to frame 67. The
					// listener then fires once past 80% of the 0–67 range, about frame 54, and
					// removes itself along with every other update listener on that view.
					setMaxFrame(67)

					addAnimatorUpdateListener { valueAnimator: ValueAnimator ->
						if (valueAnimator.animatedFraction > 0.8) {
							removeAllUpdateListeners()

							fadeOutMessages.start()
							fadeOutSubMessage.start()

							// The completion view becomes visible just before it plays; the end
							// listener of fadeOutDimmerPanel hides it again.
							binding.loadingCompleteAnimation.visibility = View.VISIBLE

							binding.loadingCompleteAnimation.playAnimation()
						}
					}
				}

				binding.loadingCompleteAnimation.apply {
					// Past 80% of the completion animation, the panel starts fading, so the fade
					// overlaps the animation's final frames.
					addAnimatorUpdateListener { valueAnimator: ValueAnimator ->
						if (valueAnimator.animatedFraction > 0.8) {
							removeAllUpdateListeners()

							fadeOutDimmerPanel.start()
						}
					}
				}
			} else {
				// Without a long success, the panel fades straight out, and its end listener hides
				// the messages.
				fadeOutDimmerPanel.start()
			}
		})
		// Text is set before the fades start, so the messages never appear with stale text.
		viewModel.progressTextLiveData.observe(viewLifecycleOwner, { progressText: LoadingViewModel.ProgressText ->
			updateText(progressText.currentMessage)
			binding.loadingSubMessage.text = progressText.currentSubMessage
			binding.loadingDismissMessage.text = progressText.currentDismissMessage

			fadeInSubMessage.start()
			fadeInMessages.start()
		})
		// Each emission registers the colour callbacks again with the new colour.
		viewModel.primaryColourLiveData.observe(viewLifecycleOwner, { primaryColour: Int -> setupLoadingAnimations(primaryColour) })
	}

	/**
	 * Picks one of three states from the visibility of the two message views. If both are visible,
	 * the text collapses into loadingMessage1 with no animation. If only loadingMessage1 is
	 * visible, it animates out while loadingMessage2 animates in. Otherwise, loadingMessage2
	 * animates out and loadingMessage1 animates in. As a result, successive messages alternate
	 * between the two views.
	 */
	private fun updateText(message: CharSequence) {
		if (binding.loadingMessage1.visibility == View.VISIBLE && binding.loadingMessage2.visibility == View.VISIBLE) {
			// Hide the second view and put the message in the first.

			binding.loadingMessage2.visibility = View.GONE

			binding.loadingMessage1.text = message
			binding.loadingMessage2.text = ""

			val translateY = getTextViewHeight(binding.loadingMessage1)

			// Sets the translation directly, with no animation, when collapsing back to
			// loadingMessage1.
			binding.loadingSubMessage.translationY = translateY.toFloat()
		} else if (binding.loadingMessage1.visibility == View.VISIBLE) {
			// The null check on _binding skips hiding the view if it is destroyed before the exit
			// animation ends.
			val exitInversionAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.animate_out_loading_text).apply {
				setAnimationListener(object : AnimationListener() {
					override fun onAnimationEnd(animation: Animation) {
						_binding?.loadingMessage1?.visibility = View.GONE
					}
				})
			}
			binding.loadingMessage1.startAnimation(exitInversionAnimation)

			val entranceInversionAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.animate_in_loading_text).apply {
				setAnimationListener(object : AnimationListener() {
					override fun onAnimationStart(animation: Animation) {
						binding.loadingMessage2.visibility = View.VISIBLE
					}
				})
			}
			binding.loadingMessage2.startAnimation(entranceInversionAnimation)

			// The text is set before measuring, so the measured height reflects the new message.
			binding.loadingMessage2.text = message

			val translateY = getTextViewHeight(binding.loadingMessage2)

			// Animate the sub message to sit below the message.
			val translationAnimator = ObjectAnimator
				.ofFloat(binding.loadingSubMessage, View.TRANSLATION_Y, binding.loadingSubMessage.translationY, translateY.toFloat()).apply {
					// A sub message that moves up waits one translation duration before moving.
					// For example, moving from 120 to 60 waits 200 ms and then moves over 200 ms.
					if (binding.loadingSubMessage.translationY > translateY) {
						// Delay the move when the sub message moves up.
						startDelay = TRANSLATION_DURATION
					}

					duration = TRANSLATION_DURATION
					interpolator = DecelerateInterpolator()
				}

			translationAnimator.start()
			// Returning here skips the shared tail, which writes to loadingMessage1.
			return
		} else {
			val exitInversionAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.animate_out_loading_text).apply {
				setAnimationListener(object : AnimationListener() {
					override fun onAnimationEnd(animation: Animation) {
						_binding?.loadingMessage2?.visibility = View.GONE
					}
				})
			}
			binding.loadingMessage2.startAnimation(exitInversionAnimation)

			val entranceInversionAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.animate_in_loading_text).apply {
				setAnimationListener(object : AnimationListener() {
					override fun onAnimationStart(animation: Animation) {
						binding.loadingMessage1.visibility = View.VISIBLE
					}
				})
			}
			binding.loadingMessage1.startAnimation(entranceInversionAnimation)
		}

		// Shared tail for the first and third branches. In the first branch, the translation
		// already equals this height, so the animator's start and end match and nothing visibly
		// moves.
		binding.loadingMessage1.text = message

		val translateY = getTextViewHeight(binding.loadingMessage1)

		// Animate the sub message to sit below the message.
		val translationAnimator = ObjectAnimator
			.ofFloat(binding.loadingSubMessage, View.TRANSLATION_Y, binding.loadingSubMessage.translationY, translateY.toFloat()).apply {
				if (binding.loadingSubMessage.translationY > translateY) {
					// Delay the move when the sub message moves up.
					startDelay = TRANSLATION_DURATION
				}

				duration = TRANSLATION_DURATION
				interpolator = DecelerateInterpolator()
			}

		translationAnimator.start()
	}

	override fun getFragmentTag(): String =
		FRAGMENT_TAG

	override fun setupAnimations() {
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		_binding = LoadingScreenBinding.inflate(inflater, container, false)

		// The view model observes the fragment's lifecycle, not the view's lifecycle, so it
		// outlives view recreation.
		lifecycle.addObserver(viewModel)

		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The observers are bound to viewLifecycleOwner, so they are dropped when the view is
		// destroyed and registered again for each new view.
		setupObservers()
	}

	companion object {
		const val FRAGMENT_TAG = "LoadingFragment"
	    /**
	     * Used for every fade animator.
	     */
	    private const val ANIMATION_DURATION = 350L
		/**
		 * Used both as the duration of the sub message move and as its delay when it moves up.
		 */
		private const val TRANSLATION_DURATION = 200L
	}
}
