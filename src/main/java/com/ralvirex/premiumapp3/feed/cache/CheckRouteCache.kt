/*
 * Answers route requests from an in-memory cache of up to 50 routes, either by reusing a stored
 * route whose endpoints match within a few metres or by cutting a stored route down when the
 * requested start or end lies on its path. addToCache fills the shared set and checkCache reads
 * it, both under one lock, so background lookups and additions never interleave. perform starts a
 * BackgroundTask, which runs checkCache on the IO dispatcher and then posts a CheckRouteCache
 * event on the main thread through Bus. Receivers must test isSuccess before reading route.
 */
package com.ralvirex.premiumapp3.feed.cache

import com.ralvirex.premiumapp3.feed.BaseClass
import com.ralvirex.premiumapp3.feed.GetGoogleRoute
import com.ralvirex.premiumapp3.services.data.Route
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.Tasks
import com.ralvirex.premiumapp3.utils.distanceTo
import com.ralvirex.premiumapp3.utils.isSame
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.PolyUtil
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Event that carries the requested endpoints and route type together with the lookup result, which
 * is null on a cache miss.
 */
class CheckRouteCache private constructor(
    val origin: LatLng,
    val via1: LatLng?,
    val via2: LatLng?,
    val destination: LatLng,
    val routeType: GetGoogleRoute.RouteType,
    private val result: Route?
) : BaseClass() {
    override val isSuccess get() = result != null
    /**
     * Throws NullPointerException on a miss, so read it only after isSuccess returned true.
     */
    val route: Route
        get() {
            return result!!
        }

    class BackgroundTask(
        val origin: LatLng,
        val via1: LatLng?,
        val via2: LatLng?,
        val destination: LatLng,
        val routeType: GetGoogleRoute.RouteType
    ) :
        Tasks.BackgroundTask() {
        override fun execute(): Deferred<Unit> {
            // Each call builds a new scope, and an event is posted even on a miss, so every
            // request gets exactly one answer on the bus.
            return CoroutineScope(Dispatchers.IO).async {
                val res = checkCache(origin, via1, via2, destination,routeType)
                val event = CheckRouteCache(origin, via1, via2, destination,routeType, res)
                withContext(Dispatchers.Main) {
                    Bus.postEvent(event)
                }
            }
        }
    }

    companion object {
        private const val TOLERANCE_15 = 15
        private const val TOLERANCE_30 = TOLERANCE_15 * 2
        private val lock=Any()
        /**
         * Insertion-ordered map behind a set, so once a 51st route is added the oldest one is
         * evicted and the cache never holds more than 50 routes.
         */
        private var cache = Collections.newSetFromMap(object : LinkedHashMap<Route, Boolean>() {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Route, Boolean>): Boolean {
                return size > 50
            }
        })


        /**
         * Cuts one end off a cached route so that it fits start to end. With cropEnd the points
         * are reversed, so the same front-trimming code removes the tail, and the list is reversed
         * back before returning. Any exception gives null, which checkCache returns as a miss.
         */
        private fun cropRoute(
            start: LatLng,
            end: LatLng,
            route: Route,
            cropEnd: Boolean,
            routeType: GetGoogleRoute.RouteType?
        ): Route? {
            try{
                val routePoints = route.overviewRoute.orEmpty().toMutableList()
                var closestDistForPickUp = Float.MAX_VALUE
                var thePointCloseToPickup = 0
                var indexOfClosestPoint: LatLng? = null
                var lastPoint: LatLng? = null
                var dist: Float
                val LOWEST_DISTANCE_BETWEEN_ROUTE_POINTS = 1000
                // The reference point is end when the tail is cropped and start when the head is
                // cropped.
                if (cropEnd) {
                    routePoints.reverse()
                    lastPoint = end
                } else {
                    lastPoint = start
                }
                // Find the closest point on the route to the reference location
                routePoints.forEachIndexed { index, latLng ->
                    dist =  latLng.distanceTo(lastPoint ) ?: 0.0f
                    // A null distance counts as 0, so such a point is taken as the closest one.
                    if (dist < closestDistForPickUp  || indexOfClosestPoint == null) {
                        closestDistForPickUp = dist
                        // Store the closest point and its index for the neighbour comparison later
                        thePointCloseToPickup = index
                        indexOfClosestPoint = latLng
                    }
                    if (closestDistForPickUp < 30.0f && dist > LOWEST_DISTANCE_BETWEEN_ROUTE_POINTS) {
                        return@forEachIndexed
                    }
                }
                // We have the closest point
                if (indexOfClosestPoint != null) {
                    // Compare the distance to pickup and dropoff against the closest point's neighbours
                    if (thePointCloseToPickup >= routePoints.size - 2) {
                        routePoints.clear()
                    } else {
                        // For index 0 to 2 nothing is removed and the whole path is kept.
                        if (thePointCloseToPickup > 2) {
                            val leftNeighbour: LatLng = routePoints[thePointCloseToPickup - 1]
                            val rightNeighbour: LatLng = routePoints[thePointCloseToPickup + 1]
                            val sleftNeighbour: Float = (indexOfClosestPoint!!.distanceTo(leftNeighbour) ?: 0.0f)
                            val srightNeighbour: Float = (indexOfClosestPoint!!.distanceTo(rightNeighbour) ?: 0.0f)
                            val dleftNeighbour: Float = (lastPoint!!.distanceTo(leftNeighbour)?: 0.0f)
                            val drightNeighbour: Float = (lastPoint!!.distanceTo(rightNeighbour)?: 0.0f)

                            // A neighbour being nearer the reference than the closest point is
                            // suggests the reference lies on that side. For index 5, subList(0,
                            // 4).clear() keeps the left neighbour as the first point, while
                            // subList(0, 5).clear() starts at the closest point.
                            if (dleftNeighbour < sleftNeighbour ) {
                                if (drightNeighbour < srightNeighbour) {
                                    routePoints.subList(0, thePointCloseToPickup - 1).clear()
                                } else {
                                    // Keep the left neighbour of the closest point and remove all points before it
                                    routePoints.subList(0, thePointCloseToPickup - 1).clear()
                                }
                            } else {
                                if (drightNeighbour < srightNeighbour ) {
                                    routePoints.subList(0, thePointCloseToPickup).clear()
                                } else {
                                    // Keep the left neighbour so that a bit of the route before the closest point remains
                                    routePoints.subList(0, thePointCloseToPickup - 1).clear()
                                }
                            }
                        }
                    }

                    // Travel time and distance are scaled by the share of path length that is
                    // kept. For example, a 2 km remainder of an 8 km path with 1200 s gives 300 s.
                    val firstPartDistance = pathDistance(routePoints)
                    val wholeDistance = pathDistance(route.overviewRoute.orEmpty())
                    val ratio = firstPartDistance / wholeDistance
                    val durationInSeconds: Long = (route.durationInSeconds * ratio).toLong()
                    val distanceInMeters: Long = (route.distanceInMeters * ratio).toLong()
                    // Start and end are added to the bounds as well, so build() always has at
                    // least two points even when routePoints was emptied.
                    val boundsBuilder = LatLngBounds.Builder()
                    routePoints.forEach { point -> boundsBuilder.include(point) }
                    boundsBuilder.include(start)
                    boundsBuilder.include(end)
                    val bounds = boundsBuilder.build()
                    if (cropEnd) {
                        routePoints.reverse()
                    }
                    // The cropped route carries no vias, which matches checkCache only cropping
                    // when both vias are null.
                    return Route(
                        start,
                        null,
                        null,
                        end,
                        ArrayList(routePoints),
                        bounds,
                        durationInSeconds,
                        distanceInMeters,
                        routeType
                    )
                } else {
                    // In case we didn't find anything to crop, just return the original route
                    return route
                }

            }catch (ex:Exception){
                return null
            }
        }

        /**
         * Sums the lengths of consecutive segments, so a path with fewer than two points has
         * length 0. A null segment distance adds nothing.
         */
        private fun pathDistance(path: List<LatLng>): Float {
            return path.zipWithNext { point, next ->
                point.distanceTo(next) ?: 0.0f
            }.sum()
        }


        /**
         * Shares the lock with checkCache, so an addition never runs during a lookup.
         */
        fun addToCache(route: Route) {
            synchronized(lock) {
                cache.add(route)
            }
        }

        /**
         * Returns the first match in cache order, oldest route first. The answer is an exact
         * reuse, a cropped route or, when every point equals start, an empty route. The lock is
         * held through any cropping.
         */
        fun checkCache(
            start: LatLng,
            via1: LatLng?,
            via2: LatLng?,
            end: LatLng,
            routeType: GetGoogleRoute.RouteType?
        ): Route? {
            synchronized(lock) {

                // A route to the same point doesn't have a path
                if ((via1 != null && !isSame(via1, start)) ||
                    (via2 != null && !isSame(via2, start)) ||
                    !isSame(start, end)
                ) {
                    // Only routes with the same via layout are candidates. A request with one via
                    // never matches a stored route with none or two.
                    for (maybeCachedRoute in cache.filter {
                        ((it.via1 == null) == (via1 == null)) && ((it.via2 == null) == (via2 == null))
                    }) {
                        // Should be within 15 meters, or 30 meters when both vias are set
                        val TOLERANCE =
                            if (via1 != null && via2 != null) TOLERANCE_30 else TOLERANCE_15
                        val maxDistance = TOLERANCE
                        // A null distance, such as that between two absent vias, becomes 0 and so
                        // passes the tolerance check.
                        val d1: Float  = ( start.distanceTo(maybeCachedRoute.origin) ?: 0.0f)
                        val d2: Float  = (via1.distanceTo(maybeCachedRoute.via1) ?: 0.0f)
                        val d3: Float = ( via2.distanceTo(maybeCachedRoute.via2) ?: 0.0f)
                        val d4: Float = ( end.distanceTo(maybeCachedRoute.destination) ?: 0.0f)


                        val result1 =  d1 < maxDistance
                        val result2 = d2 < maxDistance
                        val result3 = d3 < maxDistance
                        val result4 = d4 < maxDistance
                        val polyline = maybeCachedRoute.overviewRoute

                        // All four points within tolerance: the cached path, bounds, duration and
                        // distance are reused under the requested endpoints.
                        if (result1 && result2 && result3 && result4) {
                            return Route(
                                start,
                                via1,
                                via2,
                                end,
                                ArrayList(polyline),
                                maybeCachedRoute.bounds,
                                maybeCachedRoute.durationInSeconds,
                                maybeCachedRoute.distanceInMeters,
                                routeType
                            )
                        } else if (result1 && via1 == null && via2 == null && PolyUtil.isLocationOnPath(
                                end, polyline, true, 15.0
                            )
                        ) {
                            // A null from cropRoute is returned at once, and later candidates are
                            // not tried.
                            return cropRoute(start, end, maybeCachedRoute, true, routeType)
                        } else if (result4 && via2 == null && via1 == null && PolyUtil.isLocationOnPath(
                                start, polyline, true, 15.0
                            )
                        ) {
                            return cropRoute(start, end, maybeCachedRoute, false, routeType)
                        }
                    }
                } else {
                    // Start, end and any vias all coincide, so a route with no points, zero-size
                    // bounds, 0 seconds and 0 metres is returned without searching the cache.
                    return Route(
                        start,
                        via1,
                        via2,
                        end,
                        ArrayList(),
                        LatLngBounds(start,start),
                        0,
                        0,
                        routeType
                    )
                }
                return null
            }
        }

        /**
         * Returns the Deferred of the background lookup. The result itself arrives only as the
         * posted event.
         */
        fun perform(start: LatLng,
                    via1: LatLng?,
                    via2: LatLng?,
                    end: LatLng,
                    routeType: GetGoogleRoute.RouteType
        ): Deferred<Unit> {
            val task = com.ralvirex.premiumapp3.feed.cache.CheckRouteCache.BackgroundTask(  start,via1, via2, end,routeType)
            return task.execute()
        }
    }

}
