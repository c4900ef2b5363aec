/*
 * Binds the views of the are_you_sure layout to typed final fields, so callers can use them
 * without looking each one up. The two inflate methods both end in bind; a caller can also pass
 * bind a view it has already inflated. bind finds each required child by id in a fixed order and
 * builds the binding only if every lookup succeeds. The first view it cannot find stops the search
 * and raises an exception naming that view's resource. The root view is stored twice, as rootView
 * and as areYouSureBackground.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.google.android.material.card.MaterialCardView;

public final class AreYouSureBinding implements ViewBinding {
    @NonNull
    public final FrameLayout areYouSureBackground;
    @NonNull
    public final MaterialCardView areYouSureCancel;
    @NonNull
    public final TextView areYouSureText;
    @NonNull
    public final LinearLayout areYouSureTitleHolder;
    @NonNull
    public final MaterialCardView deleteAccountButton;
    @NonNull
    public final FrameLayout dialog;
    @NonNull
    public final MaterialCardView dialogConfirmDeleteAccount;
    @NonNull
    public final LinearLayout favLoc;
    @NonNull
    public final LinearLayout reasonTextHolder;
    @NonNull
    public final TextView rewardPointsLeft;
    @NonNull
    public final LinearLayout rewards;
    /**
     * Returned by getRoot. bind passes the same root object here and to areYouSureBackground.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView savedLocations;

    /**
     * Private, so bind is the only way to get an instance, and bind calls this only after every
     * lookup has returned a non-null view.
     */
    private AreYouSureBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout areYouSureBackground,
            @NonNull MaterialCardView areYouSureCancel, @NonNull TextView areYouSureText,
            @NonNull LinearLayout areYouSureTitleHolder, @NonNull MaterialCardView deleteAccountButton,
            @NonNull FrameLayout dialog, @NonNull MaterialCardView dialogConfirmDeleteAccount,
            @NonNull LinearLayout favLoc, @NonNull LinearLayout reasonTextHolder,
            @NonNull TextView rewardPointsLeft, @NonNull LinearLayout rewards,
            @NonNull TextView savedLocations) {
        this.rootView = rootView;
        this.areYouSureBackground = areYouSureBackground;
        this.areYouSureCancel = areYouSureCancel;
        this.areYouSureText = areYouSureText;
        this.areYouSureTitleHolder = areYouSureTitleHolder;
        this.deleteAccountButton = deleteAccountButton;
        this.dialog = dialog;
        this.dialogConfirmDeleteAccount = dialogConfirmDeleteAccount;
        this.favLoc = favLoc;
        this.reasonTextHolder = reasonTextHolder;
        this.rewardPointsLeft = rewardPointsLeft;
        this.rewards = rewards;
        this.savedLocations = savedLocations;
    }
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static AreYouSureBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the caller must add getRoot() to a view
        // hierarchy itself.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static AreYouSureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. Attaching, when asked for, is done by hand
        // below, and the views are bound only after that.
        View root = inflater.inflate(R.layout.are_you_sure, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException before any binding happens.
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static AreYouSureBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each break skips the constructor call and falls through to the error
        // below. At that point id still holds the id of the view that was not found.
        missingId: {
            // The root must itself be a FrameLayout, or this cast throws ClassCastException. It
            // becomes the background field without any id lookup.
            FrameLayout areYouSureBackground = (FrameLayout) rootView;
            id = R.id.areYouSureCancel;
            // findChildViewById searches the descendants of rootView for this id and returns null
            // when none matches, which triggers the break.
            MaterialCardView areYouSureCancel = ViewBindings.findChildViewById(rootView, id);
            if (areYouSureCancel == null) {
                break missingId;
            }
            id = R.id.areYouSureText;
            TextView areYouSureText = ViewBindings.findChildViewById(rootView, id);
            if (areYouSureText == null) {
                break missingId;
            }
            id = R.id.areYouSureTitleHolder;
            LinearLayout areYouSureTitleHolder = ViewBindings.findChildViewById(rootView, id);
            if (areYouSureTitleHolder == null) {
                break missingId;
            }
            id = R.id.deleteAccountButton;
            MaterialCardView deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountButton == null) {
                break missingId;
            }
            id = R.id.dialog;
            FrameLayout dialog = ViewBindings.findChildViewById(rootView, id);
            if (dialog == null) {
                break missingId;
            }
            id = R.id.dialogConfirmDeleteAccount;
            MaterialCardView dialogConfirmDeleteAccount = ViewBindings.findChildViewById(rootView, id);
            if (dialogConfirmDeleteAccount == null) {
                break missingId;
            }
            id = R.id.favLoc;
            LinearLayout favLoc = ViewBindings.findChildViewById(rootView, id);
            if (favLoc == null) {
                break missingId;
            }
            id = R.id.reasonTextHolder;
            LinearLayout reasonTextHolder = ViewBindings.findChildViewById(rootView, id);
            if (reasonTextHolder == null) {
                break missingId;
            }
            // The resource id is named reward_points_left, while the field uses the camelCase form
            // rewardPointsLeft.
            id = R.id.reward_points_left;
            TextView rewardPointsLeft = ViewBindings.findChildViewById(rootView, id);
            if (rewardPointsLeft == null) {
                break missingId;
            }
            id = R.id.rewards;
            LinearLayout rewards = ViewBindings.findChildViewById(rootView, id);
            if (rewards == null) {
                break missingId;
            }
            id = R.id.saved_locations;
            TextView savedLocations = ViewBindings.findChildViewById(rootView, id);
            if (savedLocations == null) {
                break missingId;
            }
            // This is reached only if all eleven child lookups succeeded, so every field passed to
            // the constructor is non-null.
            return new AreYouSureBinding((FrameLayout) rootView, areYouSureBackground, areYouSureCancel,
                    areYouSureText, areYouSureTitleHolder, deleteAccountButton, dialog,
                    dialogConfirmDeleteAccount, favLoc, reasonTextHolder, rewardPointsLeft, rewards,
                    savedLocations);
        }
        // Turns the failing id into its full resource name for the message. For example, if favLoc
        // was absent, id equals R.id.favLoc, and the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        // An absent view is reported as NullPointerException, not as a null field, so callers fail
        // here at bind time and not later when they first use the view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
