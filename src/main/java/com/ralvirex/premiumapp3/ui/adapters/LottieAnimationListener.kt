package com.ralvirex.premiumapp3.ui.adapters

import android.animation.Animator
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.ralvirex.premiumapp3.utils.AnimatorListener

/** Hides a one-shot Lottie animation once it has played. */
class LottieAnimationListener(private val view: LottieAnimationView) : AnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
        view.removeAnimatorListener(this)
    }
}
