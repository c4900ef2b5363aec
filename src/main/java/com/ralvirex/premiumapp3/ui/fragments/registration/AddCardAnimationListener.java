/*
 * Routes each frame of a ValueAnimator to one of eight AddCardFragment update methods, picked by a
 * selector fixed at construction, so one listener class can serve several animations of the same
 * fragment.
 */
package com.ralvirex.premiumapp3.ui.fragments.registration;

import android.animation.ValueAnimator;

// Forwards animation updates to the AddCardFragment handler chosen by the selector.
public final class AddCardAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Set once and never changed; 0 to 6 pick a specific handler, and any other value, negatives
     * included, falls to the default.
     */
    public final int selector;
    public final AddCardFragment fragment;

    public AddCardAnimationListener(AddCardFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (selector) {
            case 0 -> AddCardFragment.updateBackgroundAnimation(fragment, animation);
            case 1 -> AddCardFragment.updateCardAlpha(fragment, animation);
            case 2 -> AddCardFragment.updateRevealAnimation(fragment, animation);
            case 3 -> AddCardFragment.updateRotation(fragment, animation);
            case 4 -> AddCardFragment.updateScale(fragment, animation);
            case 5 -> AddCardFragment.updateTranslation(fragment, animation);
            case 6 -> AddCardFragment.updateElevation(fragment, animation);
            default -> AddCardFragment.updateAlpha(fragment, animation);
        }
    }
}
