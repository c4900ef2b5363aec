/*
 * Provides two shared Runnable instances that trigger fixed navigation or booking steps. They hold
 * no reference to a fragment, so they can be reused across screens and posted more than once.
 */
package com.ralvirex.premiumapp3.ui.fragments;

public final class StaticTaskRunnable implements Runnable {
    /**
     * Variant 1 falls to the default branch, so running it calls BookingFragment.popToHome.
     */
    public static final StaticTaskRunnable bookingTask = new StaticTaskRunnable(1);
    /**
     * Variant 0 runs the proceed step of PlaceBookingFragment$showDuplicateBooking$2.
     */
    public static final StaticTaskRunnable duplicateBookingTask = new StaticTaskRunnable(0);
    public final int variant;

    public StaticTaskRunnable(int variant) {
        this.variant = variant;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                PlaceBookingFragment$showDuplicateBooking$2.proceed();
                return;
            default:
                BookingFragment.popToHome();
                return;
        }
    }
}
