/*
 * Animation end listener for FallDownToast that forwards the finished DynamicAnimation, its
 * canceled flag, and its final value and velocity to one of two static handlers. The branch
 * chooses between the drag-end handler and the fling handler set up when the toast is attached.
 */
package com.ralvirex.premiumapp3.ui.controls;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class FallDownToastAnimationEndListener implements DynamicAnimation.OnAnimationEndListener {
    public final int branch;
    public final FallDownToast toast;

    public FallDownToastAnimationEndListener(FallDownToast toast, int branch) {
        this.branch = branch;
        this.toast = toast;
    }

    @Override
    public void onAnimationEnd(DynamicAnimation dynamicAnimation, boolean canceled, float value, float velocity) {
        // Branch 0 is the drag case; anything else goes to the fling handler.
        switch (branch) {
            case 0:
                FallDownToast.onDragEndAnimationEnd(toast, dynamicAnimation, canceled, value, velocity);
                break;
            default:
                FallDownToast$onAttachedToWindow$1.onFlingAnimationEnd(toast, dynamicAnimation, canceled, value, velocity);
                break;
        }
    }
}
