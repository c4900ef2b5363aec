/*
 * Forwards each ValueAnimator frame to one of three static functions that each take two stored
 * objects, chosen by the variant at construction. The objects are untyped and are cast only when a
 * frame arrives, so they must match what the selected branch expects.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.animation.ValueAnimator;
import android.view.View;

import com.ralvirex.premiumapp3.ui.activities.MainActivity;

public final class ViewPairAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int variant;
    public final Object first;
    public final Object second;

    public ViewPairAnimatorUpdater(Object first, Object second, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // 0 and 1 expect two Views, for the reward screen's alpha and the rewards success views.
        // Any other value expects a MainActivity and a ValueAnimator.
        switch (this.variant) {
            case 0:
                ApplyRewardFragment.updateScreenInAlpha((View) this.first, (View) this.second, valueAnimator);
                return;
            case 1:
                RewardsFragment.onSuccessViewsInUpdate((View) this.first, (View) this.second, valueAnimator);
                return;
            default:
                // Two animators reach the handler here: the stored one from construction and the
                // one currently firing this update.
                MainActivity.updateMapAnimation((MainActivity) this.first, (ValueAnimator) this.second, valueAnimator);
                return;
        }
    }
}
