// Stand-in for the Bugsee-like Jalvibex SDK (com.jalvibex.library), which the tree holds only in part:
// the SDK's logging, to Android's log.
package com.jalvibex.library.util;

import android.util.Log;

public final class LogWrapper {
    private LogWrapper() {
    }

    public static void logException(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }
}
