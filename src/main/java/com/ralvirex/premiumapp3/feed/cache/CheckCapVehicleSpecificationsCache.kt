/*
 * Keeps an in-memory, per-account cache of vehicle specification lists, with each entry fresh for
 * one minute and at most 50 entries held. perform runs a lookup on an IO coroutine, wraps the hit
 * or miss in this class, and posts it on the bus from the main thread. Writers fill the cache
 * through addToCache, and checkCache and addToCache share one lock.
 */
package com.ralvirex.premiumapp3.feed.cache

import com.ralvirex.premiumapp3.feed.BaseClass
import com.ralvirex.premiumapp3.feeddata.CapVehicleSpecificationsResult
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.Tasks
import java.util.Collections
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class CheckCapVehicleSpecificationsCache(val capAccountId: Long,
                                         private val _vehicleSpecifications: ArrayList<CapVehicleSpecificationsResult.CapVehicleSpecifications>?) : BaseClass() {

    /**
     * Throws if the lookup missed, so check isSuccess first.
     */
    val vehicleSpecifications: ArrayList<CapVehicleSpecificationsResult.CapVehicleSpecifications>
        get() = _vehicleSpecifications!!

    /**
     * A miss yields null, so both null and an empty list count as failure.
     */
    override val isSuccess: Boolean
        get() = !(_vehicleSpecifications == null || _vehicleSpecifications.isEmpty())

    /**
     * Wrappers use identity equality, so the set holds them by reference and removal needs the
     * stored instance.
     */
    class VehicleWrapper(val capAccountId: Long, val vehicleSpecifications: ArrayList<CapVehicleSpecificationsResult.CapVehicleSpecifications>) {
        // Time until which this entry is considered fresh
        val time: Long = System.currentTimeMillis() + TIME_TOLERANCE
    }

    class BackgroundTask(val capAccountId: Long) : Tasks.BackgroundTask() {

        override fun execute(): Deferred<Unit> {
            return CoroutineScope(Dispatchers.IO).async {
                val cache = CheckCapVehicleSpecificationsCache(capAccountId, checkCache(capAccountId))
                withContext(Dispatchers.Main) {
                    Bus.postEvent(cache)
                }
            }
        }

    }

    companion object {
        /**
         * Milliseconds: an entry added at t=1000 gets time 61000, is served at 61000 and missed at
         * 61001.
         */
        private const val TIME_TOLERANCE = 60000
        private val lock = Any()
        // Insertion-ordered set that drops the oldest entry once it holds more than 50
        private var cache: MutableSet<VehicleWrapper> = Collections.newSetFromMap(object : LinkedHashMap<VehicleWrapper, Boolean>() {
            // Checked after each insert, so adding a 51st entry evicts the oldest-inserted one.
            override fun removeEldestEntry(eldest: Map.Entry<VehicleWrapper, Boolean>): Boolean {
                return size > 50
            }
        })

        private fun checkCache(capAccountId: Long): ArrayList<CapVehicleSpecificationsResult.CapVehicleSpecifications>? {
            synchronized(lock) {
                val currentTime = System.currentTimeMillis()
                // Expired entries are not removed here; they stay until addToCache replaces them
                // or the size cap evicts them.
                val wrapper = cache.firstOrNull { it.capAccountId == capAccountId && it.time >= currentTime }
                return wrapper?.vehicleSpecifications
            }
        }

        fun addToCache(capAccountId: Long, vehicleSpecifications: ArrayList<CapVehicleSpecificationsResult.CapVehicleSpecifications>) {
            synchronized(lock) {
                // Removing any old entry for the account first keeps one entry per account and
                // moves the new one to the newest position, furthest from eviction.
                val wrapper = cache.firstOrNull { it.capAccountId == capAccountId }
                if (wrapper != null) {
                    cache.remove(wrapper)
                }
                cache.add(VehicleWrapper(capAccountId, vehicleSpecifications))
            }
        }

        fun clear() {
            cache.clear()
        }

        fun perform(capAccountId: Long): Deferred<Unit> {
            return BackgroundTask(capAccountId).execute()
        }
    }

}
