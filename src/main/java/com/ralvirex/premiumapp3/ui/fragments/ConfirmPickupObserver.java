/*
 * Lets one Observer class feed ConfirmPickupFragment from seven different LiveData streams. A
 * variant chosen at construction decides which static fragment handler receives each emitted
 * value. The handlers cover map movement, the address display, the colours and enabled state of
 * the confirm control, the my-location control and the pin's vertical offset.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

import com.ralvirex.premiumapp3.viewmodels.ConfirmPickupViewModel;

import kotlin.Pair;

public final class ConfirmPickupObserver implements Observer {
    public final int variant;
    public final ConfirmPickupFragment fragment;

    public ConfirmPickupObserver(ConfirmPickupFragment confirmPickupFragment, int variant) {
        this.variant = variant;
        this.fragment = confirmPickupFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Each case casts the untyped value to the type its handler takes. An observer must
        // therefore be attached to a source of the matching type: variant 2 handed an Integer
        // instead of a ColorStateList throws ClassCastException. A null value passes any cast and
        // reaches the handler as null. Values of 6 or more, or below 0, all go to
        // setPinTranslationY.
        switch (this.variant) {
            case 0:
                ConfirmPickupFragment.handleMapMove(this.fragment, (Pair) value);
                return;
            case 1:
                ConfirmPickupFragment.updateAddressDisplay(this.fragment, (ConfirmPickupViewModel.AddressState) value);
                return;
            case 2:
                ConfirmPickupFragment.setConfirmCardColour(this.fragment, (ColorStateList) value);
                return;
            case 3:
                ConfirmPickupFragment.setConfirmTextColour(this.fragment, (Integer) value);
                return;
            case 4:
                ConfirmPickupFragment.setMyLocationVisible(this.fragment, (Boolean) value);
                return;
            case 5:
                ConfirmPickupFragment.setConfirmEnabled(this.fragment, (Boolean) value);
                return;
            default:
                ConfirmPickupFragment.setPinTranslationY(this.fragment, (Float) value);
                return;
        }
    }
}
