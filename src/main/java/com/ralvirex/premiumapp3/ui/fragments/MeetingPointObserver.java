/*
 * Lets one Observer class route nine LiveData streams into static MeetingPointFragment handlers.
 * The variant given at construction picks the handler. The streams carry an address, colours for
 * the confirm control, a fade-out trigger for the map, meeting-point instructions, map-move and
 * padding state, a position to scroll to, and a list used for a scroll listener. Because the value
 * arrives untyped, the LiveData each instance observes must emit the type its case casts to.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

import com.ralvirex.premiumapp3.feeddata.AppAddress;
import com.ralvirex.premiumapp3.feeddata.EnhancedPopular;
import com.ralvirex.premiumapp3.viewmodels.MeetingPointViewModel;

import java.util.ArrayList;

import kotlin.Unit;

public final class MeetingPointObserver implements Observer {
    public final int variant;
    public final MeetingPointFragment fragment;

    public MeetingPointObserver(MeetingPointFragment meetingPointFragment, int variant) {
        this.variant = variant;
        this.fragment = meetingPointFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Cases 2 and 7 both cast to Integer, one for a text colour and one for a scroll position,
        // so only the chosen variant tells them apart. Any value from 8 up, or below 0, goes to
        // attachMeetingPointScrollListener.
        switch (this.variant) {
            case 0:
                MeetingPointFragment.handleAppAddress(this.fragment, (AppAddress) value);
                return;
            case 1:
                MeetingPointFragment.applyConfirmBackground(this.fragment, (ColorStateList) value);
                return;
            case 2:
                MeetingPointFragment.applyConfirmTextColour(this.fragment, (Integer) value);
                return;
            case 3:
                // A Unit value carries no data; its arrival is the signal that starts the
                // fade-out.
                MeetingPointFragment.startMapFadeOut(this.fragment, (Unit) value);
                return;
            case 4:
                MeetingPointFragment.showMeetingPointInstructions(this.fragment, (EnhancedPopular.MeetingPoint) value);
                return;
            case 5:
                MeetingPointFragment.handleMapMoveState(this.fragment, (MeetingPointViewModel.MapMoveState) value);
                return;
            case 6:
                MeetingPointFragment.applyPaddingChange(this.fragment, (MeetingPointViewModel.PaddingChange) value);
                return;
            case 7:
                MeetingPointFragment.scrollToMeetingPoint(this.fragment, (Integer) value);
                return;
            default:
                // The cast is to a raw ArrayList, so the element type is not checked here and any
                // mismatch shows up only inside the handler.
                MeetingPointFragment.attachMeetingPointScrollListener(this.fragment, (ArrayList) value);
                return;
        }
    }
}
