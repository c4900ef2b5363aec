package com.ralvirex.zonedetect

import android.app.Application
import com.ralvirex.premiumapp3.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

// The lookup on the shipped R.raw.timezone_db, copied to a file as BookingController does.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZoneDetectTest {
    @Test
    fun looksUpTheShippedBoxesAndFallsBackToTheNauticalZone() {
        val db = File.createTempFile("timezone_db", ".txt").apply { deleteOnExit() }
        RuntimeEnvironment.getApplication().resources.openRawResource(R.raw.timezone_db).use { input ->
            db.outputStream().use { input.copyTo(it) }
        }
        val zoneDetect = ZoneDetect(db.absolutePath)

        assertEquals("Europe/London", zoneDetect.timeZoneLookup(51.5074, -0.1278))
        assertEquals("Europe/London", zoneDetect.timeZoneLookup(54.597, -5.930)) // Belfast: its box comes before Dublin's
        assertEquals("America/New_York", zoneDetect.timeZoneLookup(40.7128, -74.0060))
        assertEquals("Etc/GMT+3", zoneDetect.timeZoneLookup(30.0, -40.0)) // mid-Atlantic, outside every box
    }
}
