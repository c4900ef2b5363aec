// Stand-in for the Bugsee-like Jalvibex SDK (com.jalvibex.library), which the tree holds only in part:
// stream helpers.
package com.jalvibex.library.util;

import java.io.IOException;
import java.io.Writer;

public final class IoUtils {
    private IoUtils() {
    }

    public static void flushAndCloseSilently(Writer writer) {
        try {
            writer.flush();
            writer.close();
        } catch (IOException ignored) {
        }
    }
}
