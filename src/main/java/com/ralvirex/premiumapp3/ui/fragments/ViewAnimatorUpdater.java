/*
 * Forwards each ValueAnimator frame for a single view to one of three static update functions,
 * chosen by the variant at construction. This lets one listener class serve a fragment
 * translation, a general utility animation and a colour-picker holder.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.animation.ValueAnimator;
import android.view.View;

import com.ralvirex.premiumapp3.utils.AnimationUtility;
import com.talrono.judokit.android.ui.editcard.adapter.ColorPickerViewHolder;

public final class ViewAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int variant;
    public final View view;

    public ViewAnimatorUpdater(View view, int variant) {
        this.variant = variant;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // 0 applies the ApplyRewardFragment in-translation and 1 delegates to AnimationUtility.
        // Any other value calls ColorPickerViewHolder.b with the same view and animator.
        switch (this.variant) {
            case 0:
                ApplyRewardFragment.updateScreenInTranslation(this.view, valueAnimator);
                return;
            case 1:
                AnimationUtility.onViewAnimationUpdate(this.view, valueAnimator);
                return;
            default:
                ColorPickerViewHolder.b(this.view, valueAnimator);
                return;
        }
    }
}
