/*
 * Binds the reason_to_leave_option layout, whose root is a card holding one text view, to typed
 * fields. Both inflate methods end in bind, which finds the text child or throws a
 * NullPointerException naming its ID.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.google.android.material.card.MaterialCardView;

public final class ReasonToLeaveOptionBinding implements ViewBinding {
    @NonNull private final MaterialCardView rootView;
    @NonNull public final MaterialCardView card;
    @NonNull public final TextView text;

    private ReasonToLeaveOptionBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialCardView card, @NonNull TextView text) {
        this.rootView = rootView;
        this.card = card;
        this.text = text;
    }

    @Override @NonNull public MaterialCardView getRoot() { return rootView; }

    @NonNull public static ReasonToLeaveOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull public static ReasonToLeaveOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.reason_to_leave_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull public static ReasonToLeaveOptionBinding bind(@NonNull View rootView) {
        // card is the root itself, so card and getRoot() return the same view. This cast runs
        // before the lookup, so a root of another type fails with ClassCastException rather than
        // with the missing-ID message.
        MaterialCardView card = (MaterialCardView) rootView;
        int id = R.id.text;
        TextView text = ViewBindings.findChildViewById(rootView, id);
        if (text == null) {
            // With a single lookup no labeled block is needed, and the ID's resource name goes
            // straight into the message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ReasonToLeaveOptionBinding((MaterialCardView) rootView, card, text);
    }
}
