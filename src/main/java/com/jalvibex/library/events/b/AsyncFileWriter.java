/*
 * Holds the state shared by the event file writers: target path, optional cutoff, an output stream
 * used by executor tasks, and a lock. flushAsync schedules the subclass write on the library
 * executor, and dirty lets one queued write serve every event added before it runs.
 */
package com.jalvibex.library.events.b;

import com.jalvibex.library.LibraryManager;
import com.jalvibex.library.serverapi.data.event.Event;
import com.jalvibex.library.util.LogWrapper;
import com.jalvibex.library.util.ObjectUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.Future;

/*package*/ abstract class AsyncFileWriter {
    public volatile String path;
    public volatile String lastPath;
    public volatile Long cutoffTime;
    public OutputStream stream;
    public final Object lock = new Object();
    public volatile boolean dirty = true;
    public volatile Future future;
    /**
     * Four-byte scratch buffer for a batch length; the mark set at position 0 lets each write
     * reset it before putInt.
     */
    public final ByteBuffer buffer = ByteBuffer.allocate(4);

    public AsyncFileWriter() {
        ((Buffer) buffer).mark();
    }

    public abstract boolean open(String path, Long cutoffTime, boolean overwrite, boolean immediate);
    public abstract void write(String path);
    public abstract void close();

    public void setCutoff(long cutoffTime) {
        this.cutoffTime = cutoffTime;
    }

    public String getPath() {
        return path;
    }

    public void closeStream() {
        if (stream == null) return;

        try { stream.close(); } catch (IOException e) { }
        stream = null;
    }

    public Future<?> flushAsync() {
        // dirty is cleared on submit and set again when the write task takes its snapshot, so
        // while a write is queued for the same path further calls return null.
        if (!dirty && ObjectUtils.equals(this.path, lastPath)) {
            return null;
        }
        lastPath = path;
        final String currentPath = path;
        Future f = LibraryManager.getInstance().getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                write(currentPath);
            }
        });
        dirty = false;
        return f;
    }

    public long getCutoff() {
        return cutoffTime;
    }

    public boolean isBeforeCutoff(Event e) {
        // Inclusive upper bound, and with no cutoff every event is accepted. Example: cutoff 100
        // accepts 100 and rejects 101.
        return cutoffTime == null || e.timestamp <= cutoffTime;
    }

    public void awaitClose(String tag) {
        if (future != null) {
            try {
                future.get();
            } catch (Exception e) {
                LogWrapper.logException(tag, "mCloseFileFuture failed", e);
            }
        }
    }
}
