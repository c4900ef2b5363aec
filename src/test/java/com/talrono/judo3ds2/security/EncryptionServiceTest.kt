package com.talrono.judo3ds2.security

import android.app.Application
import com.nimbusds.jose.EncryptionMethod
import com.nimbusds.jose.JWEAlgorithm
import com.nimbusds.jose.JWEHeader
import com.nimbusds.jose.JWEObject
import com.nimbusds.jose.Payload
import com.nimbusds.jose.crypto.DirectDecrypter
import com.nimbusds.jose.crypto.DirectEncrypter
import com.nimbusds.jose.crypto.RSADecrypter
import com.nimbusds.jwt.EncryptedJWT
import com.talrono.judo3ds2.exception.CounterException
import com.talrono.judo3ds2.exception.IncorrectEncodingException
import com.talrono.judo3ds2.exception.InvalidInputException
import com.talrono.judo3ds2.exception.ValidationException
import com.talrono.judo3ds2.ui.challenge.model.ChallengeExtra
import com.talrono.judo3ds2.validateMessageExtensionCriticality
import com.talrono.judo3ds2.validateMessageVersion
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.security.KeyPairGenerator
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.interfaces.RSAPublicKey

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EncryptionServiceTest {
    private val extra = ChallengeExtra("server-1", "acs-1", "sdk-1")

    private fun cRes(counter: String) = JSONObject()
        .put("messageType", "CRes").put("threeDSServerTransID", "server-1").put("acsTransID", "acs-1")
        .put("sdkTransID", "sdk-1").put("acsCounterAtoS", counter).put("transStatus", "Y").toString()

    @Test
    fun deviceDataIsEncryptedForTheDirectoryServerKey() {
        val rsa = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()

        val jwe = EncryptionService().encrypt("""{"DV":"1.0"}""", rsa.public as RSAPublicKey, "A000000003")

        val decrypted = EncryptedJWT.parse(jwe).apply { decrypt(RSADecrypter(rsa.private)) }
        assertEquals("1.0", decrypted.jwtClaimsSet.getStringClaim("DV"))
    }

    @Test
    fun challengeMessagesAreEncryptedDecryptedAndCounted() {
        val service = EncryptionService()
        val ds = Crypto.generateEphemeralKeyPair()
        service.encrypt("""{"DV":"1.0"}""", ds.public, "A000000003")
        val acs = Crypto.generateEphemeralKeyPair()

        val cReq = String(service.encryptPayload("""{"acsTransID":"acs-1"}""", acs.public as ECPublicKey))

        val secret = Crypto.generateECDHSecret(
            Crypto.publicKey as ECPublicKey, acs.private as ECPrivateKey, "3DS_LOA_SDK_ALPL_020200_00454"
        )
        val received = JWEObject.parse(cReq).apply { decrypt(DirectDecrypter(secret)) }
        assertEquals("000", JSONObject(received.payload.toString()).getString("sdkCounterStoA"))
        val reply = JWEObject(JWEHeader(JWEAlgorithm.DIR, EncryptionMethod.A128CBC_HS256), Payload(cRes("000")))
            .apply { encrypt(DirectEncrypter(secret)) }.serialize()
        service.validateCRes(reply)
        assertEquals("Y", service.decryptCRes(reply, extra).transStatus)
        assertThrows(CounterException::class.java) { service.decryptCRes(reply, extra) }
        assertThrows(ValidationException::class.java) {
            service.decryptCRes(reply, ChallengeExtra("server-1", "other-acs", "sdk-1"))
        }
    }

    @Test
    fun malformedMessagesAndVersionsAreRefused() {
        val service = EncryptionService()
        assertThrows(RuntimeException::class.java) { service.validateCRes("a.b") }
        assertThrows(IncorrectEncodingException::class.java) { service.validateCRes("a.b.c.d.e+f") }
        assertThrows(RuntimeException::class.java) { service.jwsValidateSignature("a.b") }
        assertEquals("2.2.0", validateMessageVersion(null))
        assertThrows(InvalidInputException::class.java) { validateMessageVersion("2.3.0") }
        assertThrows(ValidationException::class.java) { validateMessageExtensionCriticality("unknown", true) }
    }
}
