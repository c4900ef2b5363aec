package com.ralvirex.premiumapp3.services

import com.ralvirex.premiumapp3.events.EVENT_GET_LOYALTY_CARD_TRANSACTIONS_ERROR
import com.ralvirex.premiumapp3.events.EVENT_GET_LOYALTY_CARD_TRANSACTIONS_SUCCESS
import com.ralvirex.premiumapp3.events.EVENT_INITIALISE
import com.ralvirex.premiumapp3.events.EVENT_LOG_OUT
import com.ralvirex.premiumapp3.events.EVENT_SEARCH_LOYALTY_RESPONSE
import com.ralvirex.premiumapp3.feed.GetLoyaltyCardTransactionsFromDate
import com.ralvirex.premiumapp3.feed.SearchBestOfferPapp
import com.ralvirex.premiumapp3.feed.cache.CheckLoyaltyTransactionCache
import com.ralvirex.premiumapp3.feeddata.GetLoyaltyCardTransactionsFromDateResult
import com.ralvirex.premiumapp3.services.data.JourneyDetails
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.Tasks
import org.greenrobot.eventbus.Subscribe

/**
 * The user's loyalty card: its balance and scheme, its transactions page by page, and whether the
 * current journey can be paid with it.
 */
object LoyaltyController {

    const val START_PAGE = 0

    private var rewardScheme: GetLoyaltyCardTransactionsFromDateResult.LoyaltyRewardScheme? = null

    init {
        Bus.registerSubscriber(this)
    }

    fun getBalance(): Double = rewardScheme?.balance ?: 0.0

    fun getLoyaltyDescription(): CharSequence = rewardScheme?.description ?: ""

    /** Gets a page of transactions, from the cache while it is fresh. */
    fun getLoyaltyCardTransactions(page: Int = START_PAGE) {
        CheckLoyaltyTransactionCache.perform(page)
    }

    /** Asks the server whether the loyalty card can pay for the current journey. */
    fun checkLoyalty() {
        SearchBestOfferPapp.perform(
            JourneyDetails(
                "", SearchBestOfferPapp.SearchType.Loyalty, false,
                BookingController.promoCode, BookingController.vendorId, true, BookingController.hasPromoCode()
            )
        )
    }

    private fun transactionsLoaded(content: GetLoyaltyCardTransactionsFromDateResult.GetLoyaltyCardTransactionsContent) {
        content.loyaltyRewardScheme?.let { rewardScheme = it }
        EVENT_GET_LOYALTY_CARD_TRANSACTIONS_SUCCESS(content)
    }

    private fun clear() {
        rewardScheme = null
        CheckLoyaltyTransactionCache.clearCache()
    }

    @Subscribe
    fun handleCheckLoyaltyTransactionCache(event: CheckLoyaltyTransactionCache) {
        if (event.isSuccess) transactionsLoaded(event.cardTransactions)
        else GetLoyaltyCardTransactionsFromDate.perform(event.page)
    }

    @Subscribe
    fun handleGetLoyaltyCardTransactions(event: GetLoyaltyCardTransactionsFromDate) {
        when (event.state) {
            Tasks.State.SUCCESS -> {
                val content = event.payload.content
                CheckLoyaltyTransactionCache.addToCache(event.page, content)
                transactionsLoaded(content)
            }
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> EVENT_GET_LOYALTY_CARD_TRANSACTIONS_ERROR()
            else -> {}
        }
    }

    @Subscribe
    fun handleSearchBestOfferPapp(event: SearchBestOfferPapp) {
        if (!event.journeyDetails.searchType.isLoyalty) return
        when (event.state) {
            Tasks.State.SUCCESS -> EVENT_SEARCH_LOYALTY_RESPONSE(event.isSuccess && event.payload.content.hasLoyalty)
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> EVENT_SEARCH_LOYALTY_RESPONSE(false)
            else -> {}
        }
    }

    @Subscribe
    fun handle(event: EVENT_LOG_OUT) {
        clear()
    }

    @Subscribe
    fun handle(event: EVENT_INITIALISE) {
        clear()
    }
}
