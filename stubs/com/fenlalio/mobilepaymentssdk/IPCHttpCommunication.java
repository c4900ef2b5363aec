// Stand-in for the myPOS-like SDK's HTTP client (com.fenlalio.mobilepaymentssdk.IPCHttpCommunication):
// form-POSTs a command's parameters off the main thread and hands the JSON answer back on the main thread.
// The server is the setting "fenlalio.server.url" (a system property), else IPCProtocol's sandbox / production URL.
package com.fenlalio.mobilepaymentssdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

final class IPCHttpCommunication {
    static final String SERVER_URL_SETTING = "fenlalio.server.url";
    /** Status handed to onError when the server can't be reached or answers other than 200. */
    static final int ERROR_CONNECTION = -1;

    private static final IPCHttpCommunication instance = new IPCHttpCommunication();

    static IPCHttpCommunication getInstance() {
        return instance;
    }

    void sendPostRequest(final Method method) {
        StringBuilder form = new StringBuilder();
        for (Pair<String, String> param : method.mPostParams) {
            if (form.length() > 0) form.append(IPCProtocol.SEPARATOR);
            form.append(encode(param.first)).append('=').append(encode(param.second));
        }
        final byte[] body = form.toString().getBytes(StandardCharsets.UTF_8);
        final Handler mainThread = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            final String answer = post(body);
            mainThread.post(() -> {
                if (answer == null) {
                    method.onError(ERROR_CONNECTION);
                    return;
                }
                JSONObject json;
                try {
                    json = new JSONObject(answer);
                } catch (JSONException e) {
                    method.onError(-2);
                    return;
                }
                method.processResponse(json);
            });
        }, "ipc-http");
        thread.setDaemon(true);
        thread.start();
    }

    private static String post(byte[] body) {
        String url = System.getProperty(SERVER_URL_SETTING, IPCProtocol.isSandbox ? IPCProtocol.SERVER_URL_DEBUG : IPCProtocol.SERVER_URL_PROD);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
                return bytes.toString("UTF-8");
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
