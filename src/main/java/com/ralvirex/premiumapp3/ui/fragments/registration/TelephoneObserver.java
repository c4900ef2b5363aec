/*
 * Routes observed LiveData values to one of twelve TelephoneFragment handlers chosen by a fixed
 * selector, casting each value to the handler's type.
 */
package com.ralvirex.premiumapp3.ui.fragments.registration;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

import com.ralvirex.premiumapp3.services.data.CountryEntry;

import kotlin.Unit;

// Forwards observed values to the TelephoneFragment handler chosen by the selector.
public final class TelephoneObserver implements Observer {
    /**
     * Fixed at construction and tied to one stream; which handler runs depends only on it, never
     * on the value.
     */
    public final int selector;
    public final TelephoneFragment fragment;

    public TelephoneObserver(TelephoneFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Cases 1 and 3 take Unit events; cases 0, 2, 5 and the default all take Integer, and 6
        // and 9 both take Boolean, so swapping selectors within a group fails without any error.
        // Any selector beyond 10 reaches the stroke-colour handler.
        switch (selector) {
            case 0 -> TelephoneFragment.applyTopPadding(fragment, (Integer)value);
            case 1 -> TelephoneFragment.playErrorShake(fragment, (Unit)value);
            case 2 -> TelephoneFragment.applyTelephoneTextColour(fragment, (Integer)value);
            case 3 -> TelephoneFragment.hideKeyboardOnEvent(fragment, (Unit)value);
            case 4 -> TelephoneFragment.applyConfirmBackground(fragment, (ColorStateList)value);
            case 5 -> TelephoneFragment.applyConfirmIconColour(fragment, (Integer)value);
            case 6 -> TelephoneFragment.applyConfirmEnabled(fragment, (Boolean)value);
            case 7 -> TelephoneFragment.setTelephoneText(fragment, (String)value);
            case 8 -> TelephoneFragment.setDescriptionText(fragment, (String)value);
            case 9 -> TelephoneFragment.applyCountryProgressState(fragment, (Boolean)value);
            case 10 -> TelephoneFragment.applyCountryEntry(fragment, (CountryEntry)value);
            default -> TelephoneFragment.applyContainerStrokeColour(fragment, (Integer)value);
        }
    }
}
