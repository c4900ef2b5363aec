/*
 * Sends a click to one of two PromoChoiceFragment handlers, chosen by the variant at construction,
 * and passes along the view that was clicked.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.view.View;

public final class PromoChoiceClickListener implements View.OnClickListener {
    public final int variant;
    public final PromoChoiceFragment fragment;

    public PromoChoiceClickListener(PromoChoiceFragment promoChoiceFragment, int variant) {
        this.variant = variant;
        this.fragment = promoChoiceFragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 is the reward choice; every other value, negatives included, is treated as the promo
        // choice.
        switch (this.variant) {
            case 0:
                PromoChoiceFragment.onRewardClick(this.fragment, view);
                return;
            default:
                PromoChoiceFragment.onPromoClick(this.fragment, view);
                return;
        }
    }
}
