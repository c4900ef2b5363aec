/*
 * Routes loading-screen LiveData emissions to LoadingFragment's static handlers, with the
 * constructor selector picking one of four and each emission cast to that handler's parameter
 * type.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import androidx.lifecycle.Observer;

import com.ralvirex.premiumapp3.viewmodels.LoadingViewModel;

import kotlin.Unit;

public final class LoadingObserver implements Observer {
    public final LoadingFragment fragment;
    public final int selector;

    public LoadingObserver(LoadingFragment loadingfragment, int i) {
        selector = i;
        fragment = loadingfragment;
    }

    @Override
    public final void onChanged(Object obj) {
        LoadingObserver loadingobserver = this;
        // Selector 0 takes a Unit event with no payload, and 2 takes a ProgressText value from
        // LoadingViewModel. Any value other than 0 to 2 treats the emission as an Integer colour.
        switch (selector) {
            case 0:
                LoadingFragment.onProgressShow(loadingobserver.fragment, (Unit) obj);
                break;
            case 1:
                LoadingFragment.onShowLongSuccessChanged(loadingobserver.fragment, (Boolean) obj);
                break;
            case 2:
                LoadingFragment.onProgressTextChanged(loadingobserver.fragment, (LoadingViewModel.ProgressText) obj);
                break;
            default:
                LoadingFragment.onPrimaryColourChanged(loadingobserver.fragment, (Integer) obj);
                break;
        }
    }
}
