/*
 * Sends clicks on the profile screen to one of eight static handlers on UserProfileFragment,
 * chosen by the index set when the listener is created. Each handler receives the stored fragment
 * and the clicked View.
 */
package com.ralvirex.premiumapp3.ui.fragments.userprofile;

import android.view.View;

public final class UserProfileClickListener
implements View.OnClickListener {
    /**
     * Values 1 to 6 have returning cases. Index 0 falls out of the switch, and all other values,
     * such as 7, reach the default branch.
     */
    public final int index;
    public final UserProfileFragment fragment;

    public UserProfileClickListener(UserProfileFragment userProfileFragment, int index) {
        this.index = index;
        this.fragment = userProfileFragment;
    }

    @Override
    public final void onClick(View view) {
        // index selects which fragment click handler runs
        switch (this.index) {
            default: {
                UserProfileFragment.initView$lambda$9(this.fragment, view);
                return;
            }
            case 6: {
                UserProfileFragment.initView$lambda$6(this.fragment, view);
                return;
            }
            case 5: {
                // Index 5 calls a nested handler, lambda$4$lambda$3.
                UserProfileFragment.initView$lambda$4$lambda$3(this.fragment, view);
                return;
            }
            case 4: {
                UserProfileFragment.initView$lambda$13(this.fragment, view);
                return;
            }
            case 3: {
                UserProfileFragment.initView$lambda$11(this.fragment, view);
                return;
            }
            case 2: {
                UserProfileFragment.initView$lambda$10(this.fragment, view);
                return;
            }
            case 1: {
                UserProfileFragment.initView$lambda$8(this.fragment, view);
                return;
            }
            // Case 0 has no statement and leaves the switch, so only index 0 reaches the call
            // below. Every other index has already returned.
            case 0: 
        }
        UserProfileFragment.initView$lambda$5(this.fragment, view);
    }
}
