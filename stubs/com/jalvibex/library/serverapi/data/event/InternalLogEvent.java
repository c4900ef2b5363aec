// Stand-in for the Bugsee-like Jalvibex SDK (com.jalvibex.library), which the tree holds only in part:
// a log line of the SDK itself.
package com.jalvibex.library.serverapi.data.event;

import org.json.JSONException;
import org.json.JSONObject;

public class InternalLogEvent extends Event {
    public String message;

    public InternalLogEvent() {
    }

    public InternalLogEvent(InternalLogEvent other) {
        timestamp = other.timestamp;
        message = other.message;
    }

    public InternalLogEvent withMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject json = super.toJsonObject();
        try {
            json.put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
