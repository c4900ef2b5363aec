// Stand-in for the Bugsee SDK facade (renamed com.jalvibex.library.Jalvibex). The SDK is never launched: plain no-ops.
package com.jalvibex.library;

import android.view.View;

public final class Jalvibex {
    private Jalvibex() {
    }

    public static void addSecureView(View view) {
    }

    public static boolean setAttribute(String key, Object value) {
        return false;
    }

    public static void setEmail(String email) {
    }

    public static void clearAllAttributes() {
    }
}
