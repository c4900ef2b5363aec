/*
 * Adapts LiveData updates for AddAccountFragment to its static handlers, letting one Observer
 * class stand in for six different observed values. The selector chosen at construction decides
 * which handler gets the emitted value and what type the value is cast to before the call.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class AddAccountObserver implements Observer {
    public final AddAccountFragment fragment;
    public final int selector;

    public AddAccountObserver(AddAccountFragment addaccountfragment, int i) {
        selector = i;
        fragment = addaccountfragment;
    }

    @Override
    public final void onChanged(Object obj) {
        AddAccountObserver addaccountobserver = this;
        // Cases 0 to 4 and the default each cast obj to the type their handler takes. A value of
        // another type throws ClassCastException here, while null passes every cast unchanged. Any
        // selector above 4 or below 0 reaches tintConfirmIcon.
        switch (selector) {
            case 0:
                AddAccountFragment.setConfirmEnabled(addaccountobserver.fragment, (Boolean) obj);
                break;
            case 1:
                AddAccountFragment.setTopPadding(addaccountobserver.fragment, (Integer) obj);
                break;
            case 2:
                AddAccountFragment.hideKeyboard(addaccountobserver.fragment, (Unit) obj);
                break;
            case 3:
                AddAccountFragment.applyHideToast(addaccountobserver.fragment, (Boolean) obj);
                break;
            case 4:
                AddAccountFragment.setConfirmButtonColour(addaccountobserver.fragment, (ColorStateList) obj);
                break;
            default:
                AddAccountFragment.tintConfirmIcon(addaccountobserver.fragment, (Integer) obj);
                break;
        }
    }
}
