/*
 * Binds the rewards_retry_item layout, a ConstraintLayout root with one Button child, to typed
 * fields. inflate creates the layout and optionally adds it to a parent, then bind finds the
 * button by ID. The root is cast only after that lookup succeeds.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;

public final class RewardsRetryItemBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final Button rewardsRetryItemButton;

    private RewardsRetryItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button rewardsRetryItemButton) {
        this.rootView = rootView;
        this.rewardsRetryItemButton = rewardsRetryItemButton;
    }

    @Override @NonNull public ConstraintLayout getRoot() { return rootView; }

    /**
     * No parent is passed, so the returned root is unattached and has no layout parameters derived
     * from a parent.
     */
    @NonNull public static RewardsRetryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull public static RewardsRetryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rewards_retry_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull public static RewardsRetryItemBinding bind(@NonNull View rootView) {
        int id;
        // A missing button breaks out of this block, and the code after it reports the resource
        // name of rewardsRetryItemButton in a NullPointerException. Otherwise the method returns
        // from inside the block.
        missingId: {
            id = R.id.rewardsRetryItemButton;
            Button rewardsRetryItemButton = ViewBindings.findChildViewById(rootView, id);
            if (rewardsRetryItemButton == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new RewardsRetryItemBinding((ConstraintLayout) rootView, rewardsRetryItemButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
