/*
 * Runs one of two CurrentLocationFragment static callbacks whenever the view tree it is registered
 * on finishes a global layout pass, with the choice fixed by the constructor selector.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.view.ViewTreeObserver;

public final class CurrentLocationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CurrentLocationFragment fragment;
    public final int selector;

    public CurrentLocationLayoutListener(CurrentLocationFragment currentlocationfragment, int i) {
        selector = i;
        fragment = currentlocationfragment;
    }

    @Override
    public final void onGlobalLayout() {
        CurrentLocationLayoutListener currentlocationlayoutlistener = this;
        // The callback receives only the fragment, so any measurements must be read from the
        // fragment's own views. The listener fires on every layout pass until it is removed from
        // the ViewTreeObserver. Selector 0 picks the first-layout callback and any other value the
        // map-layout one.
        switch (selector) {
            case 0:
                CurrentLocationFragment.onFirstGlobalLayout2(currentlocationlayoutlistener.fragment);
                break;
            default:
                CurrentLocationFragment.onMapLayoutChanged(currentlocationlayoutlistener.fragment);
                break;
        }
    }
}
