/*
 * Runs each event through the inherited filter and listener and keeps the non-null results in
 * arrival order, so it can be filled as a sink and then read as a list.
 */
package com.jalvibex.library.events.a;

import com.jalvibex.library.serverapi.data.event.Event;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EventCollector<T extends Event> extends FilterChain<T> {
    private final List<T> events;

    public EventCollector() {
        this.events = new ArrayList<>();
    }

    public void add(T event) {
        T newEvent = process(event);
        if (newEvent == null) {
            return;
        }

        events.add(newEvent);
    }

    @Override
    public void accept(T event) throws IOException {
        add(event);
    }

    /**
     * Returns the backing list itself, so events added later appear in it.
     */
    public List<T> getEvents() {
        return events;
    }
}
