/*
 * Routes observed LiveData values to one of four AddPayPalRegisterCardFragment handlers chosen by
 * a fixed selector.
 */
package com.ralvirex.premiumapp3.ui.fragments.registration;

import androidx.lifecycle.Observer;

import kotlin.Unit;

// Forwards observed values to the AddPayPalRegisterCardFragment handler chosen by the selector.
public final class AddPayPalRegisterCardObserver implements Observer {
    public final int selector;
    public final AddPayPalRegisterCardFragment fragment;

    public AddPayPalRegisterCardObserver(AddPayPalRegisterCardFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Case 2 and the default both take Unit, so the two event streams differ only by selector;
        // swapping their selectors would swap success and failure handling without any cast error.
        switch (selector) {
            case 0 -> AddPayPalRegisterCardFragment.applyTint(fragment, (Integer)value);
            case 1 -> AddPayPalRegisterCardFragment.setButtonEnabled(fragment, (Boolean)value);
            case 2 -> AddPayPalRegisterCardFragment.onSuccess(fragment, (Unit)value);
            default -> AddPayPalRegisterCardFragment.onFailure(fragment, (Unit)value);
        }
    }
}
