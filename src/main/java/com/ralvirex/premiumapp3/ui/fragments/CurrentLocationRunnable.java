/*
 * Wraps four parameterless CurrentLocationFragment static actions in a Runnable so they can be
 * posted or scheduled, with the constructor selector picking which action run performs.
 */
package com.ralvirex.premiumapp3.ui.fragments;

public final class CurrentLocationRunnable implements Runnable {
    public final CurrentLocationFragment fragment;
    public final int selector;

    public CurrentLocationRunnable(CurrentLocationFragment currentlocationfragment, int i) {
        selector = i;
        fragment = currentlocationfragment;
    }

    @Override
    public final void run() {
        CurrentLocationRunnable currentlocationrunnable = this;
        // Selectors 0, 1 and 2 each have a case, while 3 and any other value fall to
        // updateFooterHeight. run takes no arguments, so each action works only from the
        // fragment's own state at the moment it executes.
        switch (selector) {
            case 0:
                CurrentLocationFragment.showRatingPrompt(currentlocationrunnable.fragment);
                break;
            case 1:
                CurrentLocationFragment.markFooterShown(currentlocationrunnable.fragment);
                break;
            case 2:
                CurrentLocationFragment.hideLoadingAnimation(currentlocationrunnable.fragment);
                break;
            default:
                CurrentLocationFragment.updateFooterHeight(currentlocationrunnable.fragment);
                break;
        }
    }
}
