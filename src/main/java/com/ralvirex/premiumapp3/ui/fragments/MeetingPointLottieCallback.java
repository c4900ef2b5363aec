/*
 * Gives a Lottie animation per-frame colour values for a meeting-point pin by asking
 * MeetingPointFragment, so the colours come from the fragment's current state rather than from a
 * fixed value.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

public final class MeetingPointLottieCallback implements SimpleLottieValueCallback {
    public final int variant;
    public final MeetingPointFragment fragment;

    public MeetingPointLottieCallback(MeetingPointFragment meetingPointFragment, int variant) {
        this.variant = variant;
        this.fragment = meetingPointFragment;
    }

    @Override
    public final Object getValue(LottieFrameInfo lottieFrameInfo) {
        // 0 resolves the stroke colour; any other value resolves the fill colour. The frame info
        // is passed on, and the result is returned as the property value.
        switch (this.variant) {
            case 0:
                return MeetingPointFragment.resolvePinStrokeColour(this.fragment, lottieFrameInfo);
            default:
                return MeetingPointFragment.resolvePinFillColour(this.fragment, lottieFrameInfo);
        }
    }
}
