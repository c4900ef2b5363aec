/*
 * Floating card button that hides by shrinking and fading to nothing and shows by growing back,
 * with isHiding, isShowing and isHidden tracking the state between calls. Both directions store
 * their AnimatorSet in hideAnimationSet, so each call cancels any running transition before
 * starting its own. A hide can interrupt a running show and vice versa, while a repeated request
 * in the same direction is ignored. Before the view is laid out, or in the layout editor, the end
 * values are applied at once without animating.
 */
package com.ralvirex.premiumapp3.ui.controls

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import com.ralvirex.premiumapp3.utils.AnimatorListener
import com.google.android.material.card.MaterialCardView

class FloatingButton : MaterialCardView {

    private var isHiding = false
    private var isShowing = false
    private var isHidden = false

    private var hideAnimationSet: AnimatorSet? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    private fun shouldAnimateVisibilityChange(): Boolean {
        return ViewCompat.isLaidOut(this) && !isInEditMode
    }

    /**
     * Hide the button
     */
    fun hide() {
        // Returns while a hide runs, or when hidden with no show running; a hide during a show
        // animation goes on and cancels it.
        if (isHiding || (isHidden && !isShowing)) {
            // We're already hidden, or are being hidden, so return
            return
        }

        // Cancelling fires the old set's end listener, which writes its own flags, so this must
        // run before the flags below are set.
        hideAnimationSet?.run { if (isRunning) cancel() }

        if (shouldAnimateVisibilityChange()) {
            isShowing = false
            isHiding = true

            val animator1 = ObjectAnimator.ofFloat(this, SCALE_X, 1f, 0f)
            val animator2 = ObjectAnimator.ofFloat(this, SCALE_Y, 1f, 0f)
            val animator3 = ObjectAnimator.ofFloat(this, ALPHA, 1f, 0f)

            hideAnimationSet = AnimatorSet().apply {
                duration = 150
                interpolator = FastOutLinearInInterpolator()
                playTogether(animator1, animator2, animator3)
                addListener(object : AnimatorListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        isHiding = false
                        isShowing = false
                        isHidden = true

                        alpha = 0f
                        scaleX = 0f
                        scaleY = 0f

                        // GONE only after the animation, so the button stays visible while it
                        // shrinks.
                        visibility = GONE
                    }
                })
            }

            hideAnimationSet?.start()
        } else {
            isHiding = false
            isShowing = false
            isHidden = true

            alpha = 0f
            scaleX = 0f
            scaleY = 0f
        }
    }

    /**
     * Show the button
     */
    fun show() {
        // Returns while a show runs, or when fully shown (neither hidden nor hiding).
        if (isShowing || !isHidden && !isHiding) {
            // We're already shown, or are being shown, so return
            return
        }

        hideAnimationSet?.run { if (isRunning) cancel() }

        if (shouldAnimateVisibilityChange()) {
            isShowing = true
            isHiding = false

            val animator1 = ObjectAnimator.ofFloat(this, SCALE_X, 0f, 1f)
            val animator2 = ObjectAnimator.ofFloat(this, SCALE_Y, 0f, 1f)
            val animator3 = ObjectAnimator.ofFloat(this, ALPHA, 0f, 1f)

            hideAnimationSet = AnimatorSet().apply {
                duration = 150
                interpolator = FastOutLinearInInterpolator()
                playTogether(animator1, animator2, animator3)
                addListener(object : AnimatorListener() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        // Made visible at start, since a completed animated hide left it GONE.
                        visibility = VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        isHiding = false
                        isShowing = false
                        isHidden = false

                        alpha = 1f
                        scaleX = 1f
                        scaleY = 1f
                    }
                })
            }

            hideAnimationSet?.start()
        } else {
            isHiding = false
            isShowing = false
            isHidden = false

            alpha = 1f
            scaleX = 1f
            scaleY = 1f

            visibility = VISIBLE
        }
    }
}
