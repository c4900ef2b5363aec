/*
 * Click listener for favourite address rows that holds a Kotlin two-argument function and the
 * row's FavouriteAddress. By branch, it passes both, with the clicked view, to either the address
 * handler or the options handler on FavouritesListRecyclerAdapter.ViewHolder.
 */
package com.ralvirex.premiumapp3.ui.adapters;

import android.view.View;

import com.ralvirex.premiumapp3.feeddata.FavouriteAddress;

import kotlin.jvm.functions.Function2;

public final class FavouriteAddressClickListener implements View.OnClickListener {
    public final Function2 function;
    public final FavouriteAddress address;
    public final int branch;

    public FavouriteAddressClickListener(Function2 function, FavouriteAddress address, int branch) {
        this.branch = branch;
        this.function = function;
        this.address = address;
    }

    @Override
    public void onClick(View view) {
        // Only 0 selects onAddressClick; any other branch selects onOptionsClick.
        switch (branch) {
            case 0:
                FavouritesListRecyclerAdapter.ViewHolder.onAddressClick(function, address, view);
                break;
            default:
                FavouritesListRecyclerAdapter.ViewHolder.onOptionsClick(function, address, view);
                break;
        }
    }
}
