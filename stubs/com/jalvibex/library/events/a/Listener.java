// Stand-in for the Bugsee-like Jalvibex SDK (com.jalvibex.library), which the tree holds only in part:
// a listener handed each event that passes a filter chain.
package com.jalvibex.library.events.a;

public interface Listener<T> {
    void accept(T value);
}
