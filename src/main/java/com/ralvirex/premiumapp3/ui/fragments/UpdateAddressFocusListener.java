/*
 * Forwards focus changes on UpdateAddressFragment's address fields to one of two static handlers,
 * passing the view and its new focus state. The handler is fixed by the constructor selector.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.view.View;

public final class UpdateAddressFocusListener implements View.OnFocusChangeListener {
    public final UpdateAddressFragment fragment;
    public final int selector;

    public UpdateAddressFocusListener(UpdateAddressFragment updateaddressfragment, int i) {
        selector = i;
        fragment = updateaddressfragment;
    }

    @Override
    public final void onFocusChange(View view, boolean flag) {
        UpdateAddressFocusListener updateaddressfocuslistener = this;
        // Only selector 0 reaches the pickup handler, and any other value reaches the drop-off
        // handler. flag is true on gaining focus and false on losing it.
        switch (selector) {
            case 0:
                UpdateAddressFragment.onPickupFocusChanged(updateaddressfocuslistener.fragment, view, flag);
                break;
            default:
                UpdateAddressFragment.onDropOffFocusChanged(updateaddressfocuslistener.fragment, view, flag);
                break;
        }
    }
}
