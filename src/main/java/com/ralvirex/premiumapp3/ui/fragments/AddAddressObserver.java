/*
 * Forwards LiveData emissions to AddAddressFragment's static handlers, with one Observer instance
 * per observed value and the integer selector fixed at construction picking the handler. onChanged
 * casts the emitted object to the type that handler takes, such as Integer, Unit, String, Boolean,
 * an AddressUpdate or a StageType. It then passes the value along with the fragment.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import androidx.lifecycle.Observer;

import com.ralvirex.premiumapp3.feeddata.BookingContent;
import com.ralvirex.premiumapp3.viewmodels.AddAddressViewModel;

import kotlin.Unit;

public final class AddAddressObserver implements Observer {
    public final AddAddressFragment fragment;
    /**
     * Chooses the branch in onChanged: 0 to 10 match explicit cases, and every other value ends in
     * showEditIcon.
     */
    public final int selector;

    public AddAddressObserver(AddAddressFragment addaddressfragment, int i) {
        selector = i;
        fragment = addaddressfragment;
    }

    @Override
    public final void onChanged(Object obj) {
        AddAddressObserver addaddressobserver = this;
        // The cast in each branch must match what the observed LiveData emits. A selector paired
        // with the wrong source, for example 7 (String) attached to an Integer source, throws
        // ClassCastException on the first emission. Null values pass through because casting null
        // never fails.
        switch (selector) {
            case 0:
                AddAddressFragment.applyTopPadding(addaddressobserver.fragment, (Integer) obj);
                break;
            // Cases 1 and 8 both receive a Unit event, which carries no data, so only the fact
            // that the call happens matters to those handlers.
            case 1:
                AddAddressFragment.resetSearch(addaddressobserver.fragment, (Unit) obj);
                break;
            case 2:
                AddAddressFragment.handleAddressUpdate(addaddressobserver.fragment, (AddAddressViewModel.AddressUpdate) obj);
                break;
            case 3:
                AddAddressFragment.applyTitleRes(addaddressobserver.fragment, (Integer) obj);
                break;
            case 4:
                AddAddressFragment.applyHintRes(addaddressobserver.fragment, (Integer) obj);
                break;
            case 5:
                AddAddressFragment.onStageChanged(addaddressobserver.fragment, (BookingContent.StageType) obj);
                break;
            case 6:
                AddAddressFragment.setLocationPinVisible(addaddressobserver.fragment, (Boolean) obj);
                break;
            case 7:
                AddAddressFragment.setAddressText(addaddressobserver.fragment, (String) obj);
                break;
            case 8:
                AddAddressFragment.onClearSearch(addaddressobserver.fragment, (Unit) obj);
                break;
            case 9:
                AddAddressFragment.onHideKeyboard(addaddressobserver.fragment, (Unit) obj);
                break;
            case 10:
                AddAddressFragment.applyOnMapColour(addaddressobserver.fragment, (Integer) obj);
                break;
            default:
                AddAddressFragment.showEditIcon(addaddressobserver.fragment, (Boolean) obj);
                break;
        }
    }
}
