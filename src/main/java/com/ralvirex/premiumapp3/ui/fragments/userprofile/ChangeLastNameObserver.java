/*
 * Forwards LiveData updates to one of seven static handlers on ChangeLastNameFragment, picked by
 * the index fixed in the constructor. Every stream the fragment observes shares this class and
 * differs only in that index. For indexes 0 to 5 the handler suffix equals the index, and the
 * default handler has suffix 6.
 */
package com.ralvirex.premiumapp3.ui.fragments.userprofile;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class ChangeLastNameObserver
implements Observer {
    /**
     * Any value outside 0 to 5, such as 6 or -1, reaches the default branch.
     */
    public final int index;
    public final ChangeLastNameFragment fragment;

    public ChangeLastNameObserver(ChangeLastNameFragment changeLastNameFragment, int index) {
        this.index = index;
        this.fragment = changeLastNameFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // index selects which fragment handler receives the update
        switch (this.index) {
            default: {
                // Receives an Integer. A null value passes the cast, while a value of another type
                // throws ClassCastException.
                ChangeLastNameFragment.onViewCreated$lambda$6(this.fragment, (Integer)value);
                return;
            }
            case 5: {
                ChangeLastNameFragment.onViewCreated$lambda$5(this.fragment, (ColorStateList)value);
                return;
            }
            case 4: {
                ChangeLastNameFragment.onViewCreated$lambda$4(this.fragment, (Boolean)value);
                return;
            }
            case 3: {
                // Cases 3, 2 and 1 pass kotlin.Unit, a value with no content, so only the arrival
                // of the update matters.
                ChangeLastNameFragment.onViewCreated$lambda$3(this.fragment, (Unit)value);
                return;
            }
            case 2: {
                ChangeLastNameFragment.onViewCreated$lambda$2(this.fragment, (Unit)value);
                return;
            }
            case 1: {
                ChangeLastNameFragment.onViewCreated$lambda$1(this.fragment, (Unit)value);
                return;
            }
            case 0: {
                ChangeLastNameFragment.onViewCreated$lambda$0(this.fragment, (Integer)value);
            }
        }
    }
}
