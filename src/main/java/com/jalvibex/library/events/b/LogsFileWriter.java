/*
 * Writer for internal log events. It caps each file at 1000 stored messages and, when exporting,
 * caps the JSON output by message length. It can also report whether any written message looks
 * like an error.
 */
package com.jalvibex.library.events.b;

import com.jalvibex.library.events.a.Filter2;
import com.jalvibex.library.events.a.Listener;
import com.jalvibex.library.serverapi.data.event.InternalLogEvent;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

class LogsFileWriter extends BaseEventFileWriter<InternalLogEvent> {

    public static class ByteLimitFilter implements Filter2<InternalLogEvent> {
        private final int limit;
        private int bytes;

        public ByteLimitFilter(int limit) {
            this.limit = limit;
        }

        /**
         * Counts message characters, not encoded bytes, and the event that crosses the limit still
         * passes. Example: with limit 10, messages of 6, 6 and 3 characters pass the first two and
         * drop the third.
         */
        @Override public InternalLogEvent apply(InternalLogEvent logEvent) {
            if (bytes >= limit) {
                return null;
            }

            if (logEvent != null && logEvent.message != null) {
                bytes += logEvent.message.length();
            }
            return logEvent;
        }

        @Override public boolean isExhausted() { return bytes >= limit; }
    }

    public static class ErrorDetector implements Listener<InternalLogEvent> {
        private boolean errorFound;
        public boolean isErrorFound() {
            return errorFound;
        }

        @Override
        public void accept(InternalLogEvent logEvent) {
            if (logEvent != null && logEvent.message != null) {
                // A fixed locale keeps the match independent of the device locale, and the flag
                // stays set once found. The listener only sees events the filter passed.
                String m = logEvent.message.toLowerCase(Locale.ENGLISH);
                errorFound |= (m.contains("exception") || m.contains("error"));
            }
        }
    }

    private static final String TAG = "d";
    private volatile int messageCount;

    public LogsFileWriter() {
        super(TAG);
    }

    @Override
    public boolean open(String path, Long cutoffTime, boolean overwrite, boolean immediate) {
        messageCount = 0;
        return super.open(path, cutoffTime, overwrite, immediate);
    }

    @Override
    public boolean add(InternalLogEvent event, boolean immediate) {
        // Late events are rejected here without going to pending, even when immediate is true.
        if (!isBeforeCutoff(event)) {
            return false;
        }

        // After 1000 stored messages, the next one is replaced by a copy carrying a notice,
        // leaving the caller's event untouched. All later messages are dropped until open resets
        // the count.
        if (messageCount == 1000) {
            event = new InternalLogEvent(event);
            event.withMessage("Too many internal logs for the fragment.");
        } else if (messageCount > 1000) {
            return false;
        }

        boolean written = super.add(event, immediate);
        if (written) {
            ++messageCount;
        }
        return written;
    }

    public void writeLogs(List<String> fragments, long cutoff, String logsFilePath, Listener<InternalLogEvent> eventListener) throws IOException {
        writeAll(fragments, cutoff, logsFilePath, "logs", 1,
            new ByteLimitFilter(1048576),
            eventListener);
    }
}
