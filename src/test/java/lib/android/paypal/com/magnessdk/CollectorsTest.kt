package lib.android.paypal.com.magnessdk

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.MotionEvent
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import com.paypal.stub.CollectionServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

// The collectors need no app start: a plain Application.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CollectorsTest {
    private lateinit var endpoint: CollectionServer
    private val context: Context by lazy { RuntimeEnvironment.getApplication() }
    private val settings by lazy { MagnesSettings.Builder(context).build() }

    @Before
    fun setUp() {
        endpoint = CollectionServer()
        System.setProperty(MagnesConstants.Endpoints.Environment.URL_SETTING, endpoint.url())
    }

    @After
    fun tearDown() {
        endpoint.stop()
        System.clearProperty(MagnesConstants.Endpoints.Environment.URL_SETTING)
    }

    private fun posted(): JSONObject = JSONObject(endpoint.awaitBody(1, 20_000)!!)

    private fun touch(collector: TouchCollector, view: String, action: Int, x: Float, y: Float) =
        collector.onTouchEvent(MotionEvent.obtain(0L, 0L, action, x, y, 0), view)

    @Test
    fun touchesOnAViewArePostedWhenTheUserMovesToAnotherView() {
        val collector = TouchCollector()
        collector.configure(MagnesSourceHolder(), settings, null)
        touch(collector, "card_number", MotionEvent.ACTION_DOWN, 100f, 200f)
        touch(collector, "card_number", MotionEvent.ACTION_UP, 104f, 203f)

        touch(collector, "expiry", MotionEvent.ACTION_DOWN, 50f, 60f)

        val payload = posted()
        assertEquals("card_number", payload.getString("id"))
        assertEquals("td", payload.getString("type"))
        val gesture = payload.getJSONArray("data").getJSONObject(0)
        assertTrue(gesture.has("ts") && gesture.has("te"))
        val points = gesture.getJSONArray("ev")
        assertEquals(2, points.length())
        assertEquals("100", points.getJSONObject(0).getString("x"))
        assertEquals("203", points.getJSONObject(1).getString("y"))
    }

    @Test
    fun typingTimesAndAPasteArePostedWhenTheFieldLosesFocus() {
        val tracker = TextInputTracker()
        tracker.configure(MagnesSourceHolder(), settings, null)
        val field = EditText(context)
        tracker.trackEditText(field, "email", "sign_in", context, false)
        field.append("a")
        Thread.sleep(20)
        field.append("b")
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("", "@example.com"))
        field.append("@example.com")

        tracker.notifyFocusChange("email", "sign_in", false)

        val payload = posted()
        assertEquals("sign_in", payload.getString("id"))
        assertEquals("ts", payload.getString("type"))
        val batch = payload.getJSONArray("data").getJSONObject(0)
        assertEquals("email", batch.getString("vi"))
        val flights = batch.getJSONArray("ft")
        assertTrue(flights.getString(0).toLong() >= 20)
        assertEquals("pa", flights.getString(1))
        val telemetry = batch.getJSONObject("te")
        assertTrue(telemetry.getBoolean("rt"))
        assertTrue(telemetry.getBoolean("pa"))
    }

    @Test
    fun onlyTheSensorsSwitchedOnAndAskedForArePosted() {
        val sensors = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE))
        val updater = TitleTranslationUpdater()
        updater.setup(CollectorConfig(1, 96, 97), null, settings)

        updater.collect(settings, "session-1", JSONObject().put("AC", true).put("GY", false))
        val accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0.5f, 0f, 9.8f)).build())

        val payload = posted()
        assertEquals("session-1", payload.getString("id"))
        assertEquals("s", payload.getString("type"))
        val readings = payload.getJSONArray("data")
        assertEquals(1, readings.length())
        assertEquals(Sensor.TYPE_ACCELEROMETER, readings.getJSONObject(0).getInt("sensor"))
        assertEquals("0.5", readings.getJSONObject(0).getJSONArray("readings").getJSONArray(0).getString(0))
    }
}
