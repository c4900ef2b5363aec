/*
 * Shows a screen where the user picks a meeting point from a snapping list beside a child map
 * fragment, then confirms it. The fragment creates its view model lazily, registers it as a
 * lifecycle observer, and forwards list clicks, scroll positions, confirm taps and layout-derived
 * padding to it. The view model answers through LiveData streams observed in setUpObservers, which
 * fill the list, colour the confirm button, animate the Lottie pin, set the pin margins and scroll
 * to a tapped marker. Observers are bound to viewLifecycleOwner and touch binding, so they are
 * registered only once the view exists.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PointF
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.SimpleLottieValueCallback
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.MeetingPointScreenBinding
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.EnhancedPopular
import com.ralvirex.premiumapp3.ui.adapters.MeetingPointAdapter
import com.ralvirex.premiumapp3.utils.UiUtility
import com.ralvirex.premiumapp3.viewmodels.MeetingPointViewModel
import java.util.ArrayList

class MeetingPointFragment : BaseFragment<MeetingPointScreenBinding>(), ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {

    companion object {
        const val FRAGMENT_TAG = "MeetingPointFragment"
        fun show() = MeetingPointViewModel.show(FRAGMENT_TAG)
    }

    /**
     * Scroller that lines the target item's top up with the list's top (SNAP_TO_START) instead of
     * the nearest edge. It is abstract so the layout manager can supply
     * computeScrollVectorForPosition.
     */
    abstract class SnapTopLinearSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference() = SNAP_TO_START
    }

    class SnapTopLinearLayoutManager(context: Context?) :
        LinearLayoutManager(context) {
        /**
         * Each call builds a fresh snap-to-start scroller whose direction comes from this layout
         * manager, so a smooth scroll brings the item to the top of the list rather than just into
         * view.
         */
        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
            object : SnapTopLinearSmoothScroller(recyclerView.context) {
                override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                    return this@SnapTopLinearLayoutManager.computeScrollVectorForPosition(targetPosition)
                }
            }.apply {
                targetPosition = position
                startSmoothScroll(this)
            }
        }
    }

    private var mMeetingPointMapViewChildFragment: MeetingPointMapViewChildFragment? = null

    /**
     * Created on first use, which is the addObserver call in onCreateView, without any locking.
     */
    private val viewModel: MeetingPointViewModel by lazy(LazyThreadSafetyMode.NONE) { createViewModel() }

    /**
     * Passes the adapter's click, with the item position, straight to the view model.
     */
    inner class AdapterMeetingPointsListener : MeetingPointAdapter.MeetingPointAdapterListener {
        override fun itemClicked(position: Int, meetingPoint: EnhancedPopular.MeetingPoint) =
            viewModel.onItemClicked(position, meetingPoint)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = MeetingPointScreenBinding.inflate(inflater, container, false)
        // add this object as the lifecycle observer so it receives the lifecycle events (OnPause,
        // OnResume etc.)
        this.lifecycle.addObserver(viewModel)
        // The view model is registered before the view is returned, so it gets this fragment's
        // lifecycle events from creation onward.
        return binding.root
    }

    override fun onDestroyView() {
        // Removing the listener before the view is torn down stops onGlobalLayout from running
        // after the binding is released.
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        super.onDestroyView()
    }

    override fun onGlobalLayout() {
        // Skips layout passes after the view is destroyed, before the child map fragment exists,
        // or while the fragment is hidden.
        if (_binding != null && mMeetingPointMapViewChildFragment != null && isVisible) {
            val infoBoxHeight = binding.bottomSheetBackground.height
            val infoBoxTopPadding = UiUtility.getDPToPixels(15).toInt()
            // For example, a 300 px bottom sheet and 15 dp at density 2 (30 px) give a bottom
            // padding of 270 px. The flag is true only when this differs from the pin's current
            // bottom margin, and the top margin is passed on unchanged.
            val infoBoxBottomPadding = infoBoxHeight - infoBoxTopPadding
            val lp: RelativeLayout.LayoutParams = binding.pickupLocation.layoutParams as RelativeLayout.LayoutParams
            val topPadding = lp.topMargin
            val bottomPadding = lp.bottomMargin
            viewModel.mapPaddingChanged(infoBoxBottomPadding, (infoBoxBottomPadding != bottomPadding), topPadding)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Padding is recomputed after every layout pass of the screen, not only the first one.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(this)

        // The snap helper makes a fling settle with one item snapped into place.
        LinearSnapHelper().attachToRecyclerView(binding.listMeetingPoints)
        //Add the MeetingPointMapViewChildFragment for the map
        mMeetingPointMapViewChildFragment = childFragmentManager.findFragmentById(R.id.locationMap) as MeetingPointMapViewChildFragment?
        if (mMeetingPointMapViewChildFragment == null) {
            // After recreation the fragment manager restores the child map fragment, so a new one
            // is made only when none is found. The new one gets this fragment's parameters as its
            // arguments.
            mMeetingPointMapViewChildFragment = MeetingPointMapViewChildFragment()
            mMeetingPointMapViewChildFragment!!.arguments = parameters
            // commitAllowingStateLoss lets the add go through even if the fragment state has
            // already been saved.
            childFragmentManager.beginTransaction()
                .add(R.id.locationMap, mMeetingPointMapViewChildFragment!!).commitAllowingStateLoss()
        }
        binding.confirm.isEnabled = true
        binding.confirm.setOnClickListener(this)
        setUpObservers()
    }

    private fun setUpObservers() {

        // Each address emission builds a new adapter and layout manager. The !! chain throws if
        // the address lacks enhanced popular data or meeting points.
        viewModel.appAddressLiveData.observe(viewLifecycleOwner) { appAddress: AppAddress ->
            val meetingPoints = appAddress.enhancedAddress!!.enhancedPopular!!.meetingPoints!!
            // Assign the name of the address to the text view
            binding.txtPopularName.text = appAddress.addressName
            val linearLayoutManager = SnapTopLinearLayoutManager(context)
            val listAdapter = MeetingPointAdapter(meetingPoints, AdapterMeetingPointsListener())
            binding.apply {
                listMeetingPoints.adapter = listAdapter
                listMeetingPoints.layoutManager = linearLayoutManager
                // Clears every scroll listener on the list, including any
                // MeetingPointScrollListener already added by setUpMeetingPointObserver.
                listMeetingPoints.clearOnScrollListeners()
            }
        }
        viewModel.primaryColourStateListLiveData.observe(
            viewLifecycleOwner
        ) { primaryColourStateList: ColorStateList? ->
            binding.confirm.setCardBackgroundColor(
                primaryColourStateList
            )
            // Marking the card selected lets the selected-state colour in the state list apply.
            binding.confirm.isSelected = true
        }
        // The !! in this observer throws if a null colour is posted.
        viewModel.primaryContrastColourLiveData.observe(
            viewLifecycleOwner
        ) { primaryContrastColour: Int? -> binding.confirmText.setTextColor(primaryContrastColour!!) }

        viewModel.confirmAnimationStartLiveData.observe(
            viewLifecycleOwner
        ) {
            // A 75 ms fade of the map to transparent. When it ends, MapFadeOutListener tells the
            // view model through confirmAnimationEnded.
            val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
            alphaAnimation.duration = 75
            alphaAnimation.setAnimationListener(MapFadeOutListener())
            binding.locationMap.startAnimation(alphaAnimation)
        }

        viewModel.meetingPointLiveData.observe(viewLifecycleOwner) { meetingPoint: EnhancedPopular.MeetingPoint ->
            binding.txtMeetingInstructions.text = meetingPoint.instructions
            // The safe call skips the map highlight if the child fragment is not set.
            mMeetingPointMapViewChildFragment?.setSelectedMeetingPoint(meetingPoint)

        }
        viewModel.mapMovingLiveData.observe(viewLifecycleOwner) { mapMoveState ->
            // Setup our animations. If we are moving, animate up
            if (mapMoveState.mapMoving) {
                // Only the change from still to moving starts the looping rise over frames 0 to
                // 115. Each such start adds another MapAnimatorListener to the graphic.
                if (!mapMoveState.mapWasMoving) {
                    binding.currentLocationGraphic.repeatCount = LottieDrawable.INFINITE
                    binding.currentLocationGraphic.setMinAndMaxFrame(0, 115)
                    // start playing the animation
                    binding.currentLocationGraphic.playAnimation()
                    setPinColour()
                    binding.currentLocationGraphic.addAnimatorListener(MapAnimatorListener())
                }
            } else if (mapMoveState.mapWasMoving) {
                // If we were moving before we stopped. Then calculate how far we had come in the animation and reverse it
                val currentFrame = binding.currentLocationGraphic.frame
                // The hold loop runs from frame 25 to 70. Its progress is mapped to 0..1 going up
                // and back down again below.
                val startedFrame = 25
                val endFrame = 70
                // If we were still going up
                var linearMappedInterpolation = if (currentFrame < endFrame) {
                    // We are moving 0->1
                    (currentFrame - startedFrame).toFloat() / (endFrame - startedFrame).toFloat()
                } else {
                    // We are moving 1->0
                    1f - (currentFrame - endFrame).toFloat() / (endFrame - startedFrame).toFloat()
                }

                binding.currentLocationGraphic.repeatCount = 0
                binding.currentLocationGraphic.setMinAndMaxFrame(startedFrame, 132)
                // The stop animation is placed in frames 115 to 129. For example, frame 40 gives
                // (40-25)/45 = 0.33, so 115+4 = 119. Frame 90 gives 1-(90-70)/45 = 0.56, so 115+7
                // = 122.
                binding.currentLocationGraphic.frame = 115 + (linearMappedInterpolation * 14).toInt()
            }
        }
        viewModel.onPaddingChangedLiveData.observe(
            viewLifecycleOwner
        ) { paddingChange: MeetingPointViewModel.PaddingChange ->
            val lp: RelativeLayout.LayoutParams = binding.pickupLocation.layoutParams as RelativeLayout.LayoutParams
            // Setting the layout params again triggers a relayout, so the next onGlobalLayout
            // compares against this new bottom margin.
            lp.bottomMargin = paddingChange.bottom
            lp.topMargin = paddingChange.top
            binding.pickupLocation.layoutParams = lp
        }
        viewModel.mapMarkerPressedLiveData.observe(
            viewLifecycleOwner
        ) { integer: Int? -> binding.listMeetingPoints.smoothScrollToPosition(integer!!) }
        setUpMeetingPointObserver()
    }

    private fun setUpMeetingPointObserver() {
        // Each emission adds another scroll listener holding that list. Earlier listeners are
        // removed only by clearOnScrollListeners in the address observer.
        viewModel.meetingPointsLiveData.observe(viewLifecycleOwner) { meetingPoints ->
            binding.listMeetingPoints.addOnScrollListener(MeetingPointScrollListener(meetingPoints))
        }
    }

    private fun setPinColour() {
        binding.currentLocationGraphic.apply {
            // The "**" key paths match the named layer and everything under it. The stroke of
            // "Shape Layer 2" and the fill of "Shape Layer 5" take the darkened primary colour.
            val keyPathStrokeColour = KeyPath("Shape Layer 2", "**")
            // The callback reads the LiveData each time Lottie asks for the value, so later colour
            // changes are picked up. It throws if no colour has been posted yet.
            val colorStrokeCallback = SimpleLottieValueCallback<Int> { viewModel.primaryDarkenedColourLiveData.value!! }
            addValueCallback(keyPathStrokeColour, LottieProperty.STROKE_COLOR, colorStrokeCallback)
            addValueCallback(KeyPath("Shape Layer 5", "**"), LottieProperty.COLOR, SimpleLottieValueCallback<Int> { viewModel.primaryDarkenedColourLiveData.value!! })
        }
    }

    override fun setupAnimations() {
        // Enter and reenter share one set: the map and pin fade in, and the footer slides up from
        // the bottom. Both start after 350 ms and last 350 ms, decelerating.
        val enterTransitionSet = TransitionSet()

        // Fade in the map and the pickup location
        val fadeInTransition = Fade()
        fadeInTransition.addTarget(R.id.locationMap)
        fadeInTransition.addTarget(R.id.pickupLocation)
        fadeInTransition.startDelay = 350
        fadeInTransition.duration = 350
        fadeInTransition.interpolator = DecelerateInterpolator()
        enterTransitionSet.addTransition(fadeInTransition)

        // Slide the confirm button and footer from the bottom of the screen
        val slideInTransition = Slide(Gravity.BOTTOM)
        slideInTransition.addTarget(R.id.meetingFooter)
        slideInTransition.startDelay = 350
        slideInTransition.duration = 350
        slideInTransition.interpolator = DecelerateInterpolator()
        enterTransitionSet.addTransition(slideInTransition)
        enterTransition = enterTransitionSet
        reenterTransition = enterTransitionSet

        // Exit and return share one set with no delay, accelerating out over 350 ms.
        val exitTransitionSet = TransitionSet()

        // Fade out the map and the pickup location
        val fadeOutTransition = Fade()
        fadeOutTransition.addTarget(R.id.locationMap)
        fadeOutTransition.addTarget(R.id.pickupLocation)
        fadeOutTransition.duration = 350
        fadeOutTransition.interpolator = AccelerateInterpolator()
        exitTransitionSet.addTransition(fadeOutTransition)

        // Slide the confirm button and footer from the bottom of the screen
        val slideOutTransition = Slide(Gravity.BOTTOM)
        slideOutTransition.addTarget(R.id.meetingFooter)
        slideOutTransition.duration = 350
        slideOutTransition.interpolator = AccelerateInterpolator()
        exitTransitionSet.addTransition(slideOutTransition)

        exitTransition = exitTransitionSet
        returnTransition = exitTransitionSet
    }

    /**
     * Listener used for the current location graphic. Once the rising animation ends, the pin
     * is moved on to its hold position.
     */
    private inner class MapAnimatorListener : AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        /**
         * Switches to a single play of the hold range, frames 25 to 70, once the current animation
         * finishes.
         */
        override fun onAnimationEnd(animation: Animator) {
            // We have just gone from stationary to "Moving - going up". Thus automatically transition to "Hold" position"
            binding.currentLocationGraphic.repeatCount = 0
            binding.currentLocationGraphic.setMinAndMaxFrame(25, 70)
            binding.currentLocationGraphic.playAnimation()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }


    /**
     * Listener that fades out the map when the confirm button is pressed
     */
    private inner class MapFadeOutListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        /**
         * The view model is told only once the 75 ms map fade has finished.
         */
        override fun onAnimationEnd(animation: Animation) = viewModel.confirmAnimationEnded()
        override fun onAnimationRepeat(animation: Animation) {}
    }

    /**
     * Clicks that arrive after the view is destroyed find a null binding and are ignored. Unit is
     * returned either way.
     */
    override fun onClick(buttonView: View?) = _binding?.let {
        if (buttonView == it.confirm) {
            viewModel.onConfirmClicked()
        }
    } ?: Unit

    private inner class MeetingPointScrollListener constructor(private val mMeetingPoints: ArrayList<EnhancedPopular.MeetingPoint>) :
        RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // With snap-to-start scrolling this is the item at the top of the list. NO_POSITION
            // (-1) on an empty list fails the indices check below.
            val position = (recyclerView.layoutManager as LinearLayoutManager)
                .findFirstVisibleItemPosition()
            // Make sure we don't get an indexoutofbounds
            if (position in mMeetingPoints.indices) {
                viewModel.onScrolled(mMeetingPoints[position])
            }
        }
    }

    /**
     * Returns the same tag that show passes to the view model.
     */
    override fun getFragmentTag() = FRAGMENT_TAG
}
