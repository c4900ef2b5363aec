package lib.android.paypal.com.magnessdk.network.base

import android.app.Application
import android.net.Uri
import com.paypal.stub.CollectionServer
import lib.android.paypal.com.magnessdk.Constants.EndpointConstants.HttpMethod
import lib.android.paypal.com.magnessdk.Constants.EndpointConstants.StatusCodes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PostNetworkingTest {
    private lateinit var endpoint: CollectionServer

    @Before
    fun setUp() {
        endpoint = CollectionServer()
    }

    @After
    fun tearDown() = endpoint.stop()

    private fun post(url: String): MagnesNetworking {
        val client = MagnesNetworkingFactoryImpl().createHttpClient(HttpMethod.POST)
        client.setHeader(mapOf("Content-Type" to "application/json"))
        client.setUri(Uri.parse(url))
        return client
    }

    @Test
    fun postsOverTlsAndKeepsTheAnswerAndCorrelationId() {
        val client = post(endpoint.url())

        assertEquals(200, client.execute("{\"a\":1}".toByteArray()))

        assertEquals("{\"a\":1}", endpoint.awaitBody(1, 5_000))
        assertEquals("{}", String(client.responseContent))
        assertEquals("standin-1", client.payPalDebugId)
    }

    @Test
    fun anErrorStatusLeavesNoContent() {
        endpoint.answer(503)
        val client = post(endpoint.url())

        assertEquals(503, client.execute("{}".toByteArray()))
        assertEquals(0, client.responseContent.size)
    }

    @Test
    fun aPlainHttpAddressFailsAsTheSdkAllowsOnlyTls() {
        val client = post(endpoint.url().replace("https:", "http:"))

        assertEquals(StatusCodes.HTTP_STATUS_FAILED.value, client.execute("{}".toByteArray()))
    }
}
