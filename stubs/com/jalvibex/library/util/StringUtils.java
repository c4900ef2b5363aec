// Stand-in for the Bugsee-like Jalvibex SDK (com.jalvibex.library), which the tree holds only in part:
// string helpers (MessageFormat patterns).
package com.jalvibex.library.util;

import java.text.MessageFormat;
import java.util.Locale;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static String formatWithDefaultLocale(String pattern, Object... args) {
        return new MessageFormat(pattern, Locale.getDefault()).format(args);
    }
}
