/*
 * Buffers events under the shared lock and has executor tasks append them to a fragment file as
 * batches: a four-byte big-endian size, then a Java-serialized ArrayList. readEvents decodes such
 * batches and feeds events at or after a cutoff to a Sink, and writeAll wraps that output in a
 * JSON file. Immediate events that arrive while closed or past the cutoff wait in pending and are
 * replayed into the next file opened.
 */
package com.jalvibex.library.events.b;

import com.jalvibex.library.LibraryManager;
import com.jalvibex.library.events.a.Filter2;
import com.jalvibex.library.events.a.JsonWriter;
import com.jalvibex.library.events.a.Listener;
import com.jalvibex.library.events.a.Sink;
import com.jalvibex.library.serverapi.data.event.Event;
import com.jalvibex.library.util.FileUtils;
import com.jalvibex.library.util.IoUtils;
import com.jalvibex.library.util.LogWrapper;
import com.jalvibex.library.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.SerializationUtils;

/*package*/ abstract class BaseEventFileWriter<T extends Event> extends AsyncFileWriter {
    private final ArrayList<T> buffer2 = new ArrayList<>();
    private final ArrayList<T> pending = new ArrayList<>();
    private ArrayList<T> pendingBatch;
    private String tag;
    private Future<?> submitFuture;

    public BaseEventFileWriter(String tag) {
        this.tag = tag;
    }

    private ArrayList<T> currentBuffer() {
        if (pendingBatch == null) {
            return buffer2;
        } else {
            return pendingBatch;
        }
    }

    @Override
    public boolean open(String path, Long cutoffTime, boolean overwrite, boolean immediate) {
        // The stored cutoff is cleared rather than set from the argument, so the new file accepts
        // all events until setCutoff is called. The argument only re-times pending events.
        this.cutoffTime = null;
        synchronized (lock) {
            if (!overwrite && !StringUtils.isNullOrEmpty(this.path)) {
                return false;
            }

            close();
            this.path = path;

            // Pending events get the new timestamp and are deduplicated through a HashSet, which
            // relies on the events' equals and hashCode and loses their order.
            if (!pending.isEmpty()) {
                if (cutoffTime != null) {
                    for (T e : pending) {
                        e.timestamp = cutoffTime;
                    }
                }
                HashSet<T> set = new HashSet<>(pending);
                ArrayList<T> toProcess = new ArrayList<>(set);

                addAll(toProcess);
                pending.clear();
            }

            return true;
        }
    }

    @Override
    public void close() {
        synchronized (lock) {
            if (path == null) return;

            // Swap buffers so that we can write buffer to file
            // using background thread.

            if (buffer2.size() > 0) {
                // The next write call takes pendingBatch before buffer2, leaving buffer2 free for
                // events of the next file.
                pendingBatch = new ArrayList<>(buffer2);
                buffer2.clear();
            }

            future = LibraryManager.getInstance().getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    closeStream();
                }
            });

            path = null;
        }
    }

    /**
     * Waits at most five seconds for the latest flush task. Timeouts and failures are logged, and
     * the future is dropped either way.
     */
    public void awaitSubmit() {
        if (submitFuture != null) {
            try {
                if (!submitFuture.isDone()) {
                    submitFuture.get(5, TimeUnit.SECONDS);
                }
            } catch (Exception e) {
                LogWrapper.logException(tag, "waitForSubmitCompletion failed", e);
            } finally {
                submitFuture = null;
            }
        }
    }

    @Override
    public void write(String path) {
        try {
            // The path argument is used only to open a stream; once a stream is open, batches go
            // to it until closeStream runs.
            if (stream == null) {
                File f = new File(path);
                // If the file cannot be prepared, nothing is taken from the buffer, so the events
                // wait for a later write.
                if (!FileUtils.prepareFile(f, true)) {
                    return;
                }

                stream = new BufferedOutputStream(new FileOutputStream(f));
            }

            ArrayList<T> toSerialize;

            // Only the snapshot is taken under the lock; serialization and file I/O happen outside
            // it. Setting dirty lets the next flushAsync schedule a new write.
            synchronized (lock) {
                // take a snapshot of buffer
                ArrayList<T> list = currentBuffer();
                toSerialize = new ArrayList<>(list);

                list.clear();
                pendingBatch = null;
                dirty = true;
            }

            // The reset returns the scratch buffer to its mark at position 0; without it the
            // second batch's putInt would overflow the four bytes.
            byte[] bytes = SerializationUtils.serialize(toSerialize);
            ((Buffer) buffer).reset();
            buffer.putInt(bytes.length);

            stream.write(buffer.array());
            stream.write(bytes);
            stream.flush();
        } catch (Exception e) {
            LogWrapper.logException(tag, "Couldn't write events to file [" + path + "]", e);
        } catch (OutOfMemoryError e) {
            LogWrapper.logException(tag, "Couldn't write events to file [" + path + "]", e);
        }
    }

    /**
     * Events are added without immediate, so those past the cutoff are dropped, not queued. One
     * flush covers the whole list, and only if at least one event was accepted.
     */
    public void addAll(List<T> events) {
        synchronized (lock) {
            if (path == null) {
                return;
            }

            boolean cloned = false;
            for (T e : events) {
                cloned |= add(e, false);
            }

            if (!cloned) {
                return;
            }

            submitFuture = flushAsync();
        }
    }

    /**
     * Called with the lock held by addAll and addEvent, and overridden by subclasses to filter
     * further. Returns true only when the event was buffered.
     */
    public boolean add(T event, boolean immediate) {
        if (!isBeforeCutoff(event)) {
            if (immediate) {
                pending.add(event);
            }
            return false;
        }

        buffer2.add(event);
        return true;
    }

    /**
     * Returns true when the event was buffered or queued, false when it was dropped. Example: with
     * cutoff 100, an immediate event at 150 goes to pending and returns true; a later open with
     * cutoff 200 re-times it to 200 and writes it.
     */
    public boolean addEvent(T event, boolean immediate) {
        synchronized (lock) {
            if (path == null) {
                if (immediate) {
                    pending.add(event);
                }
                return immediate;
            }

            if (!add(event, immediate)) {
                return immediate;
            }

            submitFuture = flushAsync();
            return true;
        }
    }

    public void writeAll(List<String> fragments, long cutoff, String eventsFilePath, String arrayName, int version,
                         Filter2<T> filter, Listener<T> eventListener) throws IOException {
        writeAll(fragments, cutoff, eventsFilePath, arrayName, version, filter, eventListener, null);
    }

    public void writeAll(List<String> fragments, long cutoff, String eventsFilePath, String arrayName, int version,
                                Filter2<T> filter, Listener<T> eventListener, List<T> dump) throws IOException  {
        // The quoted braces are literal, so with arrayName events and version 1 the file reads
        // {"events":[...],"version":1}, and JsonWriter supplies the commas in between.
        final String json = StringUtils.formatWithDefaultLocale("\'{\'\"{0}\":[", arrayName);
        final String footer = StringUtils.formatWithDefaultLocale("],\"version\":{0}\'}\'", String.valueOf(version));

        FileUtils.preparePath(eventsFilePath);
        BufferedWriter fw = new BufferedWriter(new FileWriter(eventsFilePath));
        try {
            fw.append(json);
            JsonWriter<T> writer = new JsonWriter<>(fw);
            writer.setFilter(filter);
            writer.setListener(eventListener);

            // Dump events come first and pass through the same filter and listener, but not
            // through the cutoff check that readEvents applies.
            if (dump != null) {
                for (T e : dump) {
                    writer.write(e);
                }
            }

            readEvents(fragments, cutoff, writer);

            fw.append(footer);
        } finally {
            IoUtils.flushAndCloseSilently(fw);
        }
    }

    public void writeAll(List<String> fragments, long cutoff, String eventsFilePath, String arrayName, int version) throws IOException {
        writeAll(fragments, cutoff, eventsFilePath, arrayName, version, null, null);
    }

    public void readEvents(List<String> fragments, long cutoff, Sink<T> sink) throws IOException {
        byte[] bytes = null;
        BufferedInputStream fr = null;
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);

        for (int i = 0; i < fragments.size(); ++i) {
            // Exhaustion is checked only between fragments, so a fragment already being read is
            // finished even after the sink reports it is done.
            if (sink.isExhausted()) {
                return;
            }

            File f = new File(fragments.get(i));
            if (!f.exists()) {
                continue;
            }

            try {
                fr = new BufferedInputStream(new FileInputStream(fragments.get(i)));
                while (fr.read(byteBuffer.array()) == 4) {
                    IntBuffer ib = byteBuffer.asIntBuffer();
                    int size = ib.get(0);

                    // A non-positive size marks a damaged fragment, so the rest of that file is
                    // skipped.
                    if (size <= 0) {
                        LogWrapper.logWarning(tag, "Broken events file: [" + fragments.get(i) + "]. Part bytes count is " + size);
                        break;
                    }

                    // The array is reused and grown to 1.5 times the needed size. Example: a
                    // 1000-byte batch allocates 1500 bytes, so a later 1200-byte batch reuses the
                    // array.
                    if (bytes == null || bytes.length < size) {
                        bytes = new byte[size * 3 / 2];
                    }

                    int actual = fr.read(bytes, 0, size);
                    if (actual < size) {
                        LogWrapper.logWarning(tag, "Broken events file: [" + fragments.get(i) + "]");
                        break;
                    }

                    // Bytes left over from a larger earlier batch may follow the object, but only
                    // one object is deserialized, so they are ignored.
                    ArrayList<T> events = (ArrayList<T>)SerializationUtils.deserialize(bytes);
                    for (T e : events) {
                        // Lower bound, inclusive: with cutoff 100, an event at 100 is passed and
                        // one at 99 is skipped.
                        if (e.timestamp >= cutoff) {
                            sink.accept(e);
                        }
                    }
                }
            } finally {
                if (fr != null) {
                    try { fr.close(); } catch (IOException e) { }
                }
            }
        }
    }
}
