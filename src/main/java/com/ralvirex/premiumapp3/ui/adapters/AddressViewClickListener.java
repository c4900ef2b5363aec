/*
 * Click listener for address search rows that keeps the adapter and the row's view holder. By
 * branch, it forwards a click to one of two static favourites handlers on AddressViewHolder: one
 * for the row and one for its icon.
 */
package com.ralvirex.premiumapp3.ui.adapters;

import android.view.View;

public final class AddressViewClickListener implements View.OnClickListener {
    public final int branch;
    public final AddressSearchAdapter adapter;
    public final AddressSearchAdapter.AddressViewHolder holder;

    public AddressViewClickListener(AddressSearchAdapter adapter, AddressSearchAdapter.AddressViewHolder holder, int branch) {
        this.branch = branch;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Only branch 0 means the row; every other value means the icon.
        switch (branch) {
            case 0:
                AddressSearchAdapter.AddressViewHolder.showFavouritesFromRow(adapter, holder, view);
                break;
            default:
                AddressSearchAdapter.AddressViewHolder.showFavouritesFromIcon(adapter, holder, view);
                break;
        }
    }
}
