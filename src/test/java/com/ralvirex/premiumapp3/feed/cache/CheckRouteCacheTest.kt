package com.ralvirex.premiumapp3.feed.cache

import android.app.Application
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.ralvirex.premiumapp3.feed.GetGoogleRoute.RouteType
import com.ralvirex.premiumapp3.services.data.Route
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckRouteCacheTest {

    /** A straight route north from [start], a point every ~111 m. */
    private fun route(start: LatLng, points: Int = 21): Route {
        val path = ArrayList((0 until points).map { LatLng(start.latitude + it * 0.001, start.longitude) })
        return Route(path.first(), null, null, path.last(), path, LatLngBounds(path.first(), path.last()),
            600, (points - 1) * 111L, RouteType.ETA)
    }

    @Test
    fun findsACachedRouteThatIsNotTheOldest() {
        CheckRouteCache.addToCache(route(LatLng(51.50, -0.12)))
        val later = route(LatLng(53.48, -2.24))
        CheckRouteCache.addToCache(later)

        val found = CheckRouteCache.checkCache(later.origin!!, null, null, later.destination!!, RouteType.ETA)

        assertNotNull(found)
        assertEquals(later.distanceInMeters, found!!.distanceInMeters)
        assertEquals(later.durationInSeconds, found.durationInSeconds)
    }

    @Test
    fun aJourneyFromAPointOnACachedRouteToItsEndIsCroppedFromIt() {
        val cached = route(LatLng(55.95, -3.19))
        CheckRouteCache.addToCache(cached)
        val midway = cached.overviewRoute!![10]

        val found = CheckRouteCache.checkCache(midway, null, null, cached.destination!!, RouteType.ETA)

        assertNotNull(found)
        assertEquals(midway, found!!.origin)
        assertTrue(found.distanceInMeters in cached.distanceInMeters * 4 / 10..cached.distanceInMeters * 6 / 10)
    }
}
