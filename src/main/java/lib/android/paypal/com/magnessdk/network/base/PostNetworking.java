/*
 * Sends one HTTPS POST request and keeps the response code's side results for later reading.
 * Callers set the URI and optionally the headers, then call execute with the body. After that,
 * getPayPalDebugId and getResponseContent return what that call captured. The SSL socket factory
 * is obtained once, at construction, from SslSocketFactoryHolder.getInstance(). Results live in
 * instance fields, so each execute overwrites those of the previous one.
 */
package lib.android.paypal.com.magnessdk.network.base;

import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

import lib.android.paypal.com.magnessdk.Constants;
import lib.android.paypal.com.magnessdk.Constants.EndpointConstants.HttpMethod;
import lib.android.paypal.com.magnessdk.Constants.EndpointConstants.StatusCodes;
import lib.android.paypal.com.magnessdk.IoUtils;
import lib.android.paypal.com.magnessdk.logging.DebugLog;

class PostNetworking implements MagnesNetworking {
    /**
     * Holds the correlation-id header of the last response. It is null if that header was absent.
     */
    private String payPalDebugId = null;
    private final SslSocketFactoryHolder sslFactory;
    private Map<String, String> headers;
    private Uri uri;
    /**
     * Stays null until an execute call gets past sending the body.
     */
    private byte[] responseContent;

    public PostNetworking() throws Exception {
        this.sslFactory = this.loadSslFactory();
        // Starts as an empty map so that execute works even if setHeader is never called.
        this.headers = new HashMap<String, String>();
    }

    private SslSocketFactoryHolder loadSslFactory() throws SSLException {
        SslSocketFactoryHolder sslSocketFactoryHolder = SslSocketFactoryHolder.getInstance();
        return sslSocketFactoryHolder;
    }

    @Override
    public int execute(byte[] content) {
        // These are declared outside the try so the finally block can release whatever was opened
        // before a failure.
        HttpsURLConnection conn = null;
        OutputStream os = null;
        BufferedInputStream bis = null;
        int responseCode;
        try {
            // If setUri was not called, this throws. The catch block then turns that into the
            // failed status code.
            URL url = new URL(this.uri.toString());
            conn = (HttpsURLConnection) url.openConnection();
            conn.setReadTimeout(Constants.EndpointConstants.Settings.HTTP_READ_TIMEOUT.getValue());
            conn.setConnectTimeout(Constants.EndpointConstants.Settings.HTTP_CONNECT_TIMEOUT.getValue());
            conn.setRequestMethod(HttpMethod.POST.toString());
            conn.setSSLSocketFactory(this.sslFactory);
            conn.setDoOutput(true);
            // The exact body length must be declared before the output stream is opened. A null
            // body fails here and is reported as the failed status.
            conn.setFixedLengthStreamingMode(content.length);
            Iterator<Map.Entry<String, String>> item = this.headers.entrySet().iterator();
            while (item.hasNext()) {
                Map.Entry<String, String> entry = item.next();
                String key = entry.getKey().toString();
                String value = entry.getValue().toString();
                conn.setRequestProperty(key, value);
            }
            os = conn.getOutputStream();
            os.write(content);
            os.flush();
            responseCode = conn.getResponseCode();
            this.payPalDebugId = conn.getHeaderField("correlation-id");
            // Only 200 reads a body. Any other code, such as 204, leaves an empty array rather
            // than null.
            if (responseCode == 200) {
                bis = new BufferedInputStream(conn.getInputStream());
                byte[] buffer = new byte[Constants.EndpointConstants.Settings.READ_BYTE.getValue()];
                int bytesRead = -1;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                while ((bytesRead = bis.read(buffer)) != -1) {
                    // write received data to output stream
                    baos.write(buffer, 0, bytesRead);
                }
                buffer = baos.toByteArray();
                this.responseContent = buffer;
            } else {
                this.responseContent = new byte[0];
            }
        } catch (Exception e) {
            DebugLog.log(this.getClass(), 3, e);
            responseCode = StatusCodes.HTTP_STATUS_FAILED.getValue();
        } finally {
            IoUtils.close(this.getClass(), bis);
            IoUtils.close(this.getClass(), os);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return responseCode;
    }

    @Override
    public String getPayPalDebugId() {
        return this.payPalDebugId;
    }

    @Override
    public byte[] getResponseContent() {
        return this.responseContent;
    }

    @Override
    public void setHeader(Map<String, String> header) {
        // Stores the caller's map itself. Later changes the caller makes to it show up in the next
        // execute.
        this.headers = header;
    }

    @Override
    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
