// Stand-in for the Bugsee-like Jalvibex SDK (com.jalvibex.library), which the tree holds only in part:
// where events read from the fragment files go.
package com.jalvibex.library.events.a;

import java.io.IOException;

public interface Sink<T> {
    void accept(T value) throws IOException;

    boolean isExhausted();
}
