/*
 * Forwards LiveData updates to one of nine static handlers on ChangeEmailFragment. The handler is
 * chosen by an integer fixed when the observer is built. One class serves every stream the
 * fragment observes: each registration passes its own index, and onChanged casts the emitted value
 * to the type that handler takes before calling it with the stored fragment.
 */
package com.ralvirex.premiumapp3.ui.fragments.userprofile;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class ChangeEmailObserver
implements Observer {
    /**
     * Set once per instance. Values 0 to 7 have their own cases, and every other value, such as 8
     * or -1, reaches the default branch.
     */
    public final int index;
    public final ChangeEmailFragment fragment;

    public ChangeEmailObserver(ChangeEmailFragment changeEmailFragment, int index) {
        this.index = index;
        this.fragment = changeEmailFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // index selects which fragment handler receives the update
        switch (this.index) {
            // Runs for any index without its own case. The cast throws ClassCastException unless
            // the value is a Boolean, but a null value passes through the cast unchanged.
            default: {
                ChangeEmailFragment.setConfirmEnabled$lambda$8(this.fragment, (Boolean)value);
                return;
            }
            case 7: {
                ChangeEmailFragment.setConfirmIconTint$lambda$7(this.fragment, (Integer)value);
                return;
            }
            case 6: {
                ChangeEmailFragment.setConfirmBackground$lambda$6(this.fragment, (ColorStateList)value);
                return;
            }
            case 5: {
                // Cases 5, 4 and 1 receive kotlin.Unit, which carries no data, so the call itself
                // is the whole signal.
                ChangeEmailFragment.clearErrors$lambda$5(this.fragment, (Unit)value);
                return;
            }
            case 4: {
                ChangeEmailFragment.clearEmailError$lambda$4(this.fragment, (Unit)value);
                return;
            }
            case 3: {
                ChangeEmailFragment.setEmailErrorText$lambda$3(this.fragment, (String)value);
                return;
            }
            case 2: {
                ChangeEmailFragment.setEmailText$lambda$2(this.fragment, (String)value);
                return;
            }
            case 1: {
                ChangeEmailFragment.hideKeyboard$lambda$1(this.fragment, (Unit)value);
                return;
            }
            case 0: {
                // Needs no return, because nothing follows the switch.
                ChangeEmailFragment.applyTopPadding$lambda$0(this.fragment, (Integer)value);
            }
        }
    }
}
