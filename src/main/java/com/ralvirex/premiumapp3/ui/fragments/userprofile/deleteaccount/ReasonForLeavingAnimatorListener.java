/*
 * Forwards ValueAnimator frame updates to one of three static handlers on
 * ReasonForLeavingFragment, chosen by the index fixed at construction. Each handler receives the
 * fragment and the animator itself, so it can read the current animated value.
 */
package com.ralvirex.premiumapp3.ui.fragments.userprofile.deleteaccount;

import android.animation.ValueAnimator;

public final class ReasonForLeavingAnimatorListener
implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Index 0 runs the fade-in handler and 1 the fade-out handler. Any other value runs the card
     * alpha handler.
     */
    public final int index;
    public final ReasonForLeavingFragment fragment;

    public ReasonForLeavingAnimatorListener(ReasonForLeavingFragment reasonForLeavingFragment, int index) {
        this.index = index;
        this.fragment = reasonForLeavingFragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // index selects which fragment animation handler runs
        switch (this.index) {
            default: {
                ReasonForLeavingFragment.updateCardOtherFadeAlpha$lambda$5(this.fragment, valueAnimator);
                return;
            }
            case 1: {
                ReasonForLeavingFragment.fadeOutOtherAnimator$lambda$1(this.fragment, valueAnimator);
                return;
            }
            // Case 0 is empty, so control leaves the switch and reaches the fade-in call. Index 1
            // and the default branch return earlier.
            case 0: 
        }
        ReasonForLeavingFragment.fadeInOtherAnimator$lambda$0(this.fragment, valueAnimator);
    }
}
