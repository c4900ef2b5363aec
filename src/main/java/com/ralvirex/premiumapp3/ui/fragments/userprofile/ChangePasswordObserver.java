/*
 * Forwards LiveData updates to one of twelve static handlers on ChangePasswordFragment, chosen by
 * the index fixed at construction. All streams the fragment observes share this class, one
 * instance per index. onChanged casts the value to the selected handler's parameter type before
 * the call. The index is not the handler suffix for every case, so any change must follow the
 * switch itself.
 */
package com.ralvirex.premiumapp3.ui.fragments.userprofile;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

public final class ChangePasswordObserver
implements Observer {
    /**
     * Values 0 to 10 have cases, and every other value, such as 11, goes to the default branch.
     */
    public final int index;
    public final ChangePasswordFragment fragment;

    public ChangePasswordObserver(ChangePasswordFragment changePasswordFragment, int index) {
        this.index = index;
        this.fragment = changePasswordFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // index selects which fragment handler receives the update
        switch (this.index) {
            // Default and cases 10, 9, 8, 2 and 1 all take a Boolean, so swapping any of these
            // indexes would still cast cleanly but reach a different handler.
            default: {
                ChangePasswordFragment.onViewCreated$lambda$11(this.fragment, (Boolean)value);
                return;
            }
            case 10: {
                ChangePasswordFragment.onViewCreated$lambda$10(this.fragment, (Boolean)value);
                return;
            }
            case 9: {
                ChangePasswordFragment.onViewCreated$lambda$9(this.fragment, (Boolean)value);
                return;
            }
            case 8: {
                ChangePasswordFragment.onViewCreated$lambda$8(this.fragment, (Boolean)value);
                return;
            }
            case 7: {
                // Here the index and the suffix differ: index 7 calls lambda$6, index 6 calls
                // lambda$5 and index 5 calls lambda$4.
                ChangePasswordFragment.onViewCreated$lambda$6(this.fragment, (String)value);
                return;
            }
            case 6: {
                ChangePasswordFragment.onViewCreated$lambda$5(this.fragment, (String)value);
                return;
            }
            case 5: {
                ChangePasswordFragment.onViewCreated$lambda$4(this.fragment, (String)value);
                return;
            }
            case 4: {
                // Index 4 calls lambda$2 with an Integer, and index 2 calls lambda$7 with a
                // Boolean.
                ChangePasswordFragment.onViewCreated$lambda$2(this.fragment, (Integer)value);
                return;
            }
            case 3: {
                ChangePasswordFragment.onViewCreated$lambda$3(this.fragment, (ColorStateList)value);
                return;
            }
            case 2: {
                ChangePasswordFragment.onViewCreated$lambda$7(this.fragment, (Boolean)value);
                return;
            }
            case 1: {
                ChangePasswordFragment.onViewCreated$lambda$1(this.fragment, (Boolean)value);
                return;
            }
            case 0: {
                // Receives an Integer. Nothing follows the switch, so no return is needed.
                ChangePasswordFragment.onViewCreated$lambda$0(this.fragment, (Integer)value);
            }
        }
    }
}
