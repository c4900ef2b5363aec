/*
 * Routes clicks on TelephoneFragment views to one of two static handlers, picked by a selector
 * fixed at construction.
 */
package com.ralvirex.premiumapp3.ui.fragments.registration;

import android.view.View;

// Forwards clicks to the TelephoneFragment handler chosen by the selector.
public final class TelephoneClickListener implements View.OnClickListener {
    public final int selector;
    public final TelephoneFragment fragment;

    public TelephoneClickListener(TelephoneFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 picks the confirm handler; every other selector, negatives included, reaches the
        // dial-code handler.
        switch (selector) {
            case 0 -> TelephoneFragment.onConfirmClicked2(fragment, view);
            default -> TelephoneFragment.onDialCodeContainerClicked2(fragment, view);
        }
    }
}
