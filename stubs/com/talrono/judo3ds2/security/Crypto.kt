// Stand-in for the judo3ds2 3-D Secure SDK (com.talrono.judo3ds2), which the tree holds only in part:
// the SDK's ephemeral EC key pair and the ECDH agreement (Concat KDF, party V = the given id).
package com.talrono.judo3ds2.security

import com.nimbusds.jose.crypto.impl.ConcatKDF
import com.nimbusds.jose.crypto.impl.ECDH
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import javax.crypto.SecretKey

object Crypto {
    var privateKey: PrivateKey? = null
    var publicKey: PublicKey? = null

    fun generateEphemeralKeyPair(): KeyPair =
        KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()

    fun generateECDHSecret(publicKey: ECPublicKey, privateKey: ECPrivateKey, partyVInfo: String): SecretKey {
        val z = ECDH.deriveSharedSecret(publicKey, privateKey, null)
        return ConcatKDF("SHA-256").deriveKey(
            z, 256, ConcatKDF.encodeNoData(), ConcatKDF.encodeNoData(),
            ConcatKDF.encodeStringData(partyVInfo), ConcatKDF.encodeIntData(256), ConcatKDF.encodeNoData()
        )
    }
}
