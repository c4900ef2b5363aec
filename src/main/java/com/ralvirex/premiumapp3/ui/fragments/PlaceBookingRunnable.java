/*
 * Runs one of two PlaceBookingFragment actions, chosen by the variant at construction, when the
 * Runnable is executed, for example after being posted to a handler or view.
 */
package com.ralvirex.premiumapp3.ui.fragments;

public final class PlaceBookingRunnable implements Runnable {
    public final int variant;
    public final PlaceBookingFragment fragment;

    public PlaceBookingRunnable(PlaceBookingFragment placeBookingFragment, int variant) {
        this.variant = variant;
        this.fragment = placeBookingFragment;
    }

    @Override
    public final void run() {
        // 0 updates the cancel text; any other value calls the proceed step in
        // PlaceBookingFragment$showFoundDriver$2.
        switch (this.variant) {
            case 0:
                PlaceBookingFragment.runCancelTextUpdate(this.fragment);
                return;
            default:
                PlaceBookingFragment$showFoundDriver$2.proceed(this.fragment);
                return;
        }
    }
}
