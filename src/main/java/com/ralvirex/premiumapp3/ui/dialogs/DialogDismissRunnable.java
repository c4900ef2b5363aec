/*
 * Runnable that takes a dialog fragment and, when run, casts it to the type its branch expects. It
 * then calls that fragment class's static step: the delayed show, the pending transition or the
 * start animation.
 */
package com.ralvirex.premiumapp3.ui.dialogs;

import androidx.fragment.app.DialogFragment;

public final class DialogDismissRunnable implements Runnable {
    public final int branch;
    public final Object fragment;

    public DialogDismissRunnable(DialogFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Branch 0 needs a CustomDialogFragment, branch 1 a CustomMessageDialogFragment, and any
        // other value a RateBookingDialogFragment.
        switch (branch) {
            case 0:
                CustomDialogFragment.runDelayedShow((CustomDialogFragment) fragment);
                break;
            case 1:
                CustomMessageDialogFragment.showPendingTransition((CustomMessageDialogFragment) fragment);
                break;
            default:
                RateBookingDialogFragment.runStartAnimation((RateBookingDialogFragment) fragment);
                break;
        }
    }
}
