/*
 * Forwards LiveData updates to one of ten static handlers on ChangeValidationCodeFragment, chosen
 * by the index fixed in the constructor. Each observed stream gets its own instance. onChanged
 * casts the value to the parameter type of the selected handler, which ranges over Boolean,
 * String, Long, Intent, Integer and ColorStateList. A stream registered under the wrong index
 * therefore throws ClassCastException, unless the types happen to match.
 */
package com.ralvirex.premiumapp3.ui.fragments.userprofile;

import android.content.Intent;
import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

public final class ChangeValidationCodeObserver
implements Observer {
    /**
     * Values 0 to 8 have cases, and anything else, such as 9, reaches the default branch.
     */
    public final int index;
    public final ChangeValidationCodeFragment fragment;

    public ChangeValidationCodeObserver(ChangeValidationCodeFragment changeValidationCodeFragment, int index) {
        this.index = index;
        this.fragment = changeValidationCodeFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // index selects which fragment handler receives the update
        switch (this.index) {
            default: {
                // The default handler carries suffix 1 and takes a Boolean, and index 1 calls a
                // different handler with suffix 2.
                ChangeValidationCodeFragment.onSetValidationCodeError$lambda$1(this.fragment, (Boolean)value);
                return;
            }
            case 8: {
                ChangeValidationCodeFragment.onEnableConfirmButton$lambda$8(this.fragment, (Boolean)value);
                return;
            }
            case 7: {
                ChangeValidationCodeFragment.onUpdateValidationCodeText$lambda$7(this.fragment, (String)value);
                return;
            }
            case 6: {
                // Index 6 is the only case that casts to Long, and it calls onLongValueChanged
                // rather than a suffixed handler.
                ChangeValidationCodeFragment.onLongValueChanged(this.fragment, (Long)value);
                return;
            }
            case 5: {
                ChangeValidationCodeFragment.onSetSmsReceiverIsSet$lambda$6(this.fragment, (Boolean)value);
                return;
            }
            case 4: {
                // Passes the Intent as received. The Intent is used only by the handler for index
                // 4.
                ChangeValidationCodeFragment.onSetSmsIntent$lambda$5(this.fragment, (Intent)value);
                return;
            }
            case 3: {
                ChangeValidationCodeFragment.onUpdateValidationDesc$lambda$4(this.fragment, (String)value);
                return;
            }
            case 2: {
                ChangeValidationCodeFragment.onUpdateConfirmButtonIconTint$lambda$3(this.fragment, (Integer)value);
                return;
            }
            case 1: {
                ChangeValidationCodeFragment.onSetConfirmButtonColor$lambda$2(this.fragment, (ColorStateList)value);
                return;
            }
            case 0: {
                // Takes an Integer. Nothing follows the switch.
                ChangeValidationCodeFragment.onUpdateTextViewMarginTop$lambda$0(this.fragment, (Integer)value);
            }
        }
    }
}
