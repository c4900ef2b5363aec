package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The best offer for a journey: a quote, or the offer to confirm a booking on. */
class SearchBestOfferPappResult : BaseResult() {

    @SerializedName("Content")
    lateinit var content: Content

    val isContentInitialised: Boolean
        get() = ::content.isInitialized

    /** Bookable when above 0. */
    val offerId: Long get() = if (isContentInitialised) content.offerId else 0
    val currency: String? get() = if (isContentInitialised) content.currency else null
    val isFixedPrice: Boolean get() = isContentInitialised && content.isFixedPrice
    val cabExchangeVendorId: String? get() = if (isContentInitialised) content.cabExchangeVendorId else null
    val averageETA: Long? get() = if (isContentInitialised) content.averageETA else null
    val vendorMessage: String? get() = if (isContentInitialised) content.vendorMessage else null

    /** The server refused the search (an error, or a warning with an "ErrNNN" code). */
    val isError: Boolean
        get() = isStatusError || (isStatusWarning && errorCode != null)

    /** The number of the first "ErrNNN" message code, if any. */
    val errorCode: Int?
        get() = if (isInfoInitialised()) info.messages?.firstOrNull()?.code
            ?.takeIf { it.startsWith("Err") }?.removePrefix("Err")?.toIntOrNull() else null

    class Content : Serializable {
        @SerializedName("OfferId")
        var offerId: Long = 0

        @SerializedName("Currency")
        var currency: String? = null

        @SerializedName("DisplayPrice")
        var displayPrice: DisplayPrice? = null

        @SerializedName("FailureReason")
        var failureReason: String? = null

        @SerializedName("IsAvailable")
        var isAvailable: Boolean = false

        @SerializedName("IsPayAtEnd")
        var isPayAtEnd: Boolean = false

        @SerializedName("HasLoyalty")
        var hasLoyalty: Boolean = false

        @SerializedName("IsFixedPrice")
        var isFixedPrice: Boolean = false

        @SerializedName("CabExchangeVendorId")
        var cabExchangeVendorId: String? = null

        /** Seconds. */
        @SerializedName("AverageETA")
        var averageETA: Long? = null

        @SerializedName("VendorMessage")
        var vendorMessage: String? = null
    }
}
