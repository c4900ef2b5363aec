// Stand-in for PayPal Magnes' collector base (lib.android.paypal.com.magnessdk.BaseCollector): the collector slots,
// the collection switch and the JSON payload a collector's data is sent in: {"id","type","data"}.
package lib.android.paypal.com.magnessdk;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class BaseCollector {
    static boolean collectionMode = true;

    public abstract void initialize(int id, MagnesSettings settings);

    public abstract JSONObject collectData();

    public abstract JSONObject collect(MagnesSettings settings, MagnesSourceHolder holder, CollectorConfig config);

    boolean isCollectionEnabled(MagnesSourceHolder holder, int source, boolean mode, String type, Context context) {
        return mode;
    }

    static boolean useComposedPayload(String type) {
        return false;
    }

    static boolean useComposedPayloadFor(MagnesSourceHolder holder, String type) {
        return false;
    }

    static JSONObject buildPayload(String id, JSONArray data, String type) throws JSONException {
        return new JSONObject().put("id", id).put("type", type).put("data", data);
    }

    static JSONObject buildComposedPayload(String id, JSONArray data, String type) throws JSONException {
        return new JSONObject().put("composed", new JSONArray().put(buildPayload(id, data, type)));
    }
}
