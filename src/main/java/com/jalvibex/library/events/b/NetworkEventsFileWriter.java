/*
 * Writer for network events that also tracks requests still awaiting an answer, under its own
 * lock. onEvent records each Before event by id and drops the id on any other type. writeEvents
 * puts copies of the unanswered requests at the head of the output, then the stored events merged
 * with appendEvents.
 */
package com.jalvibex.library.events.b;

import androidx.annotation.NonNull;

import com.jalvibex.library.events.a.EventMerger;
import com.jalvibex.library.network.data.NetworkEventType;
import com.jalvibex.library.serverapi.data.event.NetworkEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*package*/ class NetworkEventsFileWriter extends BaseEventFileWriter<NetworkEvent> {
    private static final String TAG = "f";
    private final HashMap<String, NetworkEvent> eventsById = new HashMap<>();
    private final Object lock2 = new Object();

    public NetworkEventsFileWriter() {
        super(TAG);
    }

    /**
     * Copies are re-timed so the stored events keep their own timestamps. Example: a Before at 90
     * with no answer yet becomes a copy at 100 for timestamp 100.
     */
    private List<NetworkEvent> collectBefore(long timestamp) {
        final List<NetworkEvent> events = new ArrayList<>();
        synchronized (lock2) {
            for (NetworkEvent e : eventsById.values()) {
                if (e.timestamp < timestamp) {
                    NetworkEvent clone = new NetworkEvent(e);
                    clone.timestamp = timestamp;
                    events.add(clone);
                }
            }
        }
        return events;
    }

    public void onEvent(@NonNull NetworkEvent event) {
        synchronized (lock2) {
            if (event.type.equals(NetworkEventType.Before.toString())) {
                eventsById.put(event.id, event);
            } else {
                eventsById.remove(event.id);
            }
        }
    }

    public void clearPendingRequests() {
        synchronized (lock2) {
            eventsById.clear();
        }
    }

    public void writeEvents(List<String> fragments, long cutoff, String eventsFilePath, List<NetworkEvent> appendEvents) throws IOException {
        // в начало вставляем запросы без ответа, начатые до cutoff, с временем cutoff
        List<NetworkEvent> events = collectBefore(cutoff);

        // The collected copies also pass through the EventMerger.
        writeAll(fragments, cutoff, eventsFilePath, "events", 1, new EventMerger(appendEvents), null, events);
    }
}
