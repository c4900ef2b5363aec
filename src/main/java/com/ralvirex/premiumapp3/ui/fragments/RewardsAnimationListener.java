/*
 * Forwards ValueAnimator frames to RewardsFragment's static handlers together with a
 * RewardsBinding, so the handlers act on the bound views without needing a fragment instance.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.animation.ValueAnimator;

import com.ralvirex.premiumapp3.databinding.RewardsBinding;

public final class RewardsAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final RewardsBinding binding;
    public final int selector;

    public RewardsAnimationListener(RewardsBinding rewardsbinding, int i) {
        selector = i;
        binding = rewardsbinding;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        RewardsAnimationListener rewardsanimationlistener = this;
        // Runs on each frame. Selector 0 picks the in handler, and any other value picks the out
        // handler for the same binding.
        switch (selector) {
            case 0:
                RewardsFragment.onErrorViewsInUpdate(rewardsanimationlistener.binding, valueAnimator);
                break;
            default:
                RewardsFragment.onErrorViewsOutUpdate(rewardsanimationlistener.binding, valueAnimator);
                break;
        }
    }
}
