/*
 * Forwards each ValueAnimator frame to one of three static update handlers, picked by an integer
 * fixed at construction, and passes the stored fragment on every call. The fragment is the only
 * state this listener holds; the handler reads progress from the animator itself.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.animation.ValueAnimator;

public final class BottomSheetAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int variant;
    public final BookingDetailsFragment fragment;

    public BottomSheetAnimatorUpdater(BookingDetailsFragment bookingDetailsFragment, int variant) {
        this.variant = variant;
        this.fragment = bookingDetailsFragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // 0 selects onExpandAnimationUpdate and 1 selects onCollapseAnimationUpdate; any other
        // value, 2 or otherwise, goes to onSettleAnimationUpdate.
        switch (this.variant) {
            case 0:
                BookingDetailsFragment$bottomSheetCallback$1.onExpandAnimationUpdate(this.fragment, animation);
                return;
            case 1:
                BookingDetailsFragment$bottomSheetCallback$1.onCollapseAnimationUpdate(this.fragment, animation);
                return;
            default:
                BookingDetailsFragment$bottomSheetCallback$1.onSettleAnimationUpdate(this.fragment, animation);
                return;
        }
    }
}
