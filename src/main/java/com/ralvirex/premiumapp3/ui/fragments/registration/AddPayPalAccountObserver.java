/*
 * Routes observed LiveData values to one of five AddPayPalAccountFragment handlers chosen by a
 * fixed selector, casting each value to that handler's parameter type.
 */
package com.ralvirex.premiumapp3.ui.fragments.registration;

import androidx.lifecycle.Observer;

import com.ralvirex.premiumapp3.viewmodels.registration.AddPayPalAccountViewModel;

import kotlin.Unit;

// Forwards observed values to the AddPayPalAccountFragment handler chosen by the selector.
public final class AddPayPalAccountObserver implements Observer {
    public final int selector;
    public final AddPayPalAccountFragment fragment;

    public AddPayPalAccountObserver(AddPayPalAccountFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Case 1 is the only one taking a view-model type, AddPayPalAccountViewModel.Urls; the
        // Unit in case 3 signals an event rather than data, and selectors outside 0 to 3 fall to
        // the Boolean default.
        switch (selector) {
            case 0 -> AddPayPalAccountFragment.setLoading(fragment, (Boolean)value);
            case 1 -> AddPayPalAccountFragment.openUrls(fragment, (AddPayPalAccountViewModel.Urls)value);
            case 2 -> AddPayPalAccountFragment.applyTint(fragment, (Integer)value);
            case 3 -> AddPayPalAccountFragment.onCloseRequested(fragment, (Unit)value);
            default -> AddPayPalAccountFragment.setButtonEnabled(fragment, (Boolean)value);
        }
    }
}
