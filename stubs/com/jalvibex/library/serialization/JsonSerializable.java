// Stand-in for the Bugsee-like Jalvibex SDK (com.jalvibex.library), which the tree holds only in part:
// what can be written as JSON.
package com.jalvibex.library.serialization;

import org.json.JSONObject;

public interface JsonSerializable {
    JSONObject toJsonObject();
}
