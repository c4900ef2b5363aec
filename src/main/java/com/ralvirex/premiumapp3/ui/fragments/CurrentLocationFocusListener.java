/*
 * Passes focus changes from CurrentLocationFragment views to a static handler picked by the
 * constructor selector, along with the view and its new focus state.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.view.View;

public final class CurrentLocationFocusListener implements View.OnFocusChangeListener {
    public final CurrentLocationFragment fragment;
    public final int selector;

    public CurrentLocationFocusListener(CurrentLocationFragment currentlocationfragment, int i) {
        selector = i;
        fragment = currentlocationfragment;
    }

    @Override
    public final void onFocusChange(View view, boolean flag) {
        CurrentLocationFocusListener currentlocationfocuslistener = this;
        // Only selector 0 reaches the pickup handler; 1 and any other value reach the destination
        // handler. flag is true when the view gains focus and false when it loses it.
        switch (selector) {
            case 0:
                CurrentLocationFragment.onPickupFocusChange(currentlocationfocuslistener.fragment, view, flag);
                break;
            default:
                CurrentLocationFragment.onDestinationFocusChange(currentlocationfocuslistener.fragment, view, flag);
                break;
        }
    }
}
