/*
 * Routes observed LiveData values to one of ten LandingPageFragment handlers chosen by a fixed
 * selector, casting each value to the handler's type.
 */
package com.ralvirex.premiumapp3.ui.fragments.registration;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

import kotlin.Unit;

// Forwards observed values to the LandingPageFragment handler chosen by the selector.
public final class LandingPageObserver implements Observer {
    /**
     * Set once at construction; it must name the handler meant for the stream this observer
     * watches.
     */
    public final int selector;
    public final LandingPageFragment fragment;

    public LandingPageObserver(LandingPageFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Cases 1 and 4 take Unit events, and cases 6 to 8 plus the default all take Boolean, so a
        // wrong selector among those casts without error. Selectors outside 0 to 8 reach the
        // sign-up visibility handler.
        switch (selector) {
            case 0 -> LandingPageFragment.applyTopPadding(fragment, (Integer)value);
            case 1 -> LandingPageFragment.showForgottenEmail(fragment, (Unit)value);
            case 2 -> LandingPageFragment.setConfirmBackground(fragment, (ColorStateList)value);
            case 3 -> LandingPageFragment.tintConfirmIcon(fragment, (Integer)value);
            case 4 -> LandingPageFragment.hideKeyboardOnEvent(fragment, (Unit)value);
            case 5 -> LandingPageFragment.setEmailText(fragment, (String)value);
            case 6 -> LandingPageFragment.updatePasswordError(fragment, (Boolean)value);
            case 7 -> LandingPageFragment.updateEmailError(fragment, (Boolean)value);
            case 8 -> LandingPageFragment.setConfirmEnabled(fragment, (Boolean)value);
            default -> LandingPageFragment.updateSignUpVisibility(fragment, (Boolean)value);
        }
    }
}
