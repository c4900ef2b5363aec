/*
 * Routes observed LiveData values to one of seven ForgotPasswordFragment handlers chosen by a
 * fixed selector, casting each value to the handler's type.
 */
package com.ralvirex.premiumapp3.ui.fragments.registration;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

import kotlin.Unit;

// Forwards observed values to the ForgotPasswordFragment handler chosen by the selector.
public final class ForgotPasswordObserver implements Observer {
    public final int selector;
    public final ForgotPasswordFragment fragment;

    public ForgotPasswordObserver(ForgotPasswordFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Case 0 takes a Unit event, so its stream carries no data; cases 2 and 3 both take
        // Boolean, and case 5 and the default both take Integer, so confusing either pair gives no
        // cast error. Unlisted selectors reach the default.
        switch (selector) {
            case 0 -> ForgotPasswordFragment.hideKeyboard(fragment, (Unit)value);
            case 1 -> ForgotPasswordFragment.setEmailText(fragment, (String)value);
            case 2 -> ForgotPasswordFragment.updateEmailError(fragment, (Boolean)value);
            case 3 -> ForgotPasswordFragment.setConfirmEnabled(fragment, (Boolean)value);
            case 4 -> ForgotPasswordFragment.applyConfirmCardColour(fragment, (ColorStateList)value);
            case 5 -> ForgotPasswordFragment.applyConfirmIconTint(fragment, (Integer)value);
            default -> ForgotPasswordFragment.applyRootTint(fragment, (Integer)value);
        }
    }
}
