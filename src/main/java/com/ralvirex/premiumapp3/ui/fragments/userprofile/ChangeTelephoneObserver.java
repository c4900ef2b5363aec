/*
 * Forwards LiveData updates to one of fourteen static handlers on ChangeTelephoneFragment,
 * selected by the index fixed at construction. One instance is made per observed stream, and
 * onChanged casts the raw value to the type the chosen handler takes. Mixing up indexes therefore
 * either throws ClassCastException or silently calls the wrong handler when both expect the same
 * type. For indexes 2 to 12 each handler suffix is one more than the index, for example index 5
 * calls lambda$6.
 */
package com.ralvirex.premiumapp3.ui.fragments.userprofile;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

import com.ralvirex.premiumapp3.services.data.CountryEntry;

import kotlin.Unit;

public final class ChangeTelephoneObserver
implements Observer {
    /**
     * Values 0 to 12 have cases. Any other value, such as 13 or -1, goes to the default handler.
     */
    public final int index;
    public final ChangeTelephoneFragment fragment;

    public ChangeTelephoneObserver(ChangeTelephoneFragment changeTelephoneFragment, int index) {
        this.index = index;
        this.fragment = changeTelephoneFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // index selects which fragment handler receives the update
        switch (this.index) {
            default: {
                // Takes an Integer. A null value passes the cast unchanged.
                ChangeTelephoneFragment.observeCountryEntries$lambda$14(this.fragment, (Integer)value);
                return;
            }
            case 12: {
                // Index 12 is the only case here that casts to CountryEntry.
                ChangeTelephoneFragment.observeCountryFetching$lambda$13(this.fragment, (CountryEntry)value);
                return;
            }
            case 11: {
                // Cases 11, 8 and 1 take Booleans, so they can be swapped without a cast failure
                // but would then reach different handlers.
                ChangeTelephoneFragment.observeCountryFetching$lambda$12(this.fragment, (Boolean)value);
                return;
            }
            case 10: {
                // Cases 10 and 9 both take Strings.
                ChangeTelephoneFragment.observePasswordText$lambda$11(this.fragment, (String)value);
                return;
            }
            case 9: {
                ChangeTelephoneFragment.observeTelephoneText$lambda$10(this.fragment, (String)value);
                return;
            }
            case 8: {
                ChangeTelephoneFragment.observeConfirmEnabled$lambda$9(this.fragment, (Boolean)value);
                return;
            }
            case 7: {
                ChangeTelephoneFragment.observeConfirmTextColour$lambda$8(this.fragment, (Integer)value);
                return;
            }
            case 6: {
                ChangeTelephoneFragment.observeConfirmBackground$lambda$7(this.fragment, (ColorStateList)value);
                return;
            }
            case 5: {
                // Cases 5, 4 and 2 take kotlin.Unit, which holds no data, so the call itself is
                // the event.
                ChangeTelephoneFragment.observeHideKeyboard$lambda$6(this.fragment, (Unit)value);
                return;
            }
            case 4: {
                ChangeTelephoneFragment.observeClearTelephoneFocus$lambda$5(this.fragment, (Unit)value);
                return;
            }
            case 3: {
                // Cases 7, 3 and 0 take Integers, alongside the default.
                ChangeTelephoneFragment.observeTelephoneStrokeColour$lambda$4(this.fragment, (Integer)value);
                return;
            }
            case 2: {
                ChangeTelephoneFragment.observeShakeTelephone$lambda$3(this.fragment, (Unit)value);
                return;
            }
            case 1: {
                ChangeTelephoneFragment.observePasswordErrorVisible$lambda$1(this.fragment, (Boolean)value);
                return;
            }
            case 0: {
                // Needs no return, because the switch is the last statement.
                ChangeTelephoneFragment.observeTextViewPadding$lambda$0(this.fragment, (Integer)value);
            }
        }
    }
}
