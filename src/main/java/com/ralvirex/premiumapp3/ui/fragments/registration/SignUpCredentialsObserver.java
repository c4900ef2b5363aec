/*
 * Routes observed LiveData values for the sign-up credentials screen to one of seventeen
 * SignUpCredentialsFragment handlers chosen by a fixed selector, casting each value to the
 * handler's type. Several streams share a value type, so the selector alone decides which view a
 * value reaches.
 */
package com.ralvirex.premiumapp3.ui.fragments.registration;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

import kotlin.Unit;

// Forwards observed values to the SignUpCredentialsFragment handler chosen by the selector.
public final class SignUpCredentialsObserver implements Observer {
    /**
     * Must match the stream the instance observes; a selector for another stream of the same type
     * would be accepted without error.
     */
    public final int selector;
    public final SignUpCredentialsFragment fragment;

    public SignUpCredentialsObserver(SignUpCredentialsFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Unit cases 1, 2, 8, 9 and 11 are events without data; String cases 4, 10, 12 and 13
        // carry text, while case 15 takes an Integer rather than a String; selectors outside 0 to
        // 15, say 16 or 99, reach the Boolean email progress handler.
        switch (selector) {
            case 0 -> SignUpCredentialsFragment.applyTopPadding(fragment, (Integer)value);
            case 1 -> SignUpCredentialsFragment.clearEmailError(fragment, (Unit)value);
            case 2 -> SignUpCredentialsFragment.clearPasswordError(fragment, (Unit)value);
            case 3 -> SignUpCredentialsFragment.setConfirmEnabled(fragment, (Boolean)value);
            case 4 -> SignUpCredentialsFragment.setPasswordRequirementsText(fragment, (String)value);
            case 5 -> SignUpCredentialsFragment.setConfirmBackgroundColor(fragment, (ColorStateList)value);
            case 6 -> SignUpCredentialsFragment.tintConfirmIcon(fragment, (Integer)value);
            case 7 -> SignUpCredentialsFragment.togglePasswordTouchListener(fragment, (Boolean)value);
            case 8 -> SignUpCredentialsFragment.hideKeyboard(fragment, (Unit)value);
            case 9 -> SignUpCredentialsFragment.showPasswordKeyboard(fragment, (Unit)value);
            case 10 -> SignUpCredentialsFragment.setEmailText(fragment, (String)value);
            case 11 -> SignUpCredentialsFragment.clearPasswordFocus(fragment, (Unit)value);
            case 12 -> SignUpCredentialsFragment.setPasswordText(fragment, (String)value);
            case 13 -> SignUpCredentialsFragment.setCheersText(fragment, (String)value);
            case 14 -> SignUpCredentialsFragment.setPasswordRequirementsVisible(fragment, (Boolean)value);
            case 15 -> SignUpCredentialsFragment.setDescriptionText(fragment, (Integer)value);
            default -> SignUpCredentialsFragment.setEmailProgressVisible(fragment, (Boolean)value);
        }
    }
}
