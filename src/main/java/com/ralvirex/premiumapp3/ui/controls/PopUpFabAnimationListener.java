/*
 * ValueAnimator update listener for the PopUpFab menu that holds the view binding. On each frame
 * it hands the animator to one of six static frame updaters: a show and a hide for each of three
 * option frames.
 */
package com.ralvirex.premiumapp3.ui.controls;

import android.animation.ValueAnimator;

import com.ralvirex.premiumapp3.databinding.PopUpFabBinding;

public final class PopUpFabAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int branch;
    public final PopUpFabBinding binding;

    public PopUpFabAnimationListener(PopUpFabBinding binding, int branch) {
        this.branch = branch;
        this.binding = binding;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Branches 0 to 2 are the show updates and 3 to 5 the hide updates, in the same frame
        // order. Values above 5 or below 0 act as 5.
        switch (branch) {
            case 0:
                PopUpFab.updateShowCardFrame(binding, valueAnimator);
                break;
            case 1:
                PopUpFab.updateShowAccountFrame(binding, valueAnimator);
                break;
            case 2:
                PopUpFab.updateShowPayPalFrame(binding, valueAnimator);
                break;
            case 3:
                PopUpFab.updateHideCardFrame(binding, valueAnimator);
                break;
            case 4:
                PopUpFab.updateHideAccountFrame(binding, valueAnimator);
                break;
            default:
                PopUpFab.updateHidePayPalFrame(binding, valueAnimator);
                break;
        }
    }
}
