/*
 * Lets one Observer class route thirteen LiveData streams into static UpdateAddressFragment
 * handlers, picked by the variant at construction. The streams cover padding, keyboard show and
 * hide events, the search-stage state, colours and icon visibility, pickup and destination text,
 * two address lists and the type of update in progress. Each instance observes one stream, and
 * that stream must emit the type its case casts to.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import androidx.lifecycle.Observer;

import com.ralvirex.premiumapp3.viewmodels.UpdateAddressViewModel;

import java.util.List;

import kotlin.Unit;

public final class UpdateAddressObserver implements Observer {
    public final int variant;
    public final UpdateAddressFragment fragment;

    public UpdateAddressObserver(UpdateAddressFragment updateAddressFragment, int variant) {
        this.variant = variant;
        this.fragment = updateAddressFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Several cases share a cast type. 0 and 5 take Integer, 6 and 7 take Boolean, 8 and 9
        // take String, and 10 and 11 take a raw List. A variant swapped within a pair runs without
        // a cast error but updates the wrong field. Values of 12 or more, or below 0, are cast to
        // UpdateType.
        switch (this.variant) {
            case 0:
                UpdateAddressFragment.onTopPaddingChanged(this.fragment, (Integer) value);
                return;
            case 1:
                // Cases 1 to 3 take Unit events, whose arrival alone triggers the action.
                UpdateAddressFragment.onSearchResultsCleared(this.fragment, (Unit) value);
                return;
            case 2:
                UpdateAddressFragment.onShowKeyboard(this.fragment, (Unit) value);
                return;
            case 3:
                UpdateAddressFragment.onHideKeyboard(this.fragment, (Unit) value);
                return;
            case 4:
                UpdateAddressFragment.onStageChanged(this.fragment, (UpdateAddressViewModel.StageState) value);
                return;
            case 5:
                UpdateAddressFragment.applyColour(this.fragment, (Integer) value);
                return;
            case 6:
                UpdateAddressFragment.setAddViaIconVisible(this.fragment, (Boolean) value);
                return;
            case 7:
                UpdateAddressFragment.setEditIconsVisible(this.fragment, (Boolean) value);
                return;
            case 8:
                UpdateAddressFragment.onPickupTextChanged(this.fragment, (String) value);
                return;
            case 9:
                UpdateAddressFragment.onDestinationTextChanged(this.fragment, (String) value);
                return;
            case 10:
                // The raw List cast checks no element type, so a wrongly typed element fails only
                // when the handler reads it.
                UpdateAddressFragment.onCustomAddressesChanged(this.fragment, (List) value);
                return;
            case 11:
                UpdateAddressFragment.onAutocompleteAddressesChanged(this.fragment, (List) value);
                return;
            default:
                UpdateAddressFragment.onUpdateTypeChanged(this.fragment, (UpdateAddressViewModel.UpdateType) value);
                return;
        }
    }
}
