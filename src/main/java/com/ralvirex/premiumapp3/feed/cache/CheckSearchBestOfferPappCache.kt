/*
 * Looks up a stored best offer for a journey on an IO coroutine, then posts the outcome to Bus on
 * the main thread, wrapped in this class. All cache state lives in the companion and is read or
 * written only under lock. addToCache fills the cache and perform starts a lookup.
 */
package com.ralvirex.premiumapp3.feed.cache

import com.ralvirex.premiumapp3.feed.BaseClass
import com.ralvirex.premiumapp3.feed.SearchBestOfferPapp
import com.ralvirex.premiumapp3.services.data.JourneyDetails
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.Tasks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class CheckSearchBestOfferPappCache(
    val journeyDetails: JourneyDetails,
    private val result: SearchBestOfferPapp?
) : BaseClass() {
    /**
     * Throws NullPointerException when no offer was found, so check isSuccess first.
     */
    val bestOffer: SearchBestOfferPapp
        get() = result!!

    override val isSuccess: Boolean get() {
        return result != null
    }

    companion object {
        private val lock = Any()

        // Holds at most 50 entries; the oldest one is dropped first.
        private val cache: LinkedHashMap<JourneyDetails, SearchBestOfferPapp> =
            object : LinkedHashMap<JourneyDetails, SearchBestOfferPapp>() {
                override fun removeEldestEntry(eldest: Map.Entry<JourneyDetails, SearchBestOfferPapp>): Boolean {
                    return size > 50
                }
            }

        fun perform(journeyDetails: JourneyDetails): Deferred<Unit> {
            return BackgroundTask(journeyDetails).execute()
        }

        fun addToCache(journeyDetails: JourneyDetails, offer: SearchBestOfferPapp) {
            synchronized(lock) { cache[journeyDetails] = offer }
        }

        /**
         * Scans entries with isSame instead of a key lookup, so matching does not rely on equals
         * or hashCode. The earliest inserted match wins, and null means no match.
         */
        fun checkCache(journeyDetails: JourneyDetails): SearchBestOfferPapp? {
            synchronized(lock) {
                for ((k, v) in cache) {
                    if (k.isSame(journeyDetails)) {
                        return v
                    }
                }
            }
            return null
        }
    }

    class BackgroundTask(val journeyDetails: JourneyDetails) : Tasks.BackgroundTask() {
        override fun execute(): Deferred<Unit> {
            return CoroutineScope(Dispatchers.IO).async {
                val result = checkCache(journeyDetails)
                // The event is posted on Main even when result is null, so listeners always get a
                // reply.
                withContext(Dispatchers.Main) { Bus.postEvent(CheckSearchBestOfferPappCache(journeyDetails, result)) }
            }
        }
    }
}
