// Stand-in for the Bugsee-like Jalvibex SDK (com.jalvibex.library), which the tree holds only in part:
// JSON helpers.
package com.jalvibex.library.serialization;

import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    public static String toJsonString(JSONObject json) {
        return json.toString();
    }
}
