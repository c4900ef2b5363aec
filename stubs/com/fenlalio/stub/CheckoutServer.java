// Stand-in for the fenlalio checkout (IPC) payment server that com.fenlalio.mobilepaymentssdk posts to.
// An HTTP server on 127.0.0.1 (point the SDK at it with the system property "fenlalio.server.url" = url()).
// It holds the RSA key pair whose public half goes into configurationPack(), so it can decrypt card data.
// It answers card BIN look-ups, and declines every other command unless a test calls answer(0) or answerRaw(..).
package com.fenlalio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

public final class CheckoutServer {
    public static final int DECLINED = 5;

    private final HttpServer server;
    private final KeyPair keys;
    private final List<Map<String, String>> requests = new ArrayList<>();
    private volatile int status = DECLINED;
    private volatile String rawAnswer;
    private int counter;

    public CheckoutServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/vmp/checkout-test";
    }

    public String configurationPack(String sid, String walletNumber) throws Exception {
        JSONObject pack = new JSONObject()
                .put("sid", sid).put("cn", walletNumber).put("idx", "1")
                .put("pc", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        return Base64.getEncoder().encodeToString(pack.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Status of the following answers: 0 approves, anything else declines. */
    public void answer(int status) {
        this.status = status;
        this.rawAnswer = null;
    }

    /** Body of the following answers, as is. */
    public void answerRaw(String body) {
        this.rawAnswer = body;
    }

    public synchronized List<Map<String, String>> requests() {
        return new ArrayList<>(requests);
    }

    public String decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        int code = 200;
        try {
            Map<String, String> params = new LinkedHashMap<>();
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            synchronized (this) {
                requests.add(params);
            }
            answer = (rawAnswer != null ? rawAnswer : answerTo(params).toString()).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 500;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private JSONObject answerTo(Map<String, String> p) throws Exception {
        String method = p.get("IPCMethod");
        JSONObject out = new JSONObject();
        if ("IPCIATdsBin".equals(method)) {
            String pan = decrypt(p.get("Pan"));
            return out.put("Status", 0).put("StatusMsg", "Success").put("MID", "1").put("BIN", pan.substring(0, 6))
                    .put("BillingDescriptor", "FENLALIO").put("WalletID", p.get("WalletNumber"))
                    .put("CardType", cardType(pan)).put("Enabled3DS", 0);
        }
        if (status != 0) return out.put("Status", status).put("StatusMsg", "Declined");
        out.put("Status", 0).put("StatusMsg", "Success");
        String reference = "TRN" + (++counter);
        switch (String.valueOf(method)) {
            case "IPCIAStoreCard": return out.put("CardToken", "TOKEN" + counter).put("IPC_Trnref", reference);
            case "IPCIAStoredCardUpdate": return out.put("CardToken", p.get("CardToken"));
            case "IPCIAPurchase": return out.put("IPC_Trnref", reference);
            case "IPCRefund": return out.put("IPC_Trnref", reference).put("Amount", p.get("Amount")).put("Currency", p.get("Currency"));
            case "IPCReversal": return out.put("IPC_Trnref", p.get("IPC_Trnref"));
            case "IPCPreAuthCompletion": return out.put("Amount", p.get("Amount"));
            case "IPCPreAuthStatus": return out.put("PreAuthStatus", 1).put("PreAuthExpDate", "");
            default: return out;
        }
    }

    private static String cardType(String pan) {
        if (pan.startsWith("4")) return "3";
        if (pan.startsWith("5")) return "1";
        if (pan.startsWith("6")) return "2";
        if (pan.startsWith("35")) return "6";
        return "0";
    }
}
