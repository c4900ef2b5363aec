/*
 * Feeds drawer LiveData values into DrawerFragment's static handlers, with one Observer instance
 * per value and the constructor selector choosing among seven handlers. The values range from a
 * padding Integer and a first-name String to a SpannableString version label, a rounded user image
 * and a background Bitmap. Each is cast to its handler's type.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.graphics.Bitmap;
import android.text.SpannableString;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.lifecycle.Observer;

public final class DrawerObserver implements Observer {
    public final DrawerFragment fragment;
    public final int selector;

    public DrawerObserver(DrawerFragment drawerfragment, int i) {
        selector = i;
        fragment = drawerfragment;
    }

    @Override
    public final void onChanged(Object obj) {
        DrawerObserver draweroberver = this;
        // Selectors 0 to 5 each have a case, while 6 and any other value treat the emission as a
        // Bitmap. An emission of a different type than the branch expects throws
        // ClassCastException.
        switch (selector) {
            case 0:
                DrawerFragment.onTopPaddingChanged(draweroberver.fragment, (Integer) obj);
                break;
            case 1:
                DrawerFragment.onFirstNameChanged(draweroberver.fragment, (String) obj);
                break;
            case 2:
                DrawerFragment.onIgoIconVisibilityChanged(draweroberver.fragment, (Boolean) obj);
                break;
            case 3:
                DrawerFragment.onAppVersionChanged(draweroberver.fragment, (SpannableString) obj);
                break;
            case 4:
                DrawerFragment.onLoggedInChanged(draweroberver.fragment, (Boolean) obj);
                break;
            case 5:
                DrawerFragment.onUserImageChanged(draweroberver.fragment, (RoundedBitmapDrawable) obj);
                break;
            default:
                DrawerFragment.onBackgroundImageChanged(draweroberver.fragment, (Bitmap) obj);
                break;
        }
    }
}
