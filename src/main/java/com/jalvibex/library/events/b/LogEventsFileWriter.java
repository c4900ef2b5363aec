/*
 * Writer for log events; writeEvents produces a JSON file with the array named logs and version 1.
 */
package com.jalvibex.library.events.b;

import com.jalvibex.library.events.JalvibexLogLevel;
import com.jalvibex.library.serverapi.data.event.LogEvent;

import java.io.IOException;
import java.util.List;

public class LogEventsFileWriter extends BaseEventFileWriter<LogEvent> {
    private static final String TAG = "e";

    public LogEventsFileWriter() {
        super(TAG);
    }

    /**
     * Always Info, whatever the writer's state.
     */
    public JalvibexLogLevel getLogLevel() {
        return JalvibexLogLevel.Info;
    }

    public void writeEvents(List<String> fragments, long cutoff, String eventsFilePath) throws IOException {
        writeAll(fragments, cutoff, eventsFilePath, "logs", 1);
    }
}
