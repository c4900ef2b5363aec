/*
 * Routes observed LiveData values to one of five AddMyPosCardFragment handlers chosen by a fixed
 * selector, casting each value to the type that handler takes.
 */
package com.ralvirex.premiumapp3.ui.fragments.registration;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

import kotlin.Unit;

// Forwards observed values to the AddMyPosCardFragment handler chosen by the selector.
public final class AddMyPosCardObserver implements Observer {
    public final int selector;
    public final AddMyPosCardFragment fragment;

    public AddMyPosCardObserver(AddMyPosCardFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Selector 3 carries a Unit event with no data; any selector other than 0 to 3 reaches the
        // Boolean progress handler, and a value of the wrong type throws ClassCastException.
        switch (selector) {
            case 0 -> AddMyPosCardFragment.applyTint(fragment, (Integer)value);
            case 1 -> AddMyPosCardFragment.applyButtonColour(fragment, (ColorStateList)value);
            case 2 -> AddMyPosCardFragment.applyHeaderTint(fragment, (Integer)value);
            case 3 -> AddMyPosCardFragment.hideKeyboard(fragment, (Unit)value);
            default -> AddMyPosCardFragment.setProgressVisible(fragment, (Boolean)value);
        }
    }
}
