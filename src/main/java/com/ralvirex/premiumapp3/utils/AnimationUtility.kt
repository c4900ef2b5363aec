package com.ralvirex.premiumapp3.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionSet

object AnimationUtility {

    private const val STAGGER_MILLIS = 40L
    private const val CROSSFADE_MILLIS = 300L

    /** The registration screens slide their views in one after another, and fade out. */
    fun setupRegisterAnimations(fragment: Fragment, vararg viewIds: Int) {
        val enter = TransitionSet()
        viewIds.forEachIndexed { index, id ->
            enter.addTransition(Slide(Gravity.END).addTarget(id).setStartDelay(index * STAGGER_MILLIS))
        }
        fragment.enterTransition = enter
        fragment.exitTransition = Fade()
    }

    /** Shows the CAP views in place of their loading placeholders. */
    fun animateCapViews(views: ArrayList<out View>, loaders: ArrayList<out View>) {
        val animators = views.map { view ->
            view.alpha = 0f
            view.visibility = View.VISIBLE
            ObjectAnimator.ofFloat(view, View.ALPHA, 1f)
        } + loaders.map { ObjectAnimator.ofFloat(it, View.ALPHA, 0f) }
        AnimatorSet().apply {
            playTogether(animators)
            duration = CROSSFADE_MILLIS
            addListener(object : AnimatorListener() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    loaders.forEach { it.visibility = View.GONE }
                }
            })
            start()
        }
    }
}
