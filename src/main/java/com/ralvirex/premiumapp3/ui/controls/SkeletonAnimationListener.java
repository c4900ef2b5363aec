/*
 * ValueAnimator update listener for SkeletonLoadingView that passes the view and animator to one
 * of two handlers. Branch 0 routes each frame to the view's own shimmer handler, and any other
 * branch routes it to the shared skeleton updater in AnimationUtility.
 */
package com.ralvirex.premiumapp3.ui.controls;

import android.animation.ValueAnimator;

import com.ralvirex.premiumapp3.utils.AnimationUtility;

public final class SkeletonAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int branch;
    public final SkeletonLoadingView view;

    public SkeletonAnimationListener(SkeletonLoadingView view, int branch) {
        this.branch = branch;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (branch) {
            case 0:
                SkeletonLoadingView.onShimmerUpdate(view, valueAnimator);
                break;
            default:
                AnimationUtility.updateSkeletonAnimation(view, valueAnimator);
                break;
        }
    }
}
