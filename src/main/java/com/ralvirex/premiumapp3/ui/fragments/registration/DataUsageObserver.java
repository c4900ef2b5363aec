/*
 * Routes observed LiveData values to one of six DataUsageFragment handlers chosen by a fixed
 * selector, casting each to the handler's type.
 */
package com.ralvirex.premiumapp3.ui.fragments.registration;

import android.content.res.ColorStateList;
import android.text.SpannableString;

import androidx.lifecycle.Observer;

// Forwards observed values to the DataUsageFragment handler chosen by the selector.
public final class DataUsageObserver implements Observer {
    public final int selector;
    public final DataUsageFragment fragment;

    public DataUsageObserver(DataUsageFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Cases 0, 1 and 3 all take Integer, so a selector mix-up among them raises no cast error
        // and quietly applies the value to the wrong target; the default covers 5 and any unlisted
        // selector.
        switch (selector) {
            case 0 -> DataUsageFragment.applyTint(fragment, (Integer)value);
            case 1 -> DataUsageFragment.applyBackground(fragment, (Integer)value);
            case 2 -> DataUsageFragment.applyButtonColour(fragment, (ColorStateList)value);
            case 3 -> DataUsageFragment.applyTextColour(fragment, (Integer)value);
            case 4 -> DataUsageFragment.setDescription(fragment, (SpannableString)value);
            default -> DataUsageFragment.setLoading(fragment, (Boolean)value);
        }
    }
}
