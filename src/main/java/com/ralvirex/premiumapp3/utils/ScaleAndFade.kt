/*
 * Supplies the animations for a Visibility transition: an appearing view grows from 0.9 to full
 * scale while fading from transparent to opaque, and a disappearing view shrinks to 0.9 scale
 * while fading out. Each direction builds three ObjectAnimators, for scale Y, scale X and alpha,
 * and runs them at the same time in one AnimatorSet.
 */
package com.ralvirex.premiumapp3.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import androidx.transition.TransitionValues
import androidx.transition.Visibility

/**
 * This is a [Visibility] [Transition] class that either scales and fades a view in from 90% scale and alpha 0 to 100%
 * and alpha 1, or from 100% scale and alpha 1 to 90% and alpha 0.
 */
class ScaleAndFade : Visibility() {

    private val SCALE_MIN = 0.9f
    private val SCALE_MAX = 1.0f
    private val ALPHA_MIN = 0.0f
    private val ALPHA_MAX = 1.0f

    override fun onAppear(
        sceneRoot: ViewGroup?,
        view: View,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        // With no end values there is no target state, so no animator is created for the appearing
        // view.
        if (endValues == null) {
            return null
        }

        // Start and end are both given, so the view is first set to 0.9 scale and alpha 0,
        // whatever it showed before.
        val scaleDownY = ObjectAnimator.ofFloat(view, View.SCALE_Y, SCALE_MIN, SCALE_MAX)
        val scaleDownX = ObjectAnimator.ofFloat(view, View.SCALE_X, SCALE_MIN, SCALE_MAX)
        val alpha = ObjectAnimator.ofFloat(view, View.ALPHA, ALPHA_MIN, ALPHA_MAX)

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleDownY, scaleDownX, alpha)

        return animatorSet
    }

    override fun onDisappear(
        sceneRoot: ViewGroup?,
        view: View,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        if (startValues == null) {
            return null
        }

        // Only the target value is given, so each animator starts from the view's current value; a
        // view at alpha 0.5 fades from 0.5 to 0.
        val scaleDownY = ObjectAnimator.ofFloat(view, View.SCALE_Y, SCALE_MIN)
        val scaleDownX = ObjectAnimator.ofFloat(view, View.SCALE_X, SCALE_MIN)
        val alpha = ObjectAnimator.ofFloat(view, View.ALPHA, ALPHA_MIN)

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleDownY, scaleDownX, alpha)

        return animatorSet
    }
}
