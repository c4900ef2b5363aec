/*
 * Forwards LiveData updates to one of two static handlers on DeleteAccountFragment. Index 0 passes
 * an Integer, and every other index passes kotlin.Unit.
 */
package com.ralvirex.premiumapp3.ui.fragments.userprofile.deleteaccount;

import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class DeleteAccountObserver
implements Observer {
    public final int index;
    public final DeleteAccountFragment fragment;

    public DeleteAccountObserver(DeleteAccountFragment deleteAccountFragment, int index) {
        this.index = index;
        this.fragment = deleteAccountFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // index selects which fragment handler receives the update
        switch (this.index) {
            default: {
                DeleteAccountFragment.onViewCreated$lambda$1(this.fragment, (Unit)value);
                return;
            }
            // Case 0 has no body and falls out of the switch into the Integer call. The default
            // branch returns before reaching it.
            case 0: 
        }
        DeleteAccountFragment.onViewCreated$lambda$0(this.fragment, (Integer)value);
    }
}
