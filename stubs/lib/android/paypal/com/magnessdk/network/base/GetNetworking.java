// Stand-in for PayPal Magnes' GET client (lib.android.paypal.com.magnessdk.network.base.GetNetworking): a plain GET of the URI.
package lib.android.paypal.com.magnessdk.network.base;

import android.net.Uri;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import lib.android.paypal.com.magnessdk.Constants.EndpointConstants.StatusCodes;

final class GetNetworking implements MagnesNetworking {
    private Map<String, String> headers = new HashMap<>();
    private Uri uri;
    private String payPalDebugId;
    private byte[] responseContent = new byte[0];

    @Override
    public int execute(byte[] content) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            if (connection instanceof javax.net.ssl.HttpsURLConnection) {
                ((javax.net.ssl.HttpsURLConnection) connection).setSSLSocketFactory(SslSocketFactoryHolder.getInstance());
            }
            for (Map.Entry<String, String> header : headers.entrySet()) connection.setRequestProperty(header.getKey(), header.getValue());
            int code = connection.getResponseCode();
            payPalDebugId = connection.getHeaderField("correlation-id");
            if (code == 200) {
                try (InputStream in = connection.getInputStream()) {
                    responseContent = in.readAllBytes();
                }
            }
            return code;
        } catch (Exception e) {
            return StatusCodes.HTTP_STATUS_FAILED.getValue();
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    public String getPayPalDebugId() {
        return payPalDebugId;
    }

    @Override
    public byte[] getResponseContent() {
        return responseContent;
    }

    @Override
    public void setHeader(Map<String, String> header) {
        headers = header;
    }

    @Override
    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
