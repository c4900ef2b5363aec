/*
 * Lifecycle observer for TermsUpdateDialogFragment that, by branch, treats each emitted value
 * either as the description text or as a save-profile state. It passes the value to the matching
 * static handler on the fragment.
 */
package com.ralvirex.premiumapp3.ui.dialogs;

import android.text.SpannableString;

import androidx.lifecycle.Observer;

import com.ralvirex.premiumapp3.viewmodels.dialogs.TermsUpdateDialogViewModel;

public final class TermsUpdateObserver implements Observer {
    public final int branch;
    public final TermsUpdateDialogFragment fragment;

    public TermsUpdateObserver(TermsUpdateDialogFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        // The value is cast without a check, so the observer must be attached to a source emitting
        // SpannableString for branch 0 and SaveProfileState otherwise.
        switch (branch) {
            case 0:
                TermsUpdateDialogFragment.setDescriptionText(fragment, (SpannableString) o);
                break;
            default:
                TermsUpdateDialogFragment.onSaveProfileStateChanged(fragment, (TermsUpdateDialogViewModel.SaveProfileState) o);
                break;
        }
    }
}
