// Stand-in for PayPal Magnes' payload sender (lib.android.paypal.com.magnessdk.network.NetworkSender): POSTs a
// collector's JSON payload to the collection endpoint on the SDK's network pool.
package lib.android.paypal.com.magnessdk.network;

import android.net.Uri;
import android.os.Handler;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import lib.android.paypal.com.magnessdk.Constants.EndpointConstants.HttpMethod;
import lib.android.paypal.com.magnessdk.MagnesConstants.Endpoints.Environment;
import lib.android.paypal.com.magnessdk.MagnesSettings;
import lib.android.paypal.com.magnessdk.logging.DebugLog;
import lib.android.paypal.com.magnessdk.network.base.MagnesNetworking;
import lib.android.paypal.com.magnessdk.network.base.MagnesNetworkingFactoryImpl;
import lib.android.paypal.com.magnessdk.network.base.NetworkTask;

import org.json.JSONObject;

public final class NetworkSender extends NetworkTask {
    private final Environment environment;
    private final JSONObject payload;

    public NetworkSender(Environment environment, JSONObject payload, boolean composed, MagnesSettings settings, Handler handler) {
        this.environment = environment;
        this.payload = payload;
    }

    public void send() {
        submit();
    }

    @Override
    public void run() {
        try {
            MagnesNetworking networking = new MagnesNetworkingFactoryImpl().createHttpClient(HttpMethod.POST);
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            networking.setHeader(headers);
            networking.setUri(Uri.parse(environment.getUrl()));
            networking.execute(payload.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            DebugLog.log(NetworkSender.class, 3, e);
        }
    }
}
