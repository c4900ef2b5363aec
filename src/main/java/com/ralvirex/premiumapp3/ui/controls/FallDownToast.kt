/*
 * Shows a card toast that drops in from above its resting place. Each show event sets the toast's
 * title, message and card color, and the toast hides again by timer, by button, by an upward drag
 * or by a fast upward fling. Show and hide are TranslateAnimations built after layout, and their
 * listeners keep isAnimPlaying current. An event that arrives while the toast is visible is queued
 * in nextEvents; the toast hides, then the hide listener shows the queued event. Touches go to a
 * GestureDetector first for flings, then drive a manual drag whose release either springs back to
 * y = 0 or dismisses.
 */
package com.ralvirex.premiumapp3.ui.controls

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FlingAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.FallDownToastBinding
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.utils.AnimationListener

class FallDownToast : FrameLayout, View.OnTouchListener {

    val attrs: AttributeSet?

    private lateinit var baseView: FallDownToastBinding
    /**
     * Offset from the finger's raw Y to the view's Y, fixed at ACTION_DOWN, so rawY + dY keeps the
     * card under the finger at the same point.
     */
    private var dY = 0F
    /**
     * Moves the view's Y after a qualifying fling; its update and end listeners are attached in
     * onFling.
     */
    internal val fling = FlingAnimation(this, DynamicAnimation.Y)
    private val spring = SpringAnimation(this, DynamicAnimation.Y)
    /**
     * A spring target of 0 returns the toast to its resting position when a drag is released
     * without dismissing.
     */
    private val springForce = SpringForce(0.0F)
        .setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY)
        .setStiffness(SpringForce.STIFFNESS_VERY_LOW)

    /**
     * Events waiting to be shown; the first entry is shown after the current toast finishes
     * hiding, and show(event) removes it when displaying it.
     */
    private val nextEvents = mutableListOf<EVENT_UI_SHOW_TOAST>()

    private var gestureDetector: GestureDetector? = null
    private var dragging = false
    private var shouldDismiss = false
    /**
     * True while the show or hide TranslateAnimation runs; show, dismiss and ACTION_DOWN all do
     * nothing while it is set.
     */
    private var isAnimPlaying = false

    private var transitionShow: TranslateAnimation? = null
    private var transitionHide: TranslateAnimation? = null
    private var onShown: AnimationListener? = object : AnimationListener() {
        override fun onAnimationStart(arg0: Animation) {
            super.onAnimationStart(arg0)
            // Made visible as the animation starts, so the card appears while dropping in.
            visibility = VISIBLE
            isAnimPlaying = true
        }

        override fun onAnimationEnd(arg0: Animation) {
            super.onAnimationEnd(arg0)
            isAnimPlaying = false

            // Dismiss now if another toast was queued while showing
            if (nextEvents.isNotEmpty()) {
                dismiss(true)
            }
        }
    }
    private var onHidden: AnimationListener? = object : AnimationListener() {
        override fun onAnimationStart(arg0: Animation) {
            super.onAnimationStart(arg0)
            isAnimPlaying = true
        }

        override fun onAnimationEnd(arg0: Animation) {
            super.onAnimationEnd(arg0)
            // Resets to GONE and y = 0 before the queue is read, so the following show(event) sees
            // a hidden toast and displays the event instead of queuing it again.
            clear()

            if (nextEvents.isNotEmpty()) {
                show(nextEvents[0])
            }
        }
    }

    private var interpolationShow: Interpolator? = OvershootInterpolator()
    private var interpolationHide: Interpolator? = AccelerateInterpolator()

    /**
     * Posted with the event's timeout to auto-hide; removed whenever a new event arrives, so an
     * earlier timer can't hide a newer toast.
     */
    private val dismissRunnable: Runnable = Runnable {
        dismiss(true)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        this.attrs = attrs

        baseView = FallDownToastBinding.inflate(LayoutInflater.from(context), this, true)

        baseView.dismissButton.setOnClickListener { dismiss(true) }

        if (attrs != null) {
            val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.FallDownToast)

            // Title attribute
            styledAttrs.getString(4)?.let {
                baseView.title.text = it
            }

            // Description attribute
            styledAttrs.getString(2)?.let {
                baseView.description.text = it
            }

            styledAttrs.recycle()
        }
    }

    /* ==================== INTERNAL ==================== */

    /**
     * Immediately clear all states
     */
    internal fun clear() {
        // Used after the hide animation ends and when a fling carries the toast fully off the top,
        // skipping any hide animation.
        visibility = GONE
        y = 0F
        dragging = false
        shouldDismiss = false
        isAnimPlaying = false
    }

    /**
     * Method that defines what should happen after dragging has ended
     */
    internal fun dragEnded() {
        // Does nothing unless a drag was accepted at ACTION_DOWN.
        if (dragging) {
            if (shouldDismiss) {
                // Dragging has ended and the toast should dismiss
                shouldDismiss = false
                dragging = false

                dismiss(true)
            } else {
                // Dragging has ended and the toast shouldn't dismiss - spring back
                spring.setSpring(springForce)
                        .addEndListener { _, canceled, _, _ ->
                            if (!canceled) {
                                // A dismiss requested while springing back only sets
                                // shouldDismiss; it is carried out here once the spring settles
                                // uncanceled.
                                dragging = false

                                if (shouldDismiss) {
                                    shouldDismiss = false
                                    dismiss(true)
                                }
                            }
                        }.start()
            }
        }
    }

    private fun handleAnimation() {
        // The child's height is 0 until layout has run, which is why show(event) posts this; with
        // no height the animations aren't built and nothing is shown.
        val h: Int = getChildAt(0).height
        if (h > 0) {
            // Absolute pixels from -height to 0, e.g. height 180 starts 180px above rest and ends
            // in place.
            transitionShow = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, -height.toFloat(), Animation.ABSOLUTE, 0.0f)
            transitionShow?.run {
                interpolator = interpolationShow
                duration = SHOW_DURATION.toLong()
                setAnimationListener(onShown)
            }

            transitionHide = TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -height.toFloat())
            transitionHide?.run {
                interpolator = interpolationHide
                duration = DISMISS_DURATION.toLong()
                setAnimationListener(onHidden)
            }

            show()
        }
    }

    /* ==================== PUBLIC ==================== */

    /**
     * Dismiss the toast
     *
     * @param withAnimation   Defines whether the dismiss should use a animation
     */
    fun dismiss(withAnimation: Boolean) {
        // While dragging, the request is only recorded and dragEnded performs it after release.
        // Without animation the toast just becomes INVISIBLE; with animation nothing happens if an
        // animation runs or the toast isn't visible.
        if (!dragging) {
            if (!withAnimation) {
                visibility = INVISIBLE
            } else if (!isAnimPlaying && visibility == VISIBLE) {
                startAnimation(transitionHide)
            }
        } else {
            shouldDismiss = true
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The detector is built on each attach and dropped on detach, and the touch listener is
        // registered and removed alongside it so onTouch always finds it.
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // Only fast upward flings qualify: velocityY -6000 is below -5000 and starts the
                // fling, while -3000 returns false and is handled as a drag.
                if (velocityY < MIN_REQUIRED_VELOCITY) {
                    fling.setStartVelocity(velocityY)
                    fling.addUpdateListener { _, value, _ ->
                        if (value < -height) {
                            fling.cancel()
                            clear()
                        }
                    }

                    fling.addEndListener { _, _, value, _ ->
                        if (value > -height) {
                            dragEnded()
                        } else {
                            clear()
                        }
                    }

                    fling.start()

                    return true
                }

                return false
            }
        })

        setOnTouchListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        gestureDetector = null

        setOnTouchListener(null)
    }

    /* ==================== TOUCH LISTENER ==================== */

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (!gestureDetector!!.onTouchEvent(motionEvent)) {
            val offsetRawY = motionEvent.rawY + dY

            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Drags can't start during show or hide; MOVE and release then do nothing
                    // because dragging stays false.
                    if (!isAnimPlaying) {
                        dragging = true

                        // Cancel any animation
                        spring.cancel()

                        dY = view.y - motionEvent.rawY
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    if (dragging) {
                        // Upward moves follow the finger exactly; downward moves are slowed by
                        // DAMPENING, e.g. 200px below rest gives y = 20.
                        if (offsetRawY <= 0) {
                            view.animate()
                                .y(offsetRawY)
                                .setDuration(0)
                                .start()
                        } else {
                            view.animate()
                                .y(offsetRawY / DAMPENING)
                                .setDuration(0)
                                .start()
                        }
                    }
                }

                else -> {
                    // Any other action, such as release or cancel: being more than half the height
                    // above rest (e.g. -110 with height 200) requests dismissal, which dragEnded
                    // then performs.
                    if (dragging && offsetRawY < -height * 0.5) {
                        shouldDismiss = true
                    }

                    dragEnded()

                    return false
                }
            }
        }

        return true
    }

    /* ============================= PUBLIC ============================= */

    /**
     * Show the toast
     */
    fun show() {
        // Relies on handleAnimation having built transitionShow.
        if (!isAnimPlaying && visibility != View.VISIBLE) {
            startAnimation(transitionShow)
        }
    }

    fun show(event: EVENT_UI_SHOW_TOAST) {
        // A visible toast is hidden first; onHidden then shows nextEvents[0], and onShown hides
        // again if more wait, so queued events appear one after another.
        if (visibility == View.VISIBLE) {
            nextEvents.add(event)

            handler.removeCallbacks(dismissRunnable)

            // Dismiss and then show next event when animation ends
            dismiss(true)
        } else {
            // Drops the event if it came from the queue, fills the texts and color, then posts
            // handleAnimation so the animation is built after layout gives the card a height.
            nextEvents.remove(event)

            baseView.title.text = event.title
            baseView.description.text = event.message

            baseView.card.setCardBackgroundColor(event.color)

            // Start the animation
            handler.post { handleAnimation() }

            // Handle dismiss runnable callback
            handler.removeCallbacks(dismissRunnable)
            if (event.hasTimeout()) {
                // The delay includes the show animation, e.g. timeout 3000 hides 3500 ms after
                // posting.
                handler.postDelayed(dismissRunnable, event.timeout!! + SHOW_DURATION.toLong())
            }

            (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)?.run {
                // 225 ms at amplitude 200 on API 26+, a plain 225 ms vibration before that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrate(VibrationEffect.createOneShot(225, 200))
                } else {
                    @Suppress("DEPRECATION")
                    vibrate(225)
                }
            }
        }
    }

    companion object {
        /**
         * Fling velocity threshold in px/s; negative means upward.
         */
        private const val MIN_REQUIRED_VELOCITY = -5000
        private const val DISMISS_DURATION = 350
        private const val SHOW_DURATION = 500
        private const val DAMPENING = 10
    }
}
