/*
 * Forwards LiveData updates to one of seven static handlers on ChangeFirstNameFragment, chosen by
 * the index given at construction. Each stream the fragment observes gets its own instance with a
 * distinct index. onChanged casts the raw value to the type the selected handler expects, so an
 * index must be paired with a stream of that type, or the cast throws ClassCastException.
 */
package com.ralvirex.premiumapp3.ui.fragments.userprofile;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class ChangeFirstNameObserver
implements Observer {
    /**
     * Values 0 to 5 name a case, and any other value, for example 6 or 99, falls to the default
     * handler.
     */
    public final int index;
    public final ChangeFirstNameFragment fragment;

    public ChangeFirstNameObserver(ChangeFirstNameFragment changeFirstNameFragment, int index) {
        this.index = index;
        this.fragment = changeFirstNameFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // index selects which fragment handler receives the update
        switch (this.index) {
            // Takes an Integer, the same type as case 0, so swapping the two indexes would still
            // cast without error but call the wrong handler.
            default: {
                ChangeFirstNameFragment.onPrimaryContrastChanged$lambda$6(this.fragment, (Integer)value);
                return;
            }
            case 5: {
                ChangeFirstNameFragment.onPrimaryColourChanged$lambda$5(this.fragment, (ColorStateList)value);
                return;
            }
            case 4: {
                ChangeFirstNameFragment.onConfirmEnabledChanged$lambda$4(this.fragment, (Boolean)value);
                return;
            }
            case 3: {
                // Cases 3, 2 and 1 take kotlin.Unit, which carries no payload, so only the arrival
                // of the update matters.
                ChangeFirstNameFragment.onPasswordErrorCleared$lambda$3(this.fragment, (Unit)value);
                return;
            }
            case 2: {
                ChangeFirstNameFragment.onNameErrorsCleared$lambda$2(this.fragment, (Unit)value);
                return;
            }
            case 1: {
                ChangeFirstNameFragment.onHideKeyboard$lambda$1(this.fragment, (Unit)value);
                return;
            }
            case 0: {
                ChangeFirstNameFragment.onTopPaddingChanged$lambda$0(this.fragment, (Integer)value);
            }
        }
    }
}
