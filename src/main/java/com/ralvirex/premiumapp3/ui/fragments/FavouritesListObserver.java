/*
 * Dispatches favourites-list LiveData emissions to FavouritesListFragment's static handlers, with
 * the constructor selector choosing one of five and the emitted value cast to that handler's type.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

import java.util.List;

public final class FavouritesListObserver implements Observer {
    public final FavouritesListFragment fragment;
    public final int selector;

    public FavouritesListObserver(FavouritesListFragment favouritelistfragment, int i) {
        selector = i;
        fragment = favouritelistfragment;
    }

    @Override
    public final void onChanged(Object obj) {
        FavouritesListObserver favouritelistobserver = this;
        // Any selector other than 0 to 3 reaches applyAddFavouriteIconTint with an Integer cast.
        switch (selector) {
            case 0:
                FavouritesListFragment.applyTopPadding(favouritelistobserver.fragment, (Integer) obj);
                break;
            // The List cast is raw, so the element type of the favourites is not checked by this
            // cast.
            case 1:
                FavouritesListFragment.updateFavourites(favouritelistobserver.fragment, (List) obj);
                break;
            case 2:
                FavouritesListFragment.initAdapter(favouritelistobserver.fragment, (Boolean) obj);
                break;
            case 3:
                FavouritesListFragment.applyAddFavouriteColour(favouritelistobserver.fragment, (ColorStateList) obj);
                break;
            default:
                FavouritesListFragment.applyAddFavouriteIconTint(favouritelistobserver.fragment, (Integer) obj);
                break;
        }
    }
}
