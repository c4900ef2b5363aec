/*
 * Lets one Observer class route five LiveData streams into static MinimumRequirementsFragment
 * handlers, picked by the variant fixed at construction. Two streams carry data (padding and a
 * colour state list), an Integer goes to onMinRequirementsUrlChanged, and two streams are Unit
 * events for going back and retrying.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class MinimumRequirementsObserver implements Observer {
    public final int variant;
    public final MinimumRequirementsFragment fragment;

    public MinimumRequirementsObserver(MinimumRequirementsFragment minimumRequirementsFragment, int variant) {
        this.variant = variant;
        this.fragment = minimumRequirementsFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Cases 0 and 1 both take an Integer, so an observer built with the wrong variant compiles
        // and runs without a cast error. Values of 4 or more, or below 0, reach onRetryRequested.
        switch (this.variant) {
            case 0:
                MinimumRequirementsFragment.onTopPaddingChanged(this.fragment, (Integer) value);
                return;
            case 1:
                MinimumRequirementsFragment.onMinRequirementsUrlChanged(this.fragment, (Integer) value);
                return;
            case 2:
                MinimumRequirementsFragment.onPrimaryColourChanged(this.fragment, (ColorStateList) value);
                return;
            case 3:
                // Unit events carry no payload; the call itself is the request.
                MinimumRequirementsFragment.onGoBackRequested(this.fragment, (Unit) value);
                return;
            default:
                MinimumRequirementsFragment.onRetryRequested(this.fragment, (Unit) value);
                return;
        }
    }
}
