/*
 * Binds the rewards_progress_item layout, a LinearLayout root with one PromoProgressBar child, to
 * typed fields. Both inflate methods end in bind, which finds the progress child by ID or throws a
 * NullPointerException naming it. The root is cast only once that lookup succeeds.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.ralvirex.premiumapp3.ui.controls.PromoProgressBar;

public final class RewardsProgressItemBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final PromoProgressBar progress;

    private RewardsProgressItemBinding(@NonNull LinearLayout rootView,
            @NonNull PromoProgressBar progress) {
        this.rootView = rootView;
        this.progress = progress;
    }

    @Override @NonNull public LinearLayout getRoot() { return rootView; }

    @NonNull public static RewardsProgressItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is then called on it.
     * With false, parent only shapes the inflated root's layout parameters.
     */
    @NonNull public static RewardsProgressItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rewards_progress_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull public static RewardsProgressItemBinding bind(@NonNull View rootView) {
        int id;
        // Uses the same labeled-block pattern as the larger bindings, but with a single lookup. A
        // null result breaks to the error path with id set to R.id.progress.
        missingId: {
            id = R.id.progress;
            PromoProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            return new RewardsProgressItemBinding((LinearLayout) rootView, progress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
