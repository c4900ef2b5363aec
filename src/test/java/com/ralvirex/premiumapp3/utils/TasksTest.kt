package com.ralvirex.premiumapp3.utils

import android.app.Application
import android.os.Looper
import com.cabplatform.stub.BookingServer
import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.feed.ConfirmValidationCode
import com.ralvirex.premiumapp3.feed.GetPaymentMethods
import com.ralvirex.premiumapp3.feed.SendValidationCode
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.ServerSocket

/** Requests through Tasks against the server stand-in: the answer the callers get on the bus. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TasksTest {
    companion object {
        init {
            AppStart.startServer()
        }
        const val PHONE = "07700900456"
    }

    class Answers {
        val events = mutableListOf<Any>()
        @Subscribe fun on(e: ConfirmValidationCode) { events.add(e) }
        @Subscribe fun on(e: GetPaymentMethods) { events.add(e) }
    }

    private val answers = Answers()

    @Before fun register() = Bus.registerSubscriber(answers)
    @After fun unregister() = Bus.unregisterSubscriber(answers)

    /** Runs the main looper until the request has answered on the bus. */
    private fun done(task: Tasks.Deferred) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (task.isCompleted) return
            Thread.sleep(10)
        }
        fail("no answer")
    }

    private inline fun <reified T> answer(task: Tasks.Deferred): T =
        done(task).let { answers.events.filterIsInstance<T>().last() }

    @Test
    fun theServersAnswerIsParsedIntoItsFeedClass() {
        done(SendValidationCode.perform(PHONE, null))
        val ok = answer<ConfirmValidationCode>(ConfirmValidationCode.perform(PHONE, null, BookingServer.validationCode(PHONE)))
        assertEquals(Tasks.State.SUCCESS, ok.state)
        assertTrue(ok.isSuccess)
        assertTrue(ok.payload.content.isNotBlank())
    }

    @Test
    fun anErrorAnswerIsFailedWithItsReason() {
        val wrong = answer<ConfirmValidationCode>(ConfirmValidationCode.perform(PHONE, null, "no-such-code"))
        assertEquals(Tasks.State.FAILED, wrong.state)
        assertTrue(wrong.isIncorrectCode())
    }

    @Test
    fun anErrorStatusOrAnUnreachableServerIsFailedAndKeepsTheCallersParameters() {
        // not signed in: the server answers 401
        val refused = answer<GetPaymentMethods>(GetPaymentMethods.perform(GetPaymentMethods.Type.UPDATE_CARDS))
        assertEquals(Tasks.State.FAILED, refused.state)
        assertFalse(refused.isSuccess)
        assertTrue(refused.isUpdateCards)

        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val unreachable = answer<ConfirmValidationCode>(
            Tasks.Builder().setUrl("http://127.0.0.1:$closedPort/TaxiProApi.svc/ConfirmValidationCode").execute<ConfirmValidationCode>())
        assertEquals(Tasks.State.FAILED, unreachable.state)
        assertFalse(unreachable.isSuccess)
    }
}
