// Stand-in for the Bugsee-like Jalvibex SDK (com.jalvibex.library), which the tree holds only in part:
// a network request or response, matched by id.
package com.jalvibex.library.serverapi.data.event;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkEvent extends Event {
    public String id;
    public String type;
    public Object custom;

    public NetworkEvent() {
    }

    public NetworkEvent(NetworkEvent other) {
        timestamp = other.timestamp;
        id = other.id;
        type = other.type;
        custom = other.custom;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject json = super.toJsonObject();
        try {
            json.put("id", id).put("type", type).putOpt("custom", custom);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
