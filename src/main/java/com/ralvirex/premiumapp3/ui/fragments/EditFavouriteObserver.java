/*
 * Connects the edit-favourite screen's LiveData to EditFavouriteFragment's static handlers through
 * one Observer class with nine branches, with the constructor selector deciding which one runs.
 * Each branch casts the emitted object to its handler's type, which may be a raw Pair, a String, a
 * ColorStateList, an Integer or a Boolean.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

import kotlin.Pair;
import kotlin.Unit;

public final class EditFavouriteObserver implements Observer {
    public final EditFavouriteFragment fragment;
    public final int selector;

    public EditFavouriteObserver(EditFavouriteFragment editfavouritefragment, int i) {
        selector = i;
        fragment = editfavouritefragment;
    }

    @Override
    public final void onChanged(Object obj) {
        EditFavouriteObserver editfavouriteobserver = this;
        // Selectors 2, 4 and 5 all take Strings, so pairing the wrong one with a String source
        // fails no cast and silently updates through the wrong handler. The other branches throw
        // ClassCastException on a mismatched type. Any value outside 0 to 7 reaches
        // applySaveEnabled.
        switch (selector) {
            case 0:
                EditFavouriteFragment.applySaveVisibility(editfavouriteobserver.fragment, (Pair) obj);
                break;
            case 1:
                EditFavouriteFragment.applyTopPadding(editfavouriteobserver.fragment, (Integer) obj);
                break;
            case 2:
                EditFavouriteFragment.applyNameText(editfavouriteobserver.fragment, (String) obj);
                break;
            case 3:
                EditFavouriteFragment.hideKeyboard(editfavouriteobserver.fragment, (Unit) obj);
                break;
            case 4:
                EditFavouriteFragment.setNameText(editfavouriteobserver.fragment, (String) obj);
                break;
            case 5:
                EditFavouriteFragment.applyAddressText(editfavouriteobserver.fragment, (String) obj);
                break;
            case 6:
                EditFavouriteFragment.applySaveBackground(editfavouriteobserver.fragment, (ColorStateList) obj);
                break;
            case 7:
                EditFavouriteFragment.applySaveTextColour(editfavouriteobserver.fragment, (Integer) obj);
                break;
            default:
                EditFavouriteFragment.applySaveEnabled(editfavouriteobserver.fragment, (Boolean) obj);
                break;
        }
    }
}
