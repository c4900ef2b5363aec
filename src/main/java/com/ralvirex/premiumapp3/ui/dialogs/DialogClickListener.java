/*
 * Click listener shared by two dialog fragments. It stores the fragment as Object and, on click,
 * casts it back to the fragment type the branch expects and forwards it with the view.
 */
package com.ralvirex.premiumapp3.ui.dialogs;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int branch;
    public final Object fragment;

    public DialogClickListener(CustomDialogFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Branch 0 needs a PayAtEndDialogFragment, and other values need a
        // TermsUpdateDialogFragment, or the cast throws.
        switch (branch) {
            case 0:
                PayAtEndDialogFragment$setupAttributes$1$1.handleClick((PayAtEndDialogFragment) fragment, view);
                break;
            default:
                TermsUpdateDialogFragment.handleAcceptClick((TermsUpdateDialogFragment) fragment, view);
                break;
        }
    }
}
