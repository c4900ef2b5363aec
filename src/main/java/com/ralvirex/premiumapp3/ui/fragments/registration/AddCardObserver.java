/*
 * Receives LiveData values for the add-card screen and routes each to one of twenty-two
 * AddCardFragment handlers, casting the untyped value to the type that handler expects. One
 * instance is registered per observed stream, with the selector naming the stream, so the selector
 * and the stream's value type must match.
 */
package com.ralvirex.premiumapp3.ui.fragments.registration;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

import com.ralvirex.premiumapp3.services.data.CountryEntry;
import com.ralvirex.premiumapp3.viewmodels.registration.AddCardViewModel;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;

// Forwards observed values to the AddCardFragment handler chosen by the selector.
public final class AddCardObserver implements Observer {
    /**
     * Fixed at construction; it must match the LiveData this instance is attached to, since it
     * decides which cast is applied.
     */
    public final int selector;
    public final AddCardFragment fragment;

    public AddCardObserver(AddCardFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Each cast checks the runtime type: a value of the wrong type, for example a String sent
        // to selector 0, throws ClassCastException, while null passes every cast and reaches the
        // handler as null.
        switch (selector) {
            case 0 -> AddCardFragment.showErrorMessage(fragment, (Integer)value);
            case 1 -> AddCardFragment.onPayPalModelChanged(fragment, (AddCardViewModel.PayPalModel)value);
            case 2 -> AddCardFragment.onCustomPayChanged(fragment, (AddCardViewModel.CustomPayModel)value);
            case 3 -> AddCardFragment.onCardStylesChanged(fragment, (String[])value);
            case 4 -> AddCardFragment.setLoading(fragment, (Boolean)value);
            case 5 -> AddCardFragment.applyCardStyle(fragment, (AddCardViewModel.CardStyle)value);
            case 6 -> AddCardFragment.setSaveEnabled(fragment, (Boolean)value);
            case 7 -> AddCardFragment.setPostCodeText(fragment, (String)value);
            case 8 -> AddCardFragment.setHintColour(fragment, (ColorStateList)value);
            case 9 -> AddCardFragment.setBackgroundColour(fragment, (Integer)value);
            case 10 -> AddCardFragment.setCardVisible(fragment, (Boolean)value);
            case 11 -> AddCardFragment.setSubmitEnabled(fragment, (Boolean)value);
            case 12 -> AddCardFragment.showCountryMap(fragment, (Map)value);
            case 13 -> AddCardFragment.showCountryPair(fragment, (Pair)value);
            case 14 -> AddCardFragment.setCountry(fragment, (CountryEntry)value);
            case 15 -> AddCardFragment.onCloseRequested(fragment, (Unit)value);
            case 16 -> AddCardFragment.setBankItems(fragment, (Map)value);
            case 17 -> AddCardFragment.setAnimating(fragment, (Boolean)value);
            case 18 -> AddCardFragment.applyPostCodeSetup(fragment, (AddCardViewModel.PostCodeSetup)value);
            case 19 -> AddCardFragment.setKeyboardVisible(fragment, (Boolean)value);
            case 20 -> AddCardFragment.setScanEnabled(fragment, (Boolean)value);
            // Reached by 21 and by any selector outside 0 to 20, so a wrong selector feeds its
            // value to a Boolean cast here.
            default -> AddCardFragment.setLoadingState(fragment, (Boolean)value);
        }
    }
}
