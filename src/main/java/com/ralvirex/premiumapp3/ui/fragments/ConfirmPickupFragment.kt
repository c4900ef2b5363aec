/*
 * Drives a pickup-confirmation screen over a map: it inflates its binding, registers
 * ConfirmPickupViewModel as a lifecycle observer, forwards clicks and the address card's height to
 * it, and renders what the view model publishes through LiveData. These values include card and
 * text colours, button state, the pin offset, address loading state and map movement. The view
 * model is created lazily on its first access, in onCreateView, and observers are attached in
 * onViewCreated once the binding exists. Map-movement events switch the Lottie pin between a
 * looping "lifted" segment and a settling segment. Value callbacks colour the pin from the view
 * model's darkened primary colour.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.animation.Animator
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieFrameInfo
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.ConfirmPickupScreenBinding
import com.ralvirex.premiumapp3.utils.AnimatorListener
import com.ralvirex.premiumapp3.viewmodels.ConfirmPickupViewModel
import kotlin.LazyThreadSafetyMode

class ConfirmPickupFragment :
    BaseFragment<ConfirmPickupScreenBinding>(),
    ViewTreeObserver.OnGlobalLayoutListener,
    View.OnClickListener {

    override fun getFragmentTag(): String = FRAGMENT_TAG

    companion object {
        const val FRAGMENT_TAG = "ConfirmPickupFragment"
        fun show() {
            ConfirmPickupViewModel.show(FRAGMENT_TAG)
        }

        /* -------------------------- shared helpers -------------------------- */
        private const val START_ANIMATION_FRAME = 0
        /**
         * Upper bound of the looping segment played while the map moves; handleMapMove's local end
         * frame has the same value.
         */
        private const val MOVING_ANIMATION_FRAME = 115
        /**
         * Last frame of the clip: onResume plays 0..132 once, and the settle after a move plays
         * from 115 up to here.
         */
        private const val END_ANIMATION_FRAME = 132
    }

    /**
     * The first access creates or fetches the fragment-scoped view model and hands it parameters.
     * NONE skips locking, so every read must stay on one thread, as all the callbacks here do.
     */
    private val viewModel: ConfirmPickupViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[ConfirmPickupViewModel::class.java]
            .also { it.setParameters(parameters) }
    }

    /* ------------------------------------------------------------------ */
    /*  Lifecycle & binding                                                */
    /* ------------------------------------------------------------------ */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ConfirmPickupScreenBinding.inflate(inflater, container, false)
        // The fragment lifecycle outlives its views, so this runs again for each new view;
        // LifecycleRegistry ignores an observer that is already added.
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.myLocationIcon.setOnClickListener(this)
        // The hint shows whenever updateAddressDisplay clears the text while an address is
        // loading.
        binding.addressTextView.setHint(R.string.finding_location)
        binding.confirm.setOnClickListener(this)
        binding.searchBtn.setOnClickListener(this)
        // Paired with the removal in onDestroyView, so layout passes are only reported while this
        // view exists.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(this)
        setUpObservers()
    }

    override fun onDestroyView() {
        // Removed before super while binding still points at this view's root.
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        super.onDestroyView()
    }

    override fun onGlobalLayout() {
        // Reports the address card's height on every layout pass. It is skipped once the binding
        // is cleared or while the fragment is hidden.
        if (_binding != null && isVisible)
            viewModel.mapPaddingChanged(binding.pickAddressCard.height)
    }

    /* ------------------------------------------------------------------ */
    /*  Animations & pin colour                                            */
    /* ------------------------------------------------------------------ */
    override fun setupAnimations() {
        // The card and my-location button slide up from the bottom, and the pickup marker fades
        // in. Both wait 350 ms and run 350 ms, so the screen is settled after 700 ms.
        enterTransition = TransitionSet().apply {
            addTransition(Slide(Gravity.BOTTOM).apply {
                addTarget(R.id.pickAddressCard)
                addTarget(R.id.myLocation)
                startDelay = 350; duration = 350; interpolator = DecelerateInterpolator()
            })
            addTransition(Fade().apply {
                addTarget(R.id.pickupLocation)
                startDelay = 350; duration = 350; interpolator = DecelerateInterpolator()
            })
        }
        reenterTransition = enterTransition
        // Exit has no delay, so the views start leaving at once and accelerate out over 350 ms.
        exitTransition = TransitionSet().apply {
            addTransition(Slide(Gravity.BOTTOM).apply {
                addTarget(R.id.pickAddressCard)
                addTarget(R.id.myLocation)
                duration = 350; interpolator = AccelerateInterpolator()
            })
            addTransition(Fade().apply {
                addTarget(R.id.pickupLocation)
                duration = 350; interpolator = AccelerateInterpolator()
            })
        }
        returnTransition = exitTransition
    }

    override fun onResume() {
        super.onResume()
        // Replays the full intro (frames 0..132) once on every resume, including after returning
        // from another screen.
        binding.currentLocationGraphic.apply {
            repeatCount = 0                     // play once
            setMinAndMaxFrame(START_ANIMATION_FRAME, END_ANIMATION_FRAME)// clamp range
            playAnimation()                              // reset to first frame and start
        }
        setPinColour()
    }

    /**
     * Called on each resume and each time the map starts moving, so the pin's colour callbacks are
     * registered again each time.
     */
    private fun setPinColour() {
        binding.currentLocationGraphic.apply {
            // Add a value callback to change the color of the pin
            val pinColourStrokeFilter = KeyPath("Shape Layer 2", "**")
            // The "**" wildcard matches the named layer and everything nested in it, so every
            // stroke in that layer takes the callback's colour.
            addValueCallback(pinColourStrokeFilter, LottieProperty.STROKE_COLOR) { frameInfo ->
                pinStrokeColour(frameInfo)
            }
            val pinColourFillFilter = KeyPath("Shape Layer 5", "**")
            addValueCallback(pinColourFillFilter, LottieProperty.COLOR) { frameInfo ->
                pinFillColour(frameInfo)
            }
        }
    }

    /* ------------------------------------------------------------------ */
    /*  LiveData observers                                               */
    /* ------------------------------------------------------------------ */
    private fun setUpObservers() {

        // All observers use viewLifecycleOwner, so they detach with the view and are attached
        // afresh for each new view.
        viewModel.primaryColourStateListLiveData.observe(viewLifecycleOwner) {
            setConfirmCardColour(it)
        }

        viewModel.primaryContrastColourLiveData.observe(viewLifecycleOwner) {
            setConfirmTextColour(it)
        }

        viewModel.canCenterOnUserLiveData.observe(viewLifecycleOwner) {
            setMyLocationVisible(it)
        }

        viewModel.canSummitLiveData.observe(viewLifecycleOwner) {
            setConfirmEnabled(it)
        }

        viewModel.onPaddingChangedLiveData.observe(viewLifecycleOwner) {
            setPinTranslationY(it)
        }
        onMapMoveObserver()
        onAddressStateChangeObserver()
    }

    private fun onAddressStateChangeObserver() {
        viewModel.onAddressStateChangeLiveData.observe(viewLifecycleOwner) { addressState ->
            updateAddressDisplay(addressState)
        }
    }

    private fun onMapMoveObserver() {
        viewModel.onMapMovedLiveDataLiveData.observe(viewLifecycleOwner) { pair ->
            handleMapMove(pair)
        }
    }

    /* ------------------------------------------------------------------ */
    /*  View callbacks                                                     */
    /* ------------------------------------------------------------------ */
    override fun onClick(v: View?) {
        // Clicks arriving after the binding is cleared are ignored; when compares the clicked view
        // against the bound views, and any other view matches nothing.
        _binding?.apply {
            when (v) {
                myLocationIcon -> viewModel.myLocationClicked()
                confirm -> viewModel.onConfirmAddress()
                searchBtn -> viewModel.onSearchClicked(FRAGMENT_TAG)
            }
        }
    }

    /* ================================================================== */
    /*  Helpers                                                            */
    /* ================================================================== */

    /* --------------------------- colours & icons ---------------------- */
    private fun setConfirmCardColour(colourStateList: ColorStateList) {
        binding.confirm.apply {
            setCardBackgroundColor(colourStateList)
            // Forcing the selected state makes the card use the list's selected-state colours,
            // combined with the enabled flag set by setConfirmEnabled.
            isSelected = true
        }
    }

    private fun setConfirmTextColour(colour: Int) {
        binding.confirmText.setTextColor(colour)
    }

    /* --------------------------- UI visibility ----------------------- */
    private fun setMyLocationVisible(visible: Boolean) {
        if (visible)
            binding.myLocation.show()
        else
            binding.myLocation.hide()
    }

    private fun setConfirmEnabled(enabled: Boolean) {
        binding.confirm.isEnabled = enabled
    }

    private fun setPinTranslationY(translationY: Float) {
        binding.currentLocationGraphic.translationY = translationY
    }

    /* --------------------------- address / loading ------------------- */
    private fun updateAddressDisplay(addressState: ConfirmPickupViewModel.AddressState) {
        // While no address is known or the map is moving, the spinner shows. The text is cleared
        // only if the last request succeeded, so an earlier error message stays visible during the
        // retry.
        if (addressState.address == null || addressState.isMapMoving) {
            binding.loadingProgressBar.visibility = View.VISIBLE
            if (!addressState.failedAddressRequest) {
                binding.addressTextView.text = ""
                binding.subAddressTextView.text = ""
            }
        } else {
            binding.loadingProgressBar.visibility = View.GONE
            // An address can be present and still flagged as failed; the error string then wins
            // over the address lines.
            if (addressState.failedAddressRequest) {
                binding.addressTextView.setText(R.string.error_no_address_found)
                binding.subAddressTextView.text = ""
            } else {
                binding.addressTextView.text = addressState.address.addressFirstLine
                binding.subAddressTextView.text = addressState.address.addressSecondLine
            }
        }
    }

    /* --------------------------- map drag animation ------------------ */
    private fun handleMapMove(movements: Pair<Boolean, Boolean>) {
        // Only the two mixed combinations act. Both flags true or both false leave the pin
        // animation as it is.
        val (mapIsMoving, mapIsMovingOnUserMovement) = movements

        val animationFirstFrame = 25
        val animationMiddleFrame = 70
        val animationEndFrame = 115
        when {
            mapIsMoving && !mapIsMovingOnUserMovement ->
                binding.currentLocationGraphic.apply {
                    val currentFrame = frame
                    // A pin inside the settle segment is mirrored back into the loop: frame 120
                    // restarts at 132 - 120 = 12, while frame 60 continues from 60.
                    val startFrame = if (currentFrame > animationEndFrame)
                        END_ANIMATION_FRAME - currentFrame
                    else
                        currentFrame

                    repeatCount = LottieDrawable.INFINITE
                    setMinAndMaxFrame(startFrame, MOVING_ANIMATION_FRAME)
                    playAnimation()
                    setPinColour()

                    // Drops the settle listener from the stop case so it cannot reset the frame to
                    // 0 mid-loop.
                    removeAllAnimatorListeners()
                    addAnimatorListener(object : AnimatorListener() {
                        override fun onAnimationRepeat(animation: Animator) {
                            // After the first pass the loop narrows to 25..115, so intro frames
                            // below 25 are not replayed.
                            setMinAndMaxFrame(animationFirstFrame, MOVING_ANIMATION_FRAME)
                        }
                    })
                }

            !mapIsMoving && mapIsMovingOnUserMovement ->
                binding.currentLocationGraphic.apply {
                    val startFrame = frame

                    // Measures how far the pin is raised: it ramps 0→1 over frames 25..70 and back
                    // to 0 over 70..115. For example, frame 40 gives 15/45 ≈ 0.33, and frame 100
                    // gives 1 - 30/45 ≈ 0.33.
                    val scaleFactor = if (startFrame < animationMiddleFrame)
                        (startFrame - animationFirstFrame) / (animationMiddleFrame - animationFirstFrame).toFloat()
                    else
                        1 - (startFrame - animationMiddleFrame) / (animationEndFrame - animationMiddleFrame).toFloat()

                    repeatCount = 0
                    setMinAndMaxFrame(animationFirstFrame, END_ANIMATION_FRAME)
                    // Maps the height onto the settle segment, whose highest pose is reached 14
                    // frames after 115. Frame 40 gives 115 + (0.33 × 14).toInt() = 119, and the
                    // peak frame 70 gives 129, so a higher pin drops from higher up.
                    setFrame(
                        MOVING_ANIMATION_FRAME +
                                (
                                        scaleFactor *
                                                14
                                        ).toInt()
                    )

                    removeAllAnimatorListeners()
                    // When the settle finishes, the range is reopened from 0 and the pin rests on
                    // frame 0, ready for the next move or resume.
                    addAnimatorListener(object : AnimatorListener() {
                        override fun onAnimationEnd(animation: Animator) {
                            setMinFrame(0)
                            frame = 0
                        }
                    })
                }
        }
    }

    /* --------------------------- pin colour callbacks ----------------- */
    private fun pinStrokeColour(
        frameInfo: LottieFrameInfo<Int?>
    ): Int? = viewModel.primaryDarkenedColourLiveData.value

    /**
     * Both pin callbacks ignore frameInfo and read the darkened colour whenever Lottie asks, so a
     * colour change is picked up on the next drawn frame. They return null while the LiveData
     * holds no value.
     */
    private fun pinFillColour(
        frameInfo: LottieFrameInfo<Int?>
    ): Int? = viewModel.primaryDarkenedColourLiveData.value
}
