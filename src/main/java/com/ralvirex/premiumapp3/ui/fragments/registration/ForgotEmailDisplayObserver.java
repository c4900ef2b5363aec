/*
 * Routes observed LiveData values to one of four ForgotEmailDisplayFragment handlers chosen by a
 * fixed selector, casting each to the handler's type.
 */
package com.ralvirex.premiumapp3.ui.fragments.registration;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

// Forwards observed values to the ForgotEmailDisplayFragment handler chosen by the selector.
public final class ForgotEmailDisplayObserver implements Observer {
    public final int selector;
    public final ForgotEmailDisplayFragment fragment;

    public ForgotEmailDisplayObserver(ForgotEmailDisplayFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Cases 0 and 2 both take Integer and cannot be told apart by the cast; the default,
        // reached by 3 and any other selector, expects a String.
        switch (selector) {
            case 0 -> ForgotEmailDisplayFragment.applyBackgroundTint(fragment, (Integer)value);
            case 1 -> ForgotEmailDisplayFragment.applyLoginCardColour(fragment, (ColorStateList)value);
            case 2 -> ForgotEmailDisplayFragment.applyLoginIconColour(fragment, (Integer)value);
            default -> ForgotEmailDisplayFragment.setEmailText(fragment, (String)value);
        }
    }
}
