/*
 * Routes observed LiveData values to one of four SignUpContractFragment handlers chosen by a fixed
 * selector, casting each to the handler's type.
 */
package com.ralvirex.premiumapp3.ui.fragments.registration;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

// Forwards observed values to the SignUpContractFragment handler chosen by the selector.
public final class SignUpContractObserver implements Observer {
    public final int selector;
    public final SignUpContractFragment fragment;

    public SignUpContractObserver(SignUpContractFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Cases 0 and 2 both take Integer, so only the selector keeps them apart; the default, for
        // 3 and any other value, expects a Boolean.
        switch (selector) {
            case 0 -> SignUpContractFragment.applyTint(fragment, (Integer)value);
            case 1 -> SignUpContractFragment.applyButtonColour(fragment, (ColorStateList)value);
            case 2 -> SignUpContractFragment.applyTextColour(fragment, (Integer)value);
            default -> SignUpContractFragment.setConfirmEnabled(fragment, (Boolean)value);
        }
    }
}
