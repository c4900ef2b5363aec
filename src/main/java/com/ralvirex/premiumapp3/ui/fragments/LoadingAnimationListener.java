/*
 * Ties ValueAnimator frames to LoadingFragment. On each animation update it passes the Lottie
 * view, the fragment and the animator to one of two static handlers, chosen by the constructor
 * selector.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;

public final class LoadingAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final LoadingFragment fragment;
    public final LottieAnimationView lottieView;
    public final int selector;

    public LoadingAnimationListener(LottieAnimationView lottieanimationview, LoadingFragment loadingfragment, int i) {
        selector = i;
        lottieView = lottieanimationview;
        fragment = loadingfragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        LoadingAnimationListener loadinganimationlistener = this;
        // Called once per animation frame, so the handler runs on every tick. Selector 0 picks the
        // success handler and any other value the dimmer fade handler. The animator is passed
        // whole so the handler can read its current animated value.
        switch (selector) {
            case 0:
                LoadingFragment.onSuccessAnimatorUpdate(loadinganimationlistener.lottieView, loadinganimationlistener.fragment, valueAnimator);
                break;
            default:
                LoadingFragment.onDimmerFadeAnimatorUpdate(loadinganimationlistener.lottieView, loadinganimationlistener.fragment, valueAnimator);
                break;
        }
    }
}
