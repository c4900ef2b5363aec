/*
 * Routes driver note screen LiveData updates to DriverNoteFragment's static handlers, letting one
 * Observer class cover eight observed values. The selector set in the constructor picks the
 * handler, and the emitted object is cast to that handler's parameter type before the call.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class DriverNoteObserver implements Observer {
    public final DriverNoteFragment fragment;
    public final int selector;

    public DriverNoteObserver(DriverNoteFragment drivernotefragment, int i) {
        selector = i;
        fragment = drivernotefragment;
    }

    @Override
    public final void onChanged(Object obj) {
        DriverNoteObserver drivernoteobserver = this;
        // Branches 1 and 6 take Unit events that signal an action rather than carry data. Selector
        // 3 and the default both take Strings, so swapping them would fail no cast and would send
        // each String to the other handler. Any value outside 0 to 6 reaches setDriverNoteText.
        switch (selector) {
            case 0:
                DriverNoteFragment.applyTopPadding(drivernoteobserver.fragment, (Integer) obj);
                break;
            case 1:
                DriverNoteFragment.hideKeyboardOnRequest(drivernoteobserver.fragment, (Unit) obj);
                break;
            case 2:
                DriverNoteFragment.setNoteConfirmEnabled(drivernoteobserver.fragment, (Boolean) obj);
                break;
            case 3:
                DriverNoteFragment.setDriverNoteCountText(drivernoteobserver.fragment, (String) obj);
                break;
            case 4:
                DriverNoteFragment.applyConfirmBackground(drivernoteobserver.fragment, (ColorStateList) obj);
                break;
            case 5:
                DriverNoteFragment.applyConfirmIconColour(drivernoteobserver.fragment, (Integer) obj);
                break;
            case 6:
                DriverNoteFragment.clearNoteFocus(drivernoteobserver.fragment, (Unit) obj);
                break;
            default:
                DriverNoteFragment.setDriverNoteText(drivernoteobserver.fragment, (String) obj);
                break;
        }
    }
}
