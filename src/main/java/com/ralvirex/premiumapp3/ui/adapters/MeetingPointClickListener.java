/*
 * Click listener shared by two adapters that keeps an adapter and a row position. It forwards
 * clicks, with the view, to either the meeting point handler or the stage adapter's remove-via
 * handler.
 */
package com.ralvirex.premiumapp3.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MeetingPointClickListener implements View.OnClickListener {
    public final int branch;
    public final Object adapter;
    /**
     * The position is captured when the listener is built, so it stays the index given at that
     * time even if rows later shift.
     */
    public final int position;

    public MeetingPointClickListener(RecyclerView.Adapter adapter, int position, int branch) {
        this.branch = branch;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter is cast to match the branch, so branch 0 must be given a MeetingPointAdapter
        // and any other branch a StagesAdapterRecyclerView.
        switch (branch) {
            case 0:
                MeetingPointAdapter.ViewHolder.onMeetingPointClick((MeetingPointAdapter) adapter, position, view);
                break;
            default:
                StagesAdapterRecyclerView.onRemoveViaClick((StagesAdapterRecyclerView) adapter, position, view);
                break;
        }
    }
}
