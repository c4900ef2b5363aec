/*
 * Sends clicks to one of two static handlers on ChangeTelephoneFragment, chosen by the index set
 * when the listener is created.
 */
package com.ralvirex.premiumapp3.ui.fragments.userprofile;

import android.view.View;

public final class ChangeTelephoneClickListener
implements View.OnClickListener {
    public final int index;
    public final ChangeTelephoneFragment fragment;

    public ChangeTelephoneClickListener(ChangeTelephoneFragment changeTelephoneFragment, int index) {
        this.index = index;
        this.fragment = changeTelephoneFragment;
    }

    @Override
    public final void onClick(View view) {
        // index selects which fragment click handler runs
        switch (this.index) {
            default: {
                ChangeTelephoneFragment.initView$lambda$15$lambda$13(this.fragment, view);
                return;
            }
            // Case 0 has no statement, so control leaves the switch and reaches the call below.
            // Every other index returns from the default branch before it.
            case 0: 
        }
        ChangeTelephoneFragment.initView$lambda$11(this.fragment, view);
    }
}
