/*
 * Dispatches LiveData values to AddViaFragment's static handlers through a single Observer class,
 * with the selector given at construction choosing which of seven handlers runs. Each branch casts
 * the emitted object to the type its handler expects before the call.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

import com.ralvirex.premiumapp3.ui.adapters.StagesAdapterRecyclerView;

import kotlin.Pair;
import kotlin.Unit;

public final class AddViaObserver implements Observer {
    public final AddViaFragment fragment;
    public final int selector;

    public AddViaObserver(AddViaFragment addviafragment, int i) {
        selector = i;
        fragment = addviafragment;
    }

    @Override
    public final void onChanged(Object obj) {
        AddViaObserver addviaobserver = this;
        // Selectors 0 to 5 have their own case, and any other value runs applyIconTint with an
        // Integer cast.
        switch (selector) {
            case 0:
                AddViaFragment.applyTopPadding(addviaobserver.fragment, (Integer) obj);
                break;
            case 1:
                AddViaFragment.hideKeyboard(addviaobserver.fragment, (Unit) obj);
                break;
            // The Pair cast is raw, so only the Pair type itself is checked here, not its
            // component types.
            case 2:
                AddViaFragment.showStageEditor(addviaobserver.fragment, (Pair) obj);
                break;
            case 3:
                AddViaFragment.bindStage(addviaobserver.fragment, (StagesAdapterRecyclerView.StageViewHolder) obj);
                break;
            case 4:
                AddViaFragment.setAddEnabled(addviaobserver.fragment, (Boolean) obj);
                break;
            case 5:
                AddViaFragment.applyAddButtonColour(addviaobserver.fragment, (ColorStateList) obj);
                break;
            default:
                AddViaFragment.applyIconTint(addviaobserver.fragment, (Integer) obj);
                break;
        }
    }
}
