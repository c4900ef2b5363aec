/*
 * Base for sinks that pass each value through an optional filter, then an optional listener.
 * process returns the result, or null when the filter drops it.
 */
package com.jalvibex.library.events.a;

public abstract class FilterChain<T> implements Sink<T>{
    private boolean stopped;
    private Filter2<T> filter;
    private Listener<T> listener;

    public void setFilter(Filter2<T> f) {
        filter = f;
    }

    public void setListener(Listener<T> l) {
        listener = l;
    }

    @Override
    public boolean isExhausted() {
        return stopped;
    }

    public T process(T value) {
        if (filter != null) {
            value = filter.apply(value);
            // Recorded after every filtered value, so isExhausted reflects the filter's state
            // after the latest call.
            stopped = filter.isExhausted();
        }

        if (listener != null && value != null) {
            listener.accept(value);
        }
        return value;
    }
}
