/*
 * Wraps the inflated reason_for_leaving layout in an object that holds a typed reference to each
 * of its views, so callers reach them without repeated lookups. Callers either inflate the layout
 * through one of the two inflate methods, which both end in bind, or pass an already inflated view
 * straight to bind. bind looks up every required child by ID in a fixed order and builds the
 * binding only when all of them are found. The first absent child aborts binding with a
 * NullPointerException naming that ID.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

public final class ReasonForLeavingBinding implements ViewBinding {
    /**
     * This is the same object as reasonBackground, because bind casts the one root view for both
     * fields.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final MaterialCardView cardOther;
    @NonNull public final ImageView downArrow;
    @NonNull public final FlexboxLayout options;
    @NonNull public final MaterialCardView otherReason;
    @NonNull public final EditText otherReasonText;
    @NonNull public final LinearLayout reasonBackground;
    @NonNull public final MaterialCardView reasonCancel;
    @NonNull public final MaterialCardView reasonDeleteAccount;
    @NonNull public final TextView reasonText;
    @NonNull public final TextView reasonTitle;
    @NonNull public final TextView text;

    /**
     * The constructor is private, so bind is the only way to build an instance. bind passes only
     * views it has found, which keeps every public field non-null.
     */
    private ReasonForLeavingBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cardOther,
            @NonNull ImageView downArrow, @NonNull FlexboxLayout options, @NonNull MaterialCardView otherReason,
            @NonNull EditText otherReasonText, @NonNull LinearLayout reasonBackground,
            @NonNull MaterialCardView reasonCancel, @NonNull MaterialCardView reasonDeleteAccount,
            @NonNull TextView reasonText, @NonNull TextView reasonTitle, @NonNull TextView text) {
        this.rootView = rootView;
        this.cardOther = cardOther;
        this.downArrow = downArrow;
        this.options = options;
        this.otherReason = otherReason;
        this.otherReasonText = otherReasonText;
        this.reasonBackground = reasonBackground;
        this.reasonCancel = reasonCancel;
        this.reasonDeleteAccount = reasonDeleteAccount;
        this.reasonText = reasonText;
        this.reasonTitle = reasonTitle;
        this.text = text;
    }

    @Override @NonNull public LinearLayout getRoot() { return rootView; }

    /**
     * Inflates without a parent, so the root takes no layout parameters from a container and is
     * not attached to one.
     */
    @NonNull public static ReasonForLeavingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull public static ReasonForLeavingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout parameters for that parent
        // while leaving attachment to the addView call below. parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.reason_for_leaving, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the views in declaration order. For a layout lacking both down_arrow and reasonText,
     * the exception names down_arrow, the first missing one met.
     */
    @NonNull public static ReasonForLeavingBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the ID that
        // failed, so the code after the block can report it.
        missingId: {
            id = R.id.cardOther;
            MaterialCardView cardOther = ViewBindings.findChildViewById(rootView, id);
            if (cardOther == null) {
                break missingId;
            }
            id = R.id.down_arrow;
            ImageView downArrow = ViewBindings.findChildViewById(rootView, id);
            if (downArrow == null) {
                break missingId;
            }
            id = R.id.options;
            FlexboxLayout options = ViewBindings.findChildViewById(rootView, id);
            if (options == null) {
                break missingId;
            }
            id = R.id.otherReason;
            MaterialCardView otherReason = ViewBindings.findChildViewById(rootView, id);
            if (otherReason == null) {
                break missingId;
            }
            id = R.id.otherReasonText;
            EditText otherReasonText = ViewBindings.findChildViewById(rootView, id);
            if (otherReasonText == null) {
                break missingId;
            }
            // reasonBackground needs no lookup because it is the root itself. The cast throws
            // ClassCastException if the root is not a LinearLayout, but only after the five
            // lookups above have succeeded.
            LinearLayout reasonBackground = (LinearLayout) rootView;
            id = R.id.reasonCancel;
            MaterialCardView reasonCancel = ViewBindings.findChildViewById(rootView, id);
            if (reasonCancel == null) {
                break missingId;
            }
            id = R.id.reasonDeleteAccount;
            MaterialCardView reasonDeleteAccount = ViewBindings.findChildViewById(rootView, id);
            if (reasonDeleteAccount == null) {
                break missingId;
            }
            id = R.id.reasonText;
            TextView reasonText = ViewBindings.findChildViewById(rootView, id);
            if (reasonText == null) {
                break missingId;
            }
            id = R.id.reasonTitle;
            TextView reasonTitle = ViewBindings.findChildViewById(rootView, id);
            if (reasonTitle == null) {
                break missingId;
            }
            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            return new ReasonForLeavingBinding((LinearLayout) rootView, cardOther, downArrow, options,
                    otherReason, otherReasonText, reasonBackground, reasonCancel, reasonDeleteAccount,
                    reasonText, reasonTitle, text);
        }
        // This is reached only from a break. getResourceName turns the numeric ID into a readable
        // name of the form package:id/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
