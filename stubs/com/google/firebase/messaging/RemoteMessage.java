// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.RemoteMessage (not served):
// a push message whose data is the string extras of the intent that delivered it.
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
    }

    public Map<String, String> getData() { return Collections.unmodifiableMap(data); }
}
