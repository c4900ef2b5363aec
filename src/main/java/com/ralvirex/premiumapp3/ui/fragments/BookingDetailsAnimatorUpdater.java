/*
 * Forwards each frame of a ValueAnimator to one of two static BookingDetailsFragment animation
 * steps, picked by an integer fixed at construction, so one listener class can serve both
 * directions. The fragment and binding it was built with go to the step unchanged on every frame,
 * together with the animator so the step can read its current value.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.animation.ValueAnimator;

import com.ralvirex.premiumapp3.databinding.BookingDetailsBinding;

public final class BookingDetailsAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int variant;
    public final BookingDetailsBinding binding;
    public final BookingDetailsFragment fragment;

    public BookingDetailsAnimatorUpdater(BookingDetailsFragment bookingDetailsFragment, BookingDetailsBinding bookingDetailsBinding, int variant) {
        this.variant = variant;
        this.fragment = bookingDetailsFragment;
        this.binding = bookingDetailsBinding;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Only 0 selects animateBindingIn; every other value, including negatives or numbers above
        // 1, falls to animateBindingOut.
        switch (this.variant) {
            case 0:
                BookingDetailsFragment.animateBindingIn(this.fragment, this.binding, valueAnimator);
                return;
            default:
                BookingDetailsFragment.animateBindingOut(this.fragment, this.binding, valueAnimator);
                return;
        }
    }
}
