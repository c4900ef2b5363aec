// Stand-in for the Bugsee-like Jalvibex SDK (com.jalvibex.library), which the tree holds only in part:
// the SDK's core, here only the executor its file writers submit to.
package com.jalvibex.library;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LibraryManager {
    private static final LibraryManager INSTANCE = new LibraryManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static LibraryManager getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
