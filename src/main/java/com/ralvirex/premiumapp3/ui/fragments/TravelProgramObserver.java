/*
 * Sends travel-program LiveData emissions to one of two TravelProgramFragment static handlers,
 * chosen by the constructor selector.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import androidx.lifecycle.Observer;

import java.util.List;

public final class TravelProgramObserver implements Observer {
    public final TravelProgramFragment fragment;
    public final int selector;

    public TravelProgramObserver(TravelProgramFragment travelprogramfragment, int i) {
        selector = i;
        fragment = travelprogramfragment;
    }

    @Override
    public final void onChanged(Object obj) {
        TravelProgramObserver travelprogramobserver = this;
        // Selector 0 expects an Integer. Any other value casts the emission to a raw List, so the
        // element types go unchecked here.
        switch (selector) {
            case 0:
                TravelProgramFragment.applyTopPadding(travelprogramobserver.fragment, (Integer) obj);
                break;
            default:
                TravelProgramFragment.bindTravelPrograms(travelprogramobserver.fragment, (List) obj);
                break;
        }
    }
}
