// Stand-in for the myPOS-like SDK's card-data encryption (com.fenlalio.mobilepaymentssdk.CryptoHandler):
// RSA/PKCS#1 with the checkout server's public key from the configuration pack, Base64-encoded.
package com.fenlalio.mobilepaymentssdk;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;

final class CryptoHandler {
    private static final CryptoHandler instance = new CryptoHandler();

    static CryptoHandler getInstance() {
        return instance;
    }

    String encryptPKCS1PaddingEncodeBase64(String text) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, MyPos.getInstance().getServerKey());
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }
}
