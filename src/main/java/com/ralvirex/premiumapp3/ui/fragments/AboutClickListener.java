/*
 * Routes a click on an About screen entry to one of nine static handlers on AboutFragment, so one
 * listener class can serve every entry. The fragment and an integer selector are fixed at
 * construction. onClick switches on the selector and passes the fragment and the clicked view to
 * the matching handler. Selectors 0 to 7 each map to one handler, and any other value, not just 8,
 * reaches the privacy policy handler.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.view.View;

public final class AboutClickListener implements View.OnClickListener {
    public final AboutFragment fragment;
    public final int selector;

    public AboutClickListener(AboutFragment aboutfragment, int i) {
        selector = i;
        fragment = aboutfragment;
    }

    @Override
    public final void onClick(View view) {
        AboutClickListener aboutclicklistener = this;
        // For example, selector 3 runs the Facebook handler, while selectors 8, -1 or 42 all land
        // in the default branch.
        switch (selector) {
            case 0:
                AboutFragment.onPhoneClicked2(aboutclicklistener.fragment, view);
                break;
            case 1:
                AboutFragment.onEmailClicked2(aboutclicklistener.fragment, view);
                break;
            case 2:
                AboutFragment.onWebsiteClicked2(aboutclicklistener.fragment, view);
                break;
            case 3:
                AboutFragment.onFacebookClicked2(aboutclicklistener.fragment, view);
                break;
            case 4:
                AboutFragment.onTwitterClicked2(aboutclicklistener.fragment, view);
                break;
            case 5:
                AboutFragment.onIgoClicked2(aboutclicklistener.fragment, view);
                break;
            case 6:
                AboutFragment.onCreditsClicked2(aboutclicklistener.fragment, view);
                break;
            case 7:
                AboutFragment.onTosClicked2(aboutclicklistener.fragment, view);
                break;
            default:
                AboutFragment.onPrivacyPolicyClicked2(aboutclicklistener.fragment, view);
                break;
        }
    }
}
