/*
 * Lets one Observer class route ten LiveData streams into static PromotionFragment handlers,
 * picked by the variant at construction. The streams cover colours for the promo controls and
 * container, a keyboard-hide event, enabled and visibility flags, root padding, and the promo
 * text.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class PromotionObserver implements Observer {
    public final int variant;
    public final PromotionFragment fragment;

    public PromotionObserver(PromotionFragment promotionFragment, int variant) {
        this.variant = variant;
        this.fragment = promotionFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Cases 0 to 3 and 7 all take an Integer, and cases 5, 6 and 8 all take a Boolean. A wrong
        // variant on a stream of the same type passes the cast and updates the wrong view
        // property. Any value of 9 or more, or below 0, is cast to String and set as the promo
        // text.
        switch (this.variant) {
            case 0:
                PromotionFragment.applyPromoConfirmColour(this.fragment, (Integer) value);
                return;
            case 1:
                PromotionFragment.applyContainerStrokeColour(this.fragment, (Integer) value);
                return;
            case 2:
                PromotionFragment.applyContainerBackgroundColour(this.fragment, (Integer) value);
                return;
            case 3:
                PromotionFragment.applyCardBackgroundColour(this.fragment, (Integer) value);
                return;
            case 4:
                // The Unit value carries nothing; receiving it is the signal to hide the keyboard.
                PromotionFragment.onHideKeyboard(this.fragment, (Unit) value);
                return;
            case 5:
                PromotionFragment.applyPromoConfirmEnabled(this.fragment, (Boolean) value);
                return;
            case 6:
                PromotionFragment.applyPromoClearVisibility(this.fragment, (Boolean) value);
                return;
            case 7:
                PromotionFragment.applyRootPadding(this.fragment, (Integer) value);
                return;
            case 8:
                PromotionFragment.applyRemovePromoVisibility(this.fragment, (Boolean) value);
                return;
            default:
                PromotionFragment.applyPromoText(this.fragment, (String) value);
                return;
        }
    }
}
