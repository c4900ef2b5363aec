/*
 * Encrypts device data for a directory server key and then runs the challenge-message crypto:
 * verifying the ACS's signed content, encrypting each CReq and decrypting each CRes. The ephemeral
 * key pair made by encrypt is stored in Crypto, and encryptPayload reads Crypto.privateKey to
 * derive the shared `secret`. decryptCRes reads that secret, so encrypt, then encryptPayload, must
 * run first; reading the lateinit field earlier throws. Two one-byte counters, one per direction,
 * go up once per message, and wrapping back to zero throws.
 */
package com.talrono.judo3ds2.security

import com.google.gson.reflect.TypeToken
import com.talrono.judo3ds2.validateJSONBase64URLEncodedString
import com.talrono.judo3ds2.api.JsonParser
import com.talrono.judo3ds2.api.model.AcsContent
import com.talrono.judo3ds2.api.model.CRes
import com.talrono.judo3ds2.exception.CounterException
import com.talrono.judo3ds2.exception.SDKRuntimeException
import com.talrono.judo3ds2.ui.challenge.model.ChallengeExtra
import com.nimbusds.jose.EncryptionMethod
import com.nimbusds.jose.EncryptionMethod.A128CBC_HS256
import com.nimbusds.jose.JOSEException
import com.nimbusds.jose.JWEAlgorithm
import com.nimbusds.jose.JWEHeader
import com.nimbusds.jose.JWEObject
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.Payload
import com.nimbusds.jose.crypto.DirectDecrypter
import com.nimbusds.jose.crypto.RSAEncrypter
import com.nimbusds.jose.crypto.bc.BouncyCastleProviderSingleton
import com.nimbusds.jose.crypto.factories.DefaultJWSVerifierFactory
import com.nimbusds.jose.jca.JCAContext
import com.nimbusds.jose.jwk.Curve
import com.nimbusds.jose.jwk.ECKey
import com.nimbusds.jose.util.X509CertUtils
import com.nimbusds.jwt.EncryptedJWT
import com.nimbusds.jwt.JWTClaimsSet

import java.security.PublicKey
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.interfaces.RSAPublicKey
import java.text.ParseException

import javax.crypto.SecretKey

import org.json.JSONObject

internal class EncryptionService {
    private lateinit var secret: SecretKey
    /**
     * Written into each CReq and incremented only after that CReq is serialized.
     */
    private var sdkCounterStoA: Byte = 0x00
    /**
     * The acsCounterAtoS value the next CRes must carry.
     */
    private var sdkCounterAtoS: Byte = 0x00

    /**
     * The key's runtime type picks the algorithm, so a null or non-RSA, non-EC key throws.
     * directoryServerId is used only on the EC path.
     */
    fun encrypt(deviceData: String, publicKey: PublicKey?, directoryServerId: String): String {
        return when (publicKey) {
            is RSAPublicKey -> jweEncryptRSA(deviceData, publicKey)
            is ECPublicKey -> jweEncryptEC(deviceData, publicKey, directoryServerId)
            else -> throw SDKRuntimeException("Unsupported algorithm")
        }
    }

    /**
     * The stored ephemeral pair is reused later by encryptPayload. Any failure, including a bad
     * claims JSON, is rethrown as SDKRuntimeException.
     */
    private fun jweEncryptEC(deviceData: String, publicKey: ECPublicKey, dsId: String): String {
        try {
            Crypto.generateEphemeralKeyPair().run {
                Crypto.privateKey = private
                Crypto.publicKey = public
            }
            val jwtClaimsSet = JWTClaimsSet.parse(deviceData)

            val sharedSecret =
                Crypto.generateECDHSecret(
                    publicKey,
                    Crypto.privateKey as ECPrivateKey,
                    dsId
                )

            // The header carries the ephemeral public key as a P-256 JWK, so the recipient can
            // derive the same ECDH secret.
            val ecJWK = ECKey.Builder(Curve.P_256, Crypto.publicKey as ECPublicKey).build()

            val header =
                JWEHeader.Builder(JWEAlgorithm.ECDH_ES, A128CBC_HS256)
                    .ephemeralPublicKey(ECKey.parse(ecJWK.toJSONString()))
                    .build()

            val jwe = EncryptedJWT(header, jwtClaimsSet)
            jwe.encrypt(TransactionEncrypter(sharedSecret, publicKey))

            return jwe.serialize()
        } catch (e: Exception) {
            throw SDKRuntimeException("EC encryption failed", cause = e)
        }
    }

    private fun jweEncryptRSA(deviceData: String, publicKey: RSAPublicKey): String {
        try {
            // The RSA path does not use this pair itself, but storing it keeps Crypto.privateKey
            // set for encryptPayload.
            Crypto.generateEphemeralKeyPair().let {
                Crypto.privateKey = it.private
                Crypto.publicKey = it.public
            }

            val jwtClaimsSet = JWTClaimsSet.parse(deviceData)
            return EncryptedJWT(
                JWEHeader(JWEAlgorithm.RSA_OAEP_256, A128CBC_HS256),
                jwtClaimsSet
            ).also {
                it.encrypt(RSAEncrypter(publicKey))
            }.serialize()
        } catch (e: Exception) {
            throw SDKRuntimeException("RSA encryption failed", cause = e)
        }
    }

    @Throws(JOSEException::class, ParseException::class)
    fun parseKey(publicKey: net.minidev.json.JSONObject): ECPublicKey {
        return ECKey.parse(publicKey).toECPublicKey()
    }

    /**
     * A null input becomes an empty list, so it fails the three-part check. Each part must also
     * pass base64url JSON validation before the JWS is parsed.
     */
    fun jwsValidateSignature(jws: String?): AcsContent =
        (jws?.split(".") ?: emptyList()).also {
            if (it.size != 3) throw RuntimeException("JWS parsing failed")
            it.forEach { item ->
                item.validateJSONBase64URLEncodedString("acsSignedContent")
            }
        }.run {
            var jwsObject: JWSObject? = null
            try {
                jwsObject = JWSObject.parse(jws)
            } catch (e: ParseException) {
                throw RuntimeException("JWS parsing failed")
            }

            // Every failure in this block is rethrown as the same "JWS validation failed." error.
            // That includes a missing x5c chain, an unparsable certificate and a false verify
            // result.
            try {
                val factory = DefaultJWSVerifierFactory()
                val context: JCAContext = factory.jcaContext
                context.provider = BouncyCastleProviderSingleton.getInstance()

                // A copy of the header with the embedded jwk cleared is built. The verifier then
                // uses the public key of the first x5c certificate.
                val jwsHeader =
                    JWSHeader.Builder(jwsObject?.header).jwk(null).build() as JWSHeader
                val certs = jwsHeader.x509CertChain

                val cert = X509CertUtils.parseWithException(
                    certs[0].decode()
                )
                val signatureVerified =
                    jwsObject?.verify(factory.createJWSVerifier(jwsHeader, cert.publicKey)) ?: false
                if (!signatureVerified)
                    throw RuntimeException("JWS validation failed.")
            } catch (e: Exception) {
                throw RuntimeException("JWS validation failed.")
            }
            return JsonParser.gson.fromJson<AcsContent>(
                jwsObject?.payload.toString(),
                object : TypeToken<AcsContent>() {}.type
            )
        }


    /**
     * A compact JWE has five dot-separated parts. Nothing is returned; the method only throws on
     * bad input.
     */
    fun validateCRes(message: String) {
        message.split(".")
            .also {
                if (it.size != 5) throw RuntimeException("JWE parsing failed")
                it.forEach { item ->
                    item.validateJSONBase64URLEncodedString("cRes")
                }
            }
    }

    @Suppress("MagicNumber")
    @Throws(JOSEException::class, ParseException::class)
    fun decryptCRes(message: String, challengeExtra: ChallengeExtra): CRes {
        val jwsBytes: ByteArray = secret.encoded
        val jwe = JWEObject.parse(message)
        // A128GCM takes only the last 16 bytes of the shared secret as its key
        val sharedKeyBytes =
            if (jwe.header.encryptionMethod == EncryptionMethod.A128GCM) {
                // For example, with a 32-byte secret this keeps bytes 16 to 31.
                jwsBytes.copyOfRange(jwsBytes.size - 16, jwsBytes.size)
            } else {
                jwsBytes
            }
        jwe.decrypt(DirectDecrypter(sharedKeyBytes))

        val cres =
            JsonParser.gson.fromJson<CRes>(jwe.payload.toString(), object : TypeToken<CRes>() {}.type)
                .apply {
                    validate(challengeExtra)
                }

        // validate runs before the counter check. On a mismatch CounterException is thrown and the
        // expected counter stays unchanged. For example, the first CRes must carry 0, after which
        // 1 is expected.
        val counter = cres.acsCounterAtoS.toByte()
        if (sdkCounterAtoS.toInt() != counter.toInt()) {
            throw CounterException(message = "counters ($sdkCounterAtoS/$counter)")
        }

        // Byte arithmetic goes 127 to -128 and reaches 0 again after 256 increments, which throws.
        sdkCounterAtoS++
        if (sdkCounterAtoS.toInt() == 0x00) throw RuntimeException("SDKCounterAtoS zero")

        return cres
    }

    @Suppress("MagicNumber")
    fun encryptPayload(payload: String, publicKey: ECPublicKey): ByteArray = try {
        val privateKey = Crypto.privateKey as ECPrivateKey
        // Each call replaces `secret`. It needs Crypto.privateKey from an earlier encrypt call, or
        // the cast fails and SDKRuntimeException is thrown.
        secret = Crypto.generateECDHSecret(publicKey, privateKey, "3DS_LOA_SDK_ALPL_020200_00454")

        val json = JSONObject(payload)
        val header = JWEHeader.Builder(JWEAlgorithm.DIR, A128CBC_HS256)
            .keyID(json.getString("acsTransID"))
            .build()

        // Zero-padded to three digits, for example 0 becomes "000" and 5 becomes "005".
        val sdkCounterStoAString = String.format("%03d", sdkCounterStoA)
        json.put("sdkCounterStoA", sdkCounterStoAString)

        JWEObject(header, Payload(json.toString()))
            .also {
                it.encrypt(CReqTransactionEncrypter(secret))
            }.serialize()
            .also {
                // The counter is incremented only after serialize succeeds, so a failed encryption
                // does not use up a value. The zero-wrap exception is rethrown as "CReq encryption
                // failed".
                sdkCounterStoA++

                if (sdkCounterStoA == 0x00.toByte()) throw RuntimeException("SDKCounterStoA zero")
            }.toByteArray()

    } catch (e: Exception) {
        throw SDKRuntimeException("CReq encryption failed", cause = e)
    }
}
