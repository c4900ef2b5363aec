/*
 * Sends clicks on the version-update screen to one of two static VersionUpdateFragment handlers,
 * chosen by the variant at construction.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.view.View;

public final class VersionUpdateClickListener implements View.OnClickListener {
    public final int variant;
    public final VersionUpdateFragment fragment;

    public VersionUpdateClickListener(VersionUpdateFragment versionUpdateFragment, int variant) {
        this.variant = variant;
        this.fragment = versionUpdateFragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 starts the update; every other value dismisses.
        switch (this.variant) {
            case 0:
                VersionUpdateFragment.onUpdateClick(this.fragment, view);
                return;
            default:
                VersionUpdateFragment.onDismissClick(this.fragment, view);
                return;
        }
    }
}
