/*
 * Holds typed references to the views of the rewards_error_screen layout: two Placeholder views,
 * three images, two text views and a Button. inflate builds the layout, optionally adds it to a
 * parent, and hands it to bind, which resolves all eight children by ID before any instance
 * exists. A missing child stops binding with a NullPointerException that names its resource.
 * Otherwise the root is cast to ConstraintLayout and every field is filled.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;

public final class RewardsErrorScreenBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    /**
     * The Placeholder fields are looked up the same way as the visible views, and bind fails if
     * either one is absent.
     */
    @NonNull public final Placeholder errorGiftEndPh;
    @NonNull public final Placeholder errorGiftTopStartPh;
    @NonNull public final ImageView rewardsErrorGiftImage;
    @NonNull public final ImageView rewardsErrorGiftStars;
    @NonNull public final ImageView rewardsErrorLine;
    @NonNull public final TextView rewardsErrorLoad;
    @NonNull public final TextView rewardsErrorPlease;
    @NonNull public final Button rewardsErrorTryAgain;

    /**
     * The constructor is private, and bind passes only views it has found, so no public field is
     * ever null.
     */
    private RewardsErrorScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull Placeholder errorGiftEndPh, @NonNull Placeholder errorGiftTopStartPh,
            @NonNull ImageView rewardsErrorGiftImage, @NonNull ImageView rewardsErrorGiftStars,
            @NonNull ImageView rewardsErrorLine, @NonNull TextView rewardsErrorLoad,
            @NonNull TextView rewardsErrorPlease, @NonNull Button rewardsErrorTryAgain) {
        this.rootView = rootView;
        this.errorGiftEndPh = errorGiftEndPh;
        this.errorGiftTopStartPh = errorGiftTopStartPh;
        this.rewardsErrorGiftImage = rewardsErrorGiftImage;
        this.rewardsErrorGiftStars = rewardsErrorGiftStars;
        this.rewardsErrorLine = rewardsErrorLine;
        this.rewardsErrorLoad = rewardsErrorLoad;
        this.rewardsErrorPlease = rewardsErrorPlease;
        this.rewardsErrorTryAgain = rewardsErrorTryAgain;
    }

    @Override @NonNull public ConstraintLayout getRoot() { return rootView; }

    /**
     * Behaves the same as inflate(inflater, null, false): there is no parent, so nothing is
     * attached.
     */
    @NonNull public static RewardsErrorScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull public static RewardsErrorScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, supplies layout parameters here, and attaching is done separately
        // below. parent must be non-null when attachToParent is true, since addView is then called
        // on it.
        View root = inflater.inflate(R.layout.rewards_error_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order, so when several views are missing only the first is reported,
     * starting with errorGiftEndPh.
     */
    @NonNull public static RewardsErrorScreenBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and leaves id set to the ID of the lookup
        // that failed.
        missingId: {
            id = R.id.errorGiftEndPh;
            Placeholder errorGiftEndPh = ViewBindings.findChildViewById(rootView, id);
            if (errorGiftEndPh == null) {
                break missingId;
            }
            id = R.id.errorGiftTopStartPh;
            Placeholder errorGiftTopStartPh = ViewBindings.findChildViewById(rootView, id);
            if (errorGiftTopStartPh == null) {
                break missingId;
            }
            id = R.id.rewardsErrorGiftImage;
            ImageView rewardsErrorGiftImage = ViewBindings.findChildViewById(rootView, id);
            if (rewardsErrorGiftImage == null) {
                break missingId;
            }
            id = R.id.rewardsErrorGiftStars;
            ImageView rewardsErrorGiftStars = ViewBindings.findChildViewById(rootView, id);
            if (rewardsErrorGiftStars == null) {
                break missingId;
            }
            id = R.id.rewardsErrorLine;
            ImageView rewardsErrorLine = ViewBindings.findChildViewById(rootView, id);
            if (rewardsErrorLine == null) {
                break missingId;
            }
            id = R.id.rewardsErrorLoad;
            TextView rewardsErrorLoad = ViewBindings.findChildViewById(rootView, id);
            if (rewardsErrorLoad == null) {
                break missingId;
            }
            id = R.id.rewardsErrorPlease;
            TextView rewardsErrorPlease = ViewBindings.findChildViewById(rootView, id);
            if (rewardsErrorPlease == null) {
                break missingId;
            }
            id = R.id.rewardsErrorTryAgain;
            Button rewardsErrorTryAgain = ViewBindings.findChildViewById(rootView, id);
            if (rewardsErrorTryAgain == null) {
                break missingId;
            }
            // The ConstraintLayout cast comes last, after all eight lookups pass. A root of
            // another type throws ClassCastException here.
            return new RewardsErrorScreenBinding((ConstraintLayout) rootView, errorGiftEndPh,
                    errorGiftTopStartPh, rewardsErrorGiftImage, rewardsErrorGiftStars, rewardsErrorLine,
                    rewardsErrorLoad, rewardsErrorPlease, rewardsErrorTryAgain);
        }
        // This is reached only by a break, and it converts the numeric ID to its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
