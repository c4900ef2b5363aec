/*
 * Writer for general events; writeEvents turns the fragment files into a JSON file whose array is
 * named events, at version 1, with no filter or listener.
 */
package com.jalvibex.library.events.b;

import com.jalvibex.library.serverapi.data.event.GeneralEvent;

import java.io.IOException;
import java.util.List;

/*package*/ class EventsFileWriter extends BaseEventFileWriter<GeneralEvent> {
    private static final String TAG = "c";

    public EventsFileWriter() {
        super(TAG);
    }

    public void writeEvents(List<String> fragments, long cutoff, String eventsFilePath) throws IOException {
        writeAll(fragments, cutoff, eventsFilePath, "events", 1);
    }
}
