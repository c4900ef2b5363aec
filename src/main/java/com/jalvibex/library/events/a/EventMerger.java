/*
 * Swaps an incoming network event for a matching event from a supplied list. Events are indexed by
 * id once at construction. Each input whose id and type match an entry with a non-null custom
 * field is replaced by that entry, stamped with the input's timestamp.
 */
package com.jalvibex.library.events.a;

import com.jalvibex.library.serverapi.data.event.NetworkEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventMerger implements Filter2<NetworkEvent> {
    private final HashMap<String, List<NetworkEvent>> eventsById;

    /**
     * A null list leaves the index empty, so every input passes through unchanged; several events
     * may share one id.
     */
    public EventMerger(List<NetworkEvent> appendEvents) {
        eventsById = new HashMap<>();
        if (appendEvents != null) {
            for (NetworkEvent e : appendEvents) {
                List<NetworkEvent> events = eventsById.get(e.id);
                if (events == null) {
                    events = new ArrayList<>();
                }
                events.add(e);
                eventsById.put(e.id, events);
            }
        }
    }

    @Override
    public NetworkEvent apply(NetworkEvent inputValue) {
        List<NetworkEvent> events = eventsById.get(inputValue.id);
        if (events == null) {
            return inputValue;
        }

        // Only the first matching entry in list order is used. That entry is modified and returned
        // itself, so a later input with the same id and type gets the same object again with a new
        // timestamp.
        for (NetworkEvent e : events) {
            if (e != null && e.custom != null && inputValue.type.equals(e.type)) {
                // replace timestamp in events with timestamp from the input event
                e.timestamp = inputValue.timestamp;
                return e;
            }
        }

        return inputValue;
    }

    @Override
    public boolean isExhausted() {
        return false;
    }
}
