/*
 * Passes IME editor actions from UpdateAddressFragment's fields to a static handler chosen by the
 * constructor selector and returns its result. That result tells the TextView whether the action
 * was consumed.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.view.KeyEvent;
import android.widget.TextView;

public final class UpdateAddressEditorActionListener implements TextView.OnEditorActionListener {
    public final UpdateAddressFragment fragment;
    public final int selector;

    public UpdateAddressEditorActionListener(UpdateAddressFragment updateaddressfragment, int i) {
        selector = i;
        fragment = updateaddressfragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Selector 0 is the pickup field, and every other value is handled as the drop-off field.
        switch (selector) {
            case 0:
                return UpdateAddressFragment.onPickupEditorAction(fragment, textView, i, keyEvent);
            default:
                return UpdateAddressFragment.onDropOffEditorAction(fragment, textView, i, keyEvent);
        }
    }
}
