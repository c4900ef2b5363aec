/*
 * Routes clicks on AddCardFragment views to one of three static handlers, chosen by a selector
 * fixed at construction.
 */
package com.ralvirex.premiumapp3.ui.fragments.registration;

import android.view.View;

// Forwards clicks to the AddCardFragment handler chosen by the selector.
public final class AddCardClickListener implements View.OnClickListener {
    public final int selector;
    public final AddCardFragment fragment;

    public AddCardClickListener(AddCardFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Selectors 0 and 1 pick fixed handlers; every other value, such as 2 or -1, reaches the
        // card-type handler.
        switch (selector) {
            case 0 -> AddCardFragment.onBackClicked(fragment, view);
            case 1 -> AddCardFragment.onSubmitClicked(fragment, view);
            default -> AddCardFragment.onCardTypeClicked(fragment, view);
        }
    }
}
