/*
 * Dispatches LiveData values from the flight pickup screen to SelectFlightPickupFragment's static
 * handlers, with one Observer class standing in for twelve observed values. The selector given at
 * construction picks the handler. onChanged casts the emitted object to that handler's type, which
 * may be an Integer, Unit, String, ColorStateList, raw List, FlightDetails or a SelectDate from
 * SelectFlightPickViewModel. It then passes the value along with the fragment.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

import com.ralvirex.premiumapp3.feeddata.FlightDetails;
import com.ralvirex.premiumapp3.viewmodels.SelectFlightPickViewModel;

import java.util.List;

import kotlin.Unit;

public final class SelectFlightPickupObserver implements Observer {
    public final SelectFlightPickupFragment fragment;
    public final int selector;

    public SelectFlightPickupObserver(SelectFlightPickupFragment selectflightpickupfragment, int i) {
        selector = i;
        fragment = selectflightpickupfragment;
    }

    @Override
    public final void onChanged(Object obj) {
        SelectFlightPickupObserver selectflightpickupobserver = this;
        // Several types repeat across branches: Integers at 0, 4 and 5, Units at 1 and 6, Strings
        // at 2 and the default, and Lists at 7 and 9. A selector paired with a source of the same
        // type but the wrong meaning fails no cast and updates the wrong part of the screen.
        switch (selector) {
            case 0:
                SelectFlightPickupFragment.onTopPaddingChanged(selectflightpickupobserver.fragment, (Integer) obj);
                break;
            case 1:
                SelectFlightPickupFragment.onClearData(selectflightpickupobserver.fragment, (Unit) obj);
                break;
            case 2:
                SelectFlightPickupFragment.onDateValueChanged(selectflightpickupobserver.fragment, (String) obj);
                break;
            case 3:
                SelectFlightPickupFragment.onConfirmColourChanged(selectflightpickupobserver.fragment, (ColorStateList) obj);
                break;
            case 4:
                SelectFlightPickupFragment.onConfirmTextColourChanged(selectflightpickupobserver.fragment, (Integer) obj);
                break;
            case 5:
                SelectFlightPickupFragment.onFlightNumberColourChanged(selectflightpickupobserver.fragment, (Integer) obj);
                break;
            case 6:
                SelectFlightPickupFragment.onHideKeyboard(selectflightpickupobserver.fragment, (Unit) obj);
                break;
            // The List casts here and at 9 are raw, so the element types of the airlines or
            // flights are not checked at this point.
            case 7:
                SelectFlightPickupFragment.onAirlinesLoaded(selectflightpickupobserver.fragment, (List) obj);
                break;
            case 8:
                SelectFlightPickupFragment.onFlightDetailsLoaded(selectflightpickupobserver.fragment, (FlightDetails) obj);
                break;
            case 9:
                SelectFlightPickupFragment.onFlightsLoaded(selectflightpickupobserver.fragment, (List) obj);
                break;
            case 10:
                SelectFlightPickupFragment.showDatePicker(selectflightpickupobserver.fragment, (SelectFlightPickViewModel.SelectDate) obj);
                break;
            // Reached by 11 and by any value outside 0 to 10.
            default:
                SelectFlightPickupFragment.forwardResetFlightData(selectflightpickupobserver.fragment, (String) obj);
                break;
        }
    }
}
