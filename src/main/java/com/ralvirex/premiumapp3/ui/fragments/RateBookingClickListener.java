/*
 * Sends clicks from six controls on the rating screen to static RateBookingFragment handlers,
 * chosen by the variant at construction, and passes along the clicked view.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.view.View;

public final class RateBookingClickListener implements View.OnClickListener {
    public final int variant;
    public final RateBookingFragment fragment;

    public RateBookingClickListener(RateBookingFragment rateBookingFragment, int variant) {
        this.variant = variant;
        this.fragment = rateBookingFragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 closes, 1 submits, 2 skips, 3 opens feedback and 4 handles a tip. Any other value,
        // including negatives, is handled as done.
        switch (this.variant) {
            case 0:
                RateBookingFragment.onCloseClick(this.fragment, view);
                return;
            case 1:
                RateBookingFragment.onSubmitClick(this.fragment, view);
                return;
            case 2:
                RateBookingFragment.onSkipClick(this.fragment, view);
                return;
            case 3:
                RateBookingFragment.onFeedbackClick(this.fragment, view);
                return;
            case 4:
                RateBookingFragment.onTipClick(this.fragment, view);
                return;
            default:
                RateBookingFragment.onDoneClick(this.fragment, view);
                return;
        }
    }
}
