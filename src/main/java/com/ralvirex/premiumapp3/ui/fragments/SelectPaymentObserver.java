/*
 * Connects payment-selection LiveData to SelectPaymentFragment's static handlers, with the
 * constructor selector choosing one of four and the emitted value cast to that handler's type.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import androidx.lifecycle.Observer;

import com.ralvirex.premiumapp3.viewmodels.SelectPaymentViewModel;

import java.util.ArrayList;

public final class SelectPaymentObserver implements Observer {
    public final SelectPaymentFragment fragment;
    public final int selector;

    public SelectPaymentObserver(SelectPaymentFragment selectpaymentfragment, int i) {
        selector = i;
        fragment = selectpaymentfragment;
    }

    @Override
    public final void onChanged(Object obj) {
        SelectPaymentObserver selectpaymentobserver = this;
        switch (selector) {
            // Selector 0 requires an ArrayList specifically, so a source emitting another List
            // implementation throws ClassCastException. Any value other than 0 to 2 is read as
            // AllowedTypes.
            case 0:
                SelectPaymentFragment.updateCards(selectpaymentobserver.fragment, (ArrayList) obj);
                break;
            case 1:
                SelectPaymentFragment.applyTopPadding(selectpaymentobserver.fragment, (Integer) obj);
                break;
            case 2:
                SelectPaymentFragment.setLoadingVisible(selectpaymentobserver.fragment, (Boolean) obj);
                break;
            default:
                SelectPaymentFragment.applyAllowedTypes(selectpaymentobserver.fragment, (SelectPaymentViewModel.AllowedTypes) obj);
                break;
        }
    }
}
