/*
 * Keeps a shared cache of loyalty card transaction pages, keyed by page number, with expiry and a
 * size limit, and reports lookups as events. Callers store pages with addToCache. perform starts a
 * BackgroundTask that looks up the page on the IO dispatcher. It wraps the result, possibly null,
 * in a new instance and posts it through Bus on the main dispatcher.
 */
package com.ralvirex.premiumapp3.feed.cache

import com.ralvirex.premiumapp3.feed.BaseClass
import com.ralvirex.premiumapp3.feeddata.GetLoyaltyCardTransactionsFromDateResult
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.Tasks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.util.Collections
import java.util.LinkedHashMap

class CheckLoyaltyTransactionCache private constructor(
    val page: Int,
    private val result: GetLoyaltyCardTransactionsFromDateResult.GetLoyaltyCardTransactionsContent?
) : BaseClass() {

    class TransactionsWrapper(
        val page: Int,
        val loyaltyCardTransactions: GetLoyaltyCardTransactionsFromDateResult.GetLoyaltyCardTransactionsContent
    ) {
        // Time until which this entry is considered fresh
        val time: Long = System.currentTimeMillis() + TIME_TOLERANCE
    }

    /**
     * Throws when result is null, so read it only after isSuccess is true.
     */
    val cardTransactions: GetLoyaltyCardTransactionsFromDateResult.GetLoyaltyCardTransactionsContent
        get() = result!!

    override val isSuccess: Boolean
        get() = result != null

    class BackgroundTask(val page: Int) : Tasks.BackgroundTask() {
        override fun execute(): Deferred<Unit> {
            return CoroutineScope(Dispatchers.IO)
                .async {
                    // Null means no fresh entry for this page; the event is still posted, with
                    // isSuccess false.
                    val result = checkCache(page)
                    val event = CheckLoyaltyTransactionCache(page, result)

                    withContext(Dispatchers.Main) {
                        Bus.postEvent(event)
                    }
                }
        }
    }

    companion object {

        private const val TIME_TOLERANCE = 60 * 1000

        private val lock = Object()
        private var cache: MutableSet<TransactionsWrapper> =
            Collections.newSetFromMap(object : LinkedHashMap<TransactionsWrapper, Boolean>() {
                override fun removeEldestEntry(eldest: MutableMap.MutableEntry<TransactionsWrapper, Boolean>): Boolean {
                    return size > 50 // keep at most 50 entries
                }
            })

        fun addToCache(page: Int, transactions: GetLoyaltyCardTransactionsFromDateResult.GetLoyaltyCardTransactionsContent) {
            synchronized(lock) {
                // Removing the page's old wrapper first keeps one entry per page, moves a re-added
                // page to the newest position and resets its expiry.
                val currentCache = cache.firstOrNull { it.page == page }
                if (currentCache != null)
                    cache.remove(currentCache)

                cache.add(TransactionsWrapper(page, transactions))
            }
        }

        fun checkCache(page: Int): GetLoyaltyCardTransactionsFromDateResult.GetLoyaltyCardTransactionsContent? {
            synchronized(lock) {
                val time = System.currentTimeMillis()
                // Expired entries are skipped but not removed; they leave only through
                // replacement, eviction or clearCache.
                val cached = cache.firstOrNull { it.page == page && it.time >= time }
                return cached?.loyaltyCardTransactions
            }
        }

        fun clearCache() {
            cache.clear()
        }

        fun perform(page: Int): Deferred<Unit> {
            return BackgroundTask(page).execute()
        }
    }
}
