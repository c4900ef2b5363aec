/*
 * Lets one Observer class route five LiveData streams into static PromoChoiceFragment setters,
 * picked by the variant at construction. The values are padding, text resources or colours, and a
 * background drawable.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.graphics.drawable.GradientDrawable;

import androidx.lifecycle.Observer;

public final class PromoChoiceObserver implements Observer {
    public final int variant;
    public final PromoChoiceFragment fragment;

    public PromoChoiceObserver(PromoChoiceFragment promoChoiceFragment, int variant) {
        this.variant = variant;
        this.fragment = promoChoiceFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Four of the five cases cast to Integer. Attaching an observer with the wrong variant to
        // an Integer stream raises no cast error and silently applies the value to the wrong
        // property. Values of 4 or more, or below 0, set the reward text colour.
        switch (this.variant) {
            case 0:
                PromoChoiceFragment.applyTopPadding(this.fragment, (Integer) value);
                return;
            case 1:
                PromoChoiceFragment.applyUseRewardText(this.fragment, (Integer) value);
                return;
            case 2:
                PromoChoiceFragment.applyUsePromoText(this.fragment, (Integer) value);
                return;
            case 3:
                PromoChoiceFragment.applyUseRewardBackground(this.fragment, (GradientDrawable) value);
                return;
            default:
                PromoChoiceFragment.applyUseRewardTextColour(this.fragment, (Integer) value);
                return;
        }
    }
}
