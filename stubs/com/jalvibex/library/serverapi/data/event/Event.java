// Stand-in for the Bugsee-like Jalvibex SDK (com.jalvibex.library), which the tree holds only in part:
// the base of the recorded events (a time stamp, JSON form, Java-serializable for the fragment files).
package com.jalvibex.library.serverapi.data.event;

import com.jalvibex.library.serialization.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public abstract class Event implements JsonSerializable, Serializable {
    public long timestamp;

    @Override
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("timestamp", timestamp);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
