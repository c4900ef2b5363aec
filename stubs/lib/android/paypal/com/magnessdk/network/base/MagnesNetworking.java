// Stand-in for PayPal Magnes' HTTP client interface (lib.android.paypal.com.magnessdk.network.base.MagnesNetworking).
package lib.android.paypal.com.magnessdk.network.base;

import android.net.Uri;

import java.util.Map;

public interface MagnesNetworking {
    int execute(byte[] content);

    String getPayPalDebugId();

    byte[] getResponseContent();

    void setHeader(Map<String, String> header);

    void setUri(Uri uri);
}
