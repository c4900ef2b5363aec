/*
 * Routes observed LiveData values to one of five ProfileImageFragment handlers chosen by a fixed
 * selector, casting each value to the handler's type.
 */
package com.ralvirex.premiumapp3.ui.fragments.registration;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

// Forwards observed values to the ProfileImageFragment handler chosen by the selector.
public final class ProfileImageObserver implements Observer {
    public final int selector;
    public final ProfileImageFragment fragment;

    public ProfileImageObserver(ProfileImageFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Cases 1, 2 and 3 all take Integer; the default takes a Bitmap and is reached by 4 and by
        // any other selector, where a null image passes the cast unchanged.
        switch (selector) {
            case 0 -> ProfileImageFragment.applyConfirmColour(fragment, (ColorStateList)value);
            case 1 -> ProfileImageFragment.tintConfirmIcon(fragment, (Integer)value);
            case 2 -> ProfileImageFragment.applyImageTint(fragment, (Integer)value);
            case 3 -> ProfileImageFragment.applyTopPadding(fragment, (Integer)value);
            default -> ProfileImageFragment.showProfileImage(fragment, (Bitmap)value);
        }
    }
}
