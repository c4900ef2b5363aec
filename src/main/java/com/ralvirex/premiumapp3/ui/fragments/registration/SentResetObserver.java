/*
 * Routes observed LiveData values to one of three SentResetFragment handlers chosen by a fixed
 * selector, casting each to the handler's type.
 */
package com.ralvirex.premiumapp3.ui.fragments.registration;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

// Forwards observed values to the SentResetFragment handler chosen by the selector.
public final class SentResetObserver implements Observer {
    public final int selector;
    public final SentResetFragment fragment;

    public SentResetObserver(SentResetFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Case 0 and the default both take Integer; every selector other than 0 and 1 reaches the
        // default.
        switch (selector) {
            case 0 -> SentResetFragment.applyTint(fragment, (Integer)value);
            case 1 -> SentResetFragment.applyButtonColour(fragment, (ColorStateList)value);
            default -> SentResetFragment.applyTextColour(fragment, (Integer)value);
        }
    }
}
