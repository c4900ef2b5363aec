/*
 * Sends IME editor actions from CurrentLocationFragment's text fields to one of two static
 * handlers, chosen by the selector given at construction. The handler's result is returned as the
 * consumed flag.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.view.KeyEvent;
import android.widget.TextView;

public final class CurrentLocationEditorActionListener implements TextView.OnEditorActionListener {
    public final CurrentLocationFragment fragment;
    public final int selector;

    public CurrentLocationEditorActionListener(CurrentLocationFragment currentlocationfragment, int i) {
        selector = i;
        fragment = currentlocationfragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Selector 0 is the pickup field, and every other value goes to the destination handler.
        // Returning true tells the TextView the action was handled.
        switch (selector) {
            case 0:
                return CurrentLocationFragment.onPickupEditorAction(fragment, textView, i, keyEvent);
            default:
                return CurrentLocationFragment.onDestinationEditorAction(fragment, textView, i, keyEvent);
        }
    }
}
