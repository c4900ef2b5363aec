/*
 * Feeds rate-booking LiveData values into RateBookingFragment's static handlers through one
 * Observer class, with the selector fixed at construction deciding which of eight handlers
 * receives the cast value.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

import com.ralvirex.premiumapp3.viewmodels.RateBookingViewModel;

import kotlin.Unit;

public final class RateBookingObserver implements Observer {
    public final RateBookingFragment fragment;
    public final int selector;

    public RateBookingObserver(RateBookingFragment ratebookingfragment, int i) {
        selector = i;
        fragment = ratebookingfragment;
    }

    @Override
    public final void onChanged(Object obj) {
        RateBookingObserver ratebookingobserver = this;
        // Selectors 1 and 7 both receive Unit events, so swapping them fails no cast and runs the
        // other action. Boolean sources go to 2 or 4, ColorStateList to 5, Integers to 0 or 6, and
        // a Rating to 3. Any value outside 0 to 6 ends in onDismiss.
        switch (selector) {
            case 0:
                RateBookingFragment.applyTopPadding(ratebookingobserver.fragment, (Integer) obj);
                break;
            case 1:
                RateBookingFragment.hideKeyboard(ratebookingobserver.fragment, (Unit) obj);
                break;
            case 2:
                RateBookingFragment.setSubmitEnabled(ratebookingobserver.fragment, (Boolean) obj);
                break;
            case 3:
                RateBookingFragment.showRating(ratebookingobserver.fragment, (RateBookingViewModel.Rating) obj);
                break;
            case 4:
                RateBookingFragment.setProgressVisible(ratebookingobserver.fragment, (Boolean) obj);
                break;
            case 5:
                RateBookingFragment.applySubmitBackground(ratebookingobserver.fragment, (ColorStateList) obj);
                break;
            case 6:
                RateBookingFragment.applyTintColour(ratebookingobserver.fragment, (Integer) obj);
                break;
            default:
                RateBookingFragment.onDismiss(ratebookingobserver.fragment, (Unit) obj);
                break;
        }
    }
}
