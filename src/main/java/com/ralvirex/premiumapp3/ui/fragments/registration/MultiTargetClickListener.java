/*
 * Routes clicks to one of four static handlers spread over several classes, holding two untyped
 * captured values whose meaning and order depend on the selector. A value of the wrong type
 * surfaces only as ClassCastException when the view is clicked.
 */
package com.ralvirex.premiumapp3.ui.fragments.registration;

import android.view.View;

import com.ralvirex.premiumapp3.databinding.AddCardScreenBinding;
import com.ralvirex.premiumapp3.databinding.ChangePasswordBinding;
import com.ralvirex.premiumapp3.ui.fragments.userprofile.ChangePasswordFragment;
import com.talrono.judokit.android.ui.editcard.adapter.ColorPickerItem;
import com.talrono.judokit.android.ui.editcard.adapter.ColorPickerViewHolder;
import com.talrono.judokit.android.ui.paymentmethods.adapter.model.IdealBankItem;
import com.talrono.judokit.android.ui.paymentmethods.adapter.viewholder.IdealBankItemViewHolder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Forwards clicks to one of several handlers; the meaning of the two captured values depends on the selector.
public final class MultiTargetClickListener implements View.OnClickListener {
    public final int selector;
    public final Object first;
    public final Object second;

    public MultiTargetClickListener(Object first, Object second, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        // Case 0 expects the fragment first and its binding second, while case 1 expects the
        // binding first and the fragment second; case 2 and the default take a Kotlin function
        // first and an item second, and any selector outside 0 to 2 lands in the default.
        switch (selector) {
            case 0 -> AddCardFragment.onSaveClicked((AddCardFragment)first, (AddCardScreenBinding)second, view);
            case 1 -> ChangePasswordFragment.onConfirmClick((ChangePasswordBinding)first, (ChangePasswordFragment)second, view);
            case 2 -> ColorPickerViewHolder.a((Function1)first, (ColorPickerItem)second, view);
            default -> IdealBankItemViewHolder.a((Function2)first, (IdealBankItem)second, view);
        }
    }
}
