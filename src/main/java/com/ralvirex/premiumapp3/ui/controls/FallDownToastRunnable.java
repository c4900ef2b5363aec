/*
 * Runnable bound to one FallDownToast that, when run, either calls the toast's animation handler
 * (branch 0) or dismisses it (any other branch).
 */
package com.ralvirex.premiumapp3.ui.controls;

public final class FallDownToastRunnable implements Runnable {
    public final int branch;
    public final FallDownToast toast;

    public FallDownToastRunnable(FallDownToast toast, int branch) {
        this.branch = branch;
        this.toast = toast;
    }

    @Override
    public void run() {
        switch (branch) {
            case 0:
                FallDownToast.runHandleAnimation(toast);
                break;
            default:
                FallDownToast.dismissFromRunnable(toast);
                break;
        }
    }
}
