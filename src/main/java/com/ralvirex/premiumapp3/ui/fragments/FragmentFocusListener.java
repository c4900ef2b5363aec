/*
 * Serves focus changes for several unrelated fragments with one listener class. The fragment is
 * kept as an Object, and the constructor selector decides which fragment type it is cast back to.
 * The selector also decides which of six static handlers receives the view and the focus flag.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralvirex.premiumapp3.ui.fragments.registration.AddCardFragment;
import com.ralvirex.premiumapp3.ui.fragments.registration.SignUpCredentialsFragment;
import com.ralvirex.premiumapp3.ui.fragments.registration.TelephoneFragment;
import com.ralvirex.premiumapp3.ui.fragments.userprofile.ChangeTelephoneFragment;
import com.talrono.judokit.android.ui.editcard.EditCardFragment;

public final class FragmentFocusListener implements View.OnFocusChangeListener {
    /**
     * Stored as Object rather than a specific fragment type because each selector expects a
     * different fragment class.
     */
    public final Object fragment;
    public final int selector;

    public FragmentFocusListener(Fragment fragment, int i) {
        selector = i;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean flag) {
        FragmentFocusListener fragmentfocuslistener = this;
        // The selector and the stored fragment must agree. For example, selector 1 with a
        // TelephoneFragment throws ClassCastException on the first focus change. Any value above 4
        // or below 0 reaches the default branch, which expects an EditCardFragment.
        switch (selector) {
            case 0:
                SelectFlightPickupFragment.onFlightNumberFocusChanged((SelectFlightPickupFragment) fragmentfocuslistener.fragment, view, flag);
                break;
            case 1:
                AddCardFragment.onCardFocusChanged((AddCardFragment) fragmentfocuslistener.fragment, view, flag);
                break;
            case 2:
                SignUpCredentialsFragment.onPasswordFocusChange((SignUpCredentialsFragment) fragmentfocuslistener.fragment, view, flag);
                break;
            case 3:
                TelephoneFragment.onFocusChanged2((TelephoneFragment) fragmentfocuslistener.fragment, view, flag);
                break;
            case 4:
                ChangeTelephoneFragment.onTelephoneFocusChanged2((ChangeTelephoneFragment) fragmentfocuslistener.fragment, view, flag);
                break;
            default:
                EditCardFragment.a((EditCardFragment) fragmentfocuslistener.fragment, view, flag);
                break;
        }
    }
}
