// Stand-in for the myPOS-like SDK's entry point (com.fenlalio.mobilepaymentssdk.MyPos): the Intent keys of
// its screens and the configuration the IPC commands send. The configuration pack is Base64 of
// {"sid","cn" (wallet number),"idx" (key index),"pc" (Base64 X.509 public key of the checkout server)}.
package com.fenlalio.mobilepaymentssdk;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public class MyPos {
    public static final String INTENT_EXTRA_STATUS = "status";
    public static final String INTENT_EXTRA_CART_ITEMS = "cart_items";
    public static final String INTENT_EXTRA_ORDER_ID = "order_id";
    public static final String INTENT_EXTRA_CARD_TOKEN = "card_token";
    public static final String INTENT_EXTRA_ACCOUNT_SETTLEMENT = "account_settlement";
    public static final String INTENT_EXTRA_CUSTOM_LOGO_RESOURCE = "custom_logo_resource";
    public static final String INTENT_EXTRA_TRANSACTION_REFERENCE = "transaction_reference";
    public static final String INTENT_EXTRA_AMOUNT = "amount";
    public static final String INTENT_EXTRA_CURRENCY = "currency";
    public static final String INTENT_EXTRA_WITHOUT_CUSTOM_NAME = "without_custom_name";
    public static final String INTENT_EXTRA_VERIFICATION_AMOUNT = "verification_amount";
    public static final String INTENT_EXTRA_AUTO_REVERSE = "auto_reverse";
    public static final String INTENT_EXTRA_STORED_CARD = "stored_card";

    private static MyPos instance;

    private boolean initialized;
    private String sid, walletNumber, keyIndex, currency, language = "en";
    private PublicKey serverKey;

    public static synchronized MyPos getInstance() {
        if (instance == null) instance = new MyPos();
        return instance;
    }

    public void init(String configurationPack, String currency, boolean isSandbox) {
        IPCProtocol.isSandbox = isSandbox;
        this.currency = currency;
        try {
            JSONObject pack = new JSONObject(new String(Base64.getDecoder().decode(configurationPack), StandardCharsets.UTF_8));
            sid = pack.getString("sid");
            walletNumber = pack.getString("cn");
            keyIndex = pack.getString("idx");
            serverKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(pack.getString("pc"))));
            initialized = true;
        } catch (Exception e) {
            initialized = false;
        }
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String getCurrency() {
        return currency;
    }

    String getSid() {
        return sid;
    }

    String getWalletNumber() {
        return walletNumber;
    }

    String getKeyIndex() {
        return keyIndex;
    }

    String getLanguage() {
        return language;
    }

    PublicKey getServerKey() {
        return serverKey;
    }
}
