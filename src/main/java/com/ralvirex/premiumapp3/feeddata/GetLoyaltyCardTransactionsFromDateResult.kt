/*
 * Models the Gson-mapped loyalty card transactions response. Its lateinit content groups the
 * reward scheme, a total count and a list of transaction entries. Callers should check
 * isContentInitialised before touching content, since reading an unset lateinit property throws.
 * The nested classes hold nullable fields, apart from totalCount, which defaults to zero, so keys
 * missing from the JSON leave values null rather than failing.
 */
package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

class GetLoyaltyCardTransactionsFromDateResult : BaseResult() {
    @SerializedName("Content")
    lateinit var content: GetLoyaltyCardTransactionsContent

    /**
     * Is the returned transactions content valid?
     * @return whether or not the content object is initialised
     */
    fun isContentInitialised(): Boolean {
        return this::content.isInitialized
    }

    class GetLoyaltyCardTransactionsContent {
        @SerializedName("LoyaltyRewardScheme")
        var loyaltyRewardScheme: LoyaltyRewardScheme? = null
        @SerializedName("TotalCount")
        var totalCount: Int = 0
        @SerializedName("Transactions")
        var transactions: ArrayList<Transactions>? = null
    }

    class LoyaltyRewardScheme {
        @SerializedName("Balance")
        var balance: Double? = null
        @SerializedName("Description")
        var description: String? = null
        @SerializedName("RewardAmount")
        var rewardAmount: Double? = null
        @SerializedName("RewardBalance")
        var rewardBalance: Double? = null
        @SerializedName("RewardPerUnit")
        var rewardPerUnit: Double? = null
        @SerializedName("RewardThreshold")
        var rewardThreshold: Double? = null
        @SerializedName("RewardUnit")
        var rewardUnit: Double? = null
        @SerializedName("SchemeType")
        var schemeType: Int? = null

        /**
         * Only a schemeType of exactly 0 counts as a cash scheme. A null or any other value
         * returns false.
         */
        fun isCashScheme(): Boolean {
            return schemeType == 0
        }
    }

    class Transactions {
        @SerializedName("Amount")
        var amount: Double? = null
        @SerializedName("Balance")
        var balance: Double? = null
        /**
         * Both timestamps stay as raw strings, and no parsing happens in this class.
         */
        @SerializedName("LocalTime")
        var localTime: String? = null
        @SerializedName("Time")
        var serverTime: String? = null
        @SerializedName("Description")
        var transactionDescription: String? = null
        @SerializedName("Type")
        var transactionType: String? = null
    }
}
