/*
 * Binds the views of the add_card_paypal_register layout to typed fields so callers can reach them
 * without lookups. Both inflate overloads inflate the layout and pass the result to bind. bind
 * looks up each required child by ID and builds the instance only when all of them are found.
 * Otherwise it throws, naming the absent ID.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.ralvirex.premiumapp3.ui.controls.PopUpFab;

public final class AddCardPaypalRegisterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout addPayPalCardBackground;
    @NonNull
    public final TextView addPayPalCardDescription;
    @NonNull
    public final Button addPayPalCardSkip;
    @NonNull
    public final TextView addPayPalCardTitle;
    @NonNull
    public final PopUpFab popUpFab;

    @NonNull
    public static AddCardPaypalRegisterBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attaching, so the XML root's layout params are not
        // resolved against any parent.
        return inflate(layoutInflater, null, false);
    }

    
    @NonNull
    public static AddCardPaypalRegisterBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                       @Nullable ViewGroup viewGroup,
                                                       boolean attachToParent) {
        // Always passes false to the inflater and adds the view itself below. When attachToParent
        // is true, viewGroup must be non-null, or addView throws a NullPointerException.
        var view = layoutInflater.inflate(R.layout.add_card_paypal_register, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    
    @NonNull
    public static AddCardPaypalRegisterBinding bind(@NonNull View rootView) {
        int id;
        // The cast assumes the layout root is a ConstraintLayout; any other root type throws a
        // ClassCastException here.
        var constraintLayout = (ConstraintLayout) rootView;

        // id is set before each lookup, so when a lookup returns null it still holds the ID that
        // failed, for the error message below.
        id = R.id.addPayPalCardDescription;
        var addPayPalCardDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (addPayPalCardDescription != null) {
            id = R.id.addPayPalCardSkip;
            var addPayPalCardSkip = (Button) ViewBindings.findChildViewById(rootView, id);
            if (addPayPalCardSkip != null) {
                id = R.id.addPayPalCardTitle;
                var addPayPalCardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (addPayPalCardTitle != null) {
                    id = R.id.pop_up_fab;
                    var popUpFab = (PopUpFab) ViewBindings.findChildViewById(rootView, id);
                    if (popUpFab != null) {
                        // The same root is passed twice, because it serves both as the binding
                        // root and as addPayPalCardBackground.
                        return new AddCardPaypalRegisterBinding(constraintLayout, constraintLayout,
                                addPayPalCardDescription, addPayPalCardSkip, addPayPalCardTitle, popUpFab);
                    }
                }
            }
        }

        // Reached only when a lookup returned null. For example, if addPayPalCardSkip is absent,
        // id is R.id.addPayPalCardSkip and the message names that resource.
        var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private AddCardPaypalRegisterBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ConstraintLayout addPayPalCardBackground,
                                        @NonNull TextView addPayPalCardDescription,
                                        @NonNull Button addPayPalCardSkip,
                                        @NonNull TextView addPayPalCardTitle,
                                        @NonNull PopUpFab popUpFab) {
        this.rootView = rootView;
        this.addPayPalCardBackground = addPayPalCardBackground;
        this.addPayPalCardDescription = addPayPalCardDescription;
        this.addPayPalCardSkip = addPayPalCardSkip;
        this.addPayPalCardTitle = addPayPalCardTitle;
        this.popUpFab = popUpFab;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root ConstraintLayout, the same object as addPayPalCardBackground.
        return rootView;
    }
}
