/*
 * Routes observed LiveData values to one of nine NameFragment handlers chosen by a fixed selector,
 * casting each value to the handler's type.
 */
package com.ralvirex.premiumapp3.ui.fragments.registration;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

import kotlin.Unit;

// Forwards observed values to the NameFragment handler chosen by the selector.
public final class NameFragmentObserver implements Observer {
    public final int selector;
    public final NameFragment fragment;

    public NameFragmentObserver(NameFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Cases 2 to 5 all take String, so first and last name text and errors differ only by
        // selector and a swap raises no cast error; case 0 and the default both take Integer, and
        // any selector beyond 7 reaches the default.
        switch (selector) {
            case 0 -> NameFragment.applyTopPadding(fragment, (Integer)value);
            case 1 -> NameFragment.hideKeyboard(fragment, (Unit)value);
            case 2 -> NameFragment.setFirstNameError(fragment, (String)value);
            case 3 -> NameFragment.setLastNameError(fragment, (String)value);
            case 4 -> NameFragment.setFirstName(fragment, (String)value);
            case 5 -> NameFragment.setLastName(fragment, (String)value);
            case 6 -> NameFragment.setConfirmEnabled(fragment, (Boolean)value);
            case 7 -> NameFragment.applyConfirmColour(fragment, (ColorStateList)value);
            default -> NameFragment.tintConfirmIcon(fragment, (Integer)value);
        }
    }
}
