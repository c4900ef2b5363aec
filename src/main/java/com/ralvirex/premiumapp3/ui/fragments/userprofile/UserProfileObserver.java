/*
 * Forwards LiveData updates to one of eight static handlers on UserProfileFragment, picked by the
 * index fixed at construction. onChanged casts the emitted value to the type the selected handler
 * takes, so each index must be registered on a stream of that type. The types used are Boolean,
 * String, kotlin.Unit, RoundedBitmapDrawable and Integer.
 */
package com.ralvirex.premiumapp3.ui.fragments.userprofile;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class UserProfileObserver
implements Observer {
    /**
     * Indexes 1 to 7 return from their own cases, and 0 leaves the switch. Every other value goes
     * to the default handler.
     */
    public final int index;
    public final UserProfileFragment fragment;

    public UserProfileObserver(UserProfileFragment userProfileFragment, int index) {
        this.index = index;
        this.fragment = userProfileFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // index selects which fragment handler receives the update
        switch (this.index) {
            default: {
                UserProfileFragment.onViewCreated$lambda$7(this.fragment, (Boolean)value);
                return;
            }
            case 7: {
                // Indexes 7, 6, 5, 4 and 3 all take Strings, so swapping them casts cleanly but
                // updates a different handler.
                UserProfileFragment.onTextValueChanged(this.fragment, (String)value);
                return;
            }
            case 6: {
                UserProfileFragment.onViewCreated$lambda$5(this.fragment, (String)value);
                return;
            }
            case 5: {
                UserProfileFragment.onViewCreated$lambda$6(this.fragment, (String)value);
                return;
            }
            case 4: {
                UserProfileFragment.onViewCreated$lambda$4(this.fragment, (String)value);
                return;
            }
            case 3: {
                UserProfileFragment.onViewCreated$lambda$3(this.fragment, (String)value);
                return;
            }
            case 2: {
                UserProfileFragment.onViewCreated$lambda$2$lambda$1(this.fragment, (Unit)value);
                return;
            }
            case 1: {
                // Index 1 is the only case that casts to RoundedBitmapDrawable.
                UserProfileFragment.onViewCreated$lambda$0(this.fragment, (RoundedBitmapDrawable)value);
                return;
            }
            // Case 0 is empty and falls out of the switch, so only index 0 runs the Integer
            // handler below.
            case 0: 
        }
        UserProfileFragment.onViewCreated$lambda$10(this.fragment, (Integer)value);
    }
}
