package com.ralvirex.premiumapp3.utils

import android.view.animation.Animation

/** An Animation.AnimationListener that overrides only what it needs. */
abstract class AnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
}
