/*
 * Supplies per-frame values to a Lottie animation property by delegating to one of five static
 * LoadingFragment colour functions. The fixed colour and the variant are captured at construction
 * and never change, so each instance always uses the same function and base colour.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

public final class LoadingLottieValueCallback implements SimpleLottieValueCallback {
    public final int variant;
    public final int colour;

    public LoadingLottieValueCallback(int colour, int variant) {
        this.variant = variant;
        this.colour = colour;
    }

    @Override
    public final Object getValue(LottieFrameInfo lottieFrameInfo) {
        // The mapping is not in letter order. 0 uses A, 1 uses E, 2 uses C and 3 uses D, and
        // anything else uses B. The helper's result is returned unchanged as the value Lottie
        // applies for that frame.
        switch (this.variant) {
            case 0:
                return LoadingFragment.frameColourA(this.colour, lottieFrameInfo);
            case 1:
                return LoadingFragment.frameColourE(this.colour, lottieFrameInfo);
            case 2:
                return LoadingFragment.frameColourC(this.colour, lottieFrameInfo);
            case 3:
                return LoadingFragment.frameColourD(this.colour, lottieFrameInfo);
            default:
                return LoadingFragment.frameColourB(this.colour, lottieFrameInfo);
        }
    }
}
