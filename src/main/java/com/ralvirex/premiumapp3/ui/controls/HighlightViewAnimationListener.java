/*
 * ValueAnimator update listener bound to one HighlightView that passes each animation frame to the
 * view's fade-in, fade-out or pulse handler, depending on the branch.
 */
package com.ralvirex.premiumapp3.ui.controls;

import android.animation.ValueAnimator;

public final class HighlightViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int branch;
    public final HighlightView view;

    public HighlightViewAnimationListener(HighlightView view, int branch) {
        this.branch = branch;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Branches 0 and 1 are the fades; 2 and any other value use the pulse handler.
        switch (branch) {
            case 0:
                HighlightView.onFadeInUpdate(view, valueAnimator);
                break;
            case 1:
                HighlightView.onFadeOutUpdate(view, valueAnimator);
                break;
            default:
                HighlightView.onPulseUpdate(view, valueAnimator);
                break;
        }
    }
}
