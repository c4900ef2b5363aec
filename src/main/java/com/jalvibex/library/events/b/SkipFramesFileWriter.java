/*
 * Writer for skip-frame markers that can return them from fragment files as a list.
 */
package com.jalvibex.library.events.b;

import com.jalvibex.library.data.SkipFrameEvent;
import com.jalvibex.library.events.a.EventCollector;

import java.io.IOException;
import java.util.List;

/*package*/ class SkipFramesFileWriter extends BaseEventFileWriter<SkipFrameEvent> {
    private static final String TAG = "h";
    private SkipFrameEvent lastSkip;

    public SkipFramesFileWriter() {
        super(TAG);
    }

    @Override
    public boolean add(SkipFrameEvent event, boolean immediate) {
        // Synthetic markers are kept only when they switch the type of the previous marker.
        // lastSkip is updated even if the base add then rejects the event.
        if (event.isSynthetic && (lastSkip == null || lastSkip.type == event.type)) {
            return false;
        }

        lastSkip = event;

        return super.add(event, immediate);
    }


    public List<SkipFrameEvent> readSkipFrames(List<String> fragments, long cutoff) throws IOException {
        // Waits for the pending stream close before reading.
        awaitClose(TAG);

        final EventCollector<SkipFrameEvent> events = new EventCollector<>();
        readEvents(fragments, cutoff, events);
        return events.getEvents();
    }
}
