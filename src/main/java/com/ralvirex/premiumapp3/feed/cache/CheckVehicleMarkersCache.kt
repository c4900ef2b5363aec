/*
 * Keeps a process-wide, size-bounded set of vehicle marker lists and, for a pickup point, returns
 * a recent entry whose query parameters match within tolerances. perform runs checkCache on the IO
 * dispatcher, then posts the outcome, hit or miss, to the Bus on the main thread as a
 * CheckVehicleMarkersCache event. addToCache and checkCache share the cache under one lock. Adding
 * a list first copies the positions and headings of matching vehicles into older entries, so
 * cached entries show current locations.
 */
package com.ralvirex.premiumapp3.feed.cache

import com.ralvirex.premiumapp3.feed.BaseClass
import com.ralvirex.premiumapp3.services.data.VehicleMarkerList
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.Tasks
import com.ralvirex.premiumapp3.utils.isSame
import com.google.android.gms.maps.model.LatLng
import java.util.Collections
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class CheckVehicleMarkersCache private constructor(
    val pickupLatLng: LatLng,
    val vehicleSpecification: Int,
    val includeEta: Boolean,
    val radius: Int,
    val numberOfVehicles: Int,
    private val result: VehicleMarkerList?,
) : BaseClass() {
    /**
     * Throws when result is null, so check isSuccess first.
     */
    val vehicleMarkerList: VehicleMarkerList
        get() = result!!

    override val isSuccess: Boolean get() = result != null

    class BackgroundTask(
        val pickupLatLng: LatLng,
        val vehicleSpecification: Int,
        val includeEta: Boolean,
        val radius: Int,
        val numberOfVehicles: Int,
    ) : Tasks.BackgroundTask() {
        override fun execute() = CoroutineScope(Dispatchers.IO).async {
            val list = checkCache(pickupLatLng, vehicleSpecification, includeEta, radius, numberOfVehicles)
            withContext (Dispatchers.Main) {
                // The event carries the request parameters along with the result so a receiver can
                // tell which query it answers; list is null on a miss.
                Bus.postEvent(CheckVehicleMarkersCache(pickupLatLng, vehicleSpecification, includeEta,
                    radius, numberOfVehicles, list))
            }
        }
    }

    companion object {
        /**
         * Compared against System.currentTimeMillis, so entries older than 29 seconds are never
         * returned.
         */
        private const val TIME_TOLERANCE = 29000L
        private const val CENTER_TOLERANCE = 300
        private const val RADIUS_TOLERANCE = 1000

        /**
         * The set is backed by an insertion-ordered LinkedHashMap, so once a 51st list is added
         * the earliest inserted one is evicted.
         */
        private val cache: MutableSet<VehicleMarkerList> = Collections.newSetFromMap(object : LinkedHashMap<VehicleMarkerList, Boolean>() {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<VehicleMarkerList, Boolean>): Boolean {
                return size > 50
            }
        })

        private val lock = Any()

        fun addToCache(newVehicleMarkerList: VehicleMarkerList) {
            synchronized(lock) {
                // Iterate through the cache entries
                for (entry in cache) {
                    // Markers are matched on call sign and vendor id together and updated in
                    // place, so each entry keeps its original time even though its positions are
                    // refreshed.
                    entry?.vehicleMarkers?.forEach { marker ->
                        // Find a matching vehicle in the new list
                        val newMatch = newVehicleMarkerList.vehicleMarkers?.find {
                            marker.vehicleCallSign == it.vehicleCallSign &&
                            marker.vehicleVendorId == it.vehicleVendorId
                        }
                        // If there is a match, update its position and rotation angle
                        newMatch?.let {
                            marker.vehicleLatLng = it.vehicleLatLng
                            marker.vehicleHeading = it.vehicleHeading
                        }
                    }
                }

                cache.add(newVehicleMarkerList)
            }
        }

        fun checkCache(
            pickupLatLng: LatLng,
            vehicleSpecification: Int,
            includeEta: Boolean,
            radius: Int,
            numberOfVehicles: Int
        ): VehicleMarkerList? {
            synchronized(lock) {
                val minTime = System.currentTimeMillis() - TIME_TOLERANCE
                cache.forEach {
                    // Entries are scanned in insertion order and the first match wins. For radius,
                    // a cached 2000 matches a request of 2900 (difference 900) but not 3000
                    // (difference 1000).
                    if (it?.vehicleSpecificationId == vehicleSpecification &&
                        it.isIncludeEta == includeEta &&
                        it.numberOfVehicles == numberOfVehicles &&
                        it.time > minTime &&
                        abs(it.radius - radius) < RADIUS_TOLERANCE &&
                        isSame(it.latLng, pickupLatLng, CENTER_TOLERANCE)) {
                        return it
                    }
                }
            }
            return null
        }

        fun perform(
            pickupLatLng: LatLng,
            vehicleSpecification: Int,
            includeEta: Boolean,
            radius: Int,
            numberOfVehicles: Int
        ) = BackgroundTask(pickupLatLng, vehicleSpecification, includeEta, radius, numberOfVehicles).execute()
    }
}
