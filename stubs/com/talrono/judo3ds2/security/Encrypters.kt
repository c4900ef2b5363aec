// Stand-in for the judo3ds2 3-D Secure SDK (com.talrono.judo3ds2), which the tree holds only in part:
// JWE encrypters keyed by an ECDH secret already agreed: the device data (alg ECDH-ES) and the CReq (alg dir).
package com.talrono.judo3ds2.security

import com.nimbusds.jose.JWEAlgorithm
import com.nimbusds.jose.JWECryptoParts
import com.nimbusds.jose.JWEHeader
import com.nimbusds.jose.crypto.DirectEncrypter
import com.nimbusds.jose.crypto.impl.ContentCryptoProvider
import java.security.interfaces.ECPublicKey
import javax.crypto.SecretKey

class TransactionEncrypter(private val secret: SecretKey, val publicKey: ECPublicKey) : DirectEncrypter(secret) {
    override fun supportedJWEAlgorithms(): Set<JWEAlgorithm> = setOf(JWEAlgorithm.ECDH_ES)

    override fun encrypt(header: JWEHeader, clearText: ByteArray, aad: ByteArray): JWECryptoParts =
        ContentCryptoProvider.encrypt(header, clearText, aad, secret, null, jcaContext)
}

class CReqTransactionEncrypter(secret: SecretKey) : DirectEncrypter(secret)
