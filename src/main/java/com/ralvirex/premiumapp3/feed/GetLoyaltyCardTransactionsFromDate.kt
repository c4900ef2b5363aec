package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.GetLoyaltyCardTransactionsFromDateResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

/** A page of the user's loyalty card transactions, with the reward scheme. */
class GetLoyaltyCardTransactionsFromDate : BaseClass() {
    @SerializedName("GetLoyaltyCardTransactionsFromDateResult")
    lateinit var payload: GetLoyaltyCardTransactionsFromDateResult

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.isContentInitialised()

    val page: Int get() = parameters.getInt(PAGE)

    companion object {
        private const val PAGE = "page"
        private const val PAGE_SIZE = "pageSize"
        private const val TRANSACTIONS_PER_PAGE = 20

        fun perform(page: Int): Tasks.Deferred {
            val body = Bundle().apply {
                putInt(PAGE, page)
                putInt(PAGE_SIZE, TRANSACTIONS_PER_PAGE)
            }
            return Tasks.Builder()
                .setUrl(AppGlobals.loyaltyCardTransactionsFromDate)
                .setBody(body)
                .setParameters(Bundle().apply { putInt(PAGE, page) })
                .execute<GetLoyaltyCardTransactionsFromDate>()
        }
    }
}
