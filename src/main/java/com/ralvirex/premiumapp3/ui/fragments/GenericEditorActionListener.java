/*
 * Handles editor actions for several screens through one listener whose target is stored as
 * Object. The constructor selector decides what the target is cast to and which static handler
 * receives it, along with the TextView, action ID and key event. That handler's return value is
 * passed back as the consumed flag.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.view.KeyEvent;
import android.widget.TextView;

import com.ralvirex.premiumapp3.databinding.AddAddressScreenBinding;
import com.ralvirex.premiumapp3.utils.TextWatcherKt;

import kotlin.jvm.functions.Function1;

public final class GenericEditorActionListener implements TextView.OnEditorActionListener {
    public final Object target;
    public final int selector;

    public GenericEditorActionListener(Object obj, int i) {
        selector = i;
        target = obj;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // The target differs by branch: a fragment for 0, 2, 3 and 4, a screen binding for 1, and
        // a Kotlin Function1 for the default. A mismatched selector therefore throws
        // ClassCastException when the first action arrives.
        switch (selector) {
            case 0:
                return AddAddressFragment.onEditorAction((AddAddressFragment) target, textView, i, keyEvent);
            case 1:
                return AddFavouriteAddressFragment.onEditorAction((AddAddressScreenBinding) target, textView, i, keyEvent);
            case 2:
                return AddFavouriteNameFragment.handleEditorAction((AddFavouriteNameFragment) target, textView, i, keyEvent);
            case 3:
                return DriverNoteFragment.onEditorAction((DriverNoteFragment) target, textView, i, keyEvent);
            case 4:
                return EditFavouriteFragment.onEditorAction((EditFavouriteFragment) target, textView, i, keyEvent);
            default:
                return TextWatcherKt.handleEditorAction((Function1) target, textView, i, keyEvent);
        }
    }
}
