/*
 * Forwards LiveData updates to one of six static handlers on AreYouSureFragment, chosen by the
 * index fixed at construction. The emitted value is cast to the type each handler takes.
 */
package com.ralvirex.premiumapp3.ui.fragments.userprofile.deleteaccount;

import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class AreYouSureObserver
implements Observer {
    /**
     * Cases 1 to 4 return. Index 0 falls through to the call after the switch, and any other
     * value, such as 5, reaches the default branch.
     */
    public final int index;
    public final AreYouSureFragment fragment;

    public AreYouSureObserver(AreYouSureFragment areYouSureFragment, int index) {
        this.index = index;
        this.fragment = areYouSureFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // index selects which fragment handler receives the update
        switch (this.index) {
            default: {
                // The value is cast to CharSequence, so a String or any other CharSequence is
                // accepted.
                AreYouSureFragment.onViewCreated$lambda$4(this.fragment, (CharSequence)value);
                return;
            }
            case 4: {
                AreYouSureFragment.onViewCreated$lambda$5(this.fragment, (Boolean)value);
                return;
            }
            case 3: {
                AreYouSureFragment.onViewCreated$lambda$3(this.fragment, (Integer)value);
                return;
            }
            case 2: {
                AreYouSureFragment.onViewCreated$lambda$2(this.fragment, (Unit)value);
                return;
            }
            case 1: {
                AreYouSureFragment.onViewCreated$lambda$1(this.fragment, (Integer)value);
                return;
            }
            // An empty case 0 leaves the switch, so index 0 alone reaches the String handler
            // below.
            case 0: 
        }
        AreYouSureFragment.onViewCreated$lambda$0(this.fragment, (String)value);
    }
}
