/*
 * Requests the best offer for a journey from the searchBestOffer endpoint and wraps the decoded
 * SearchBestOfferPappResult in payload. perform flattens a JourneyDetails into a request body and
 * also stores the whole object in the parameters bundle under JOURNEY_DETAILS. The journeyDetails
 * getter casts that entry back, and cv2, pickup, the search type checks and
 * isDetectDuplicateBookings all read through it. The search type also sets the request policy:
 * non-booking searches retry with a short timeout, while bookings use no retry and a long timeout.
 * The price properties read payload.content without checking isPayloadInitialized, so they should
 * only be used once isSuccess is true.
 */
package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.SearchBestOfferPappResult
import com.ralvirex.premiumapp3.services.data.JourneyDetails
import com.ralvirex.premiumapp3.utils.PaymentUtility
import com.ralvirex.premiumapp3.utils.TaskClientBuilder
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class SearchBestOfferPapp : BaseClass() {
    @SerializedName("SearchBestOfferPapp4Result")
    lateinit var payload: SearchBestOfferPappResult

    fun isPayloadInitialized(): Boolean {
        return this::payload.isInitialized
    }

    val cv2: String?
        get() = journeyDetails.cv2

    fun isBooking(): Boolean = journeyDetails.searchType.isBooking

    fun isPromotion(): Boolean = journeyDetails.searchType.isPromo

    fun isQuote(): Boolean = journeyDetails.searchType.isQuote

    fun isLoyalty(): Boolean = journeyDetails.searchType.isLoyalty


    /**
     * Precondition: displayPrice and its preAuthPrice must both be non-null, or the !! operators
     * throw; they always are when showDeferredWarning is true.
     */
    val formattedPreAuthPrice: String
        get() = PaymentUtility.getFormattedPrice(payload.content.currency,
                payload.content.displayPrice!!.preAuthPrice!!)

    /**
     * True only when a pre-auth price exists, it exceeds the display price, and
     * paymentType.isCardOrApplePayOrGooglePay holds. For example, a pre-auth of 25 against a price
     * of 20 gives true for such a payment type, while a null payment method or payment type gives
     * false through the elvis operator.
     */
    val showDeferredWarning: Boolean
        get() = payload.content.displayPrice?.preAuthPrice != null
                && payload.content.displayPrice!!.preAuthPrice!! > payload.content.displayPrice!!.price
                && (journeyDetails.paymentMethod?.paymentType?.isCardOrApplePayOrGooglePay
                ?: false)

    /**
     * Non-null cast: it throws if the JOURNEY_DETAILS entry is missing or null, so every
     * journey-based member depends on it being stored.
     */
    val journeyDetails: JourneyDetails
        get() = parameters.getSerializable(JOURNEY_DETAILS) as JourneyDetails

    val pickup: AppAddress?
        get() = journeyDetails.pickup

    val isDetectDuplicateBookings: Boolean
        get() = journeyDetails.mDetectDuplicateBookings

    override val isSuccess: Boolean get() {
        return isPayloadInitialized() && payload.isContentInitialised && payload.isStatusSuccessful()
    }

    companion object {
        private const val TRAVEL_PROGRAM_ID = "travelProgramId"
        private const val VALIDATION_QUESTIONS = "validationQuestions"
        private const val PICKUP_ADDRESS = "pickupAddress"
        private const val VIA_1_ADDRESS = "via1Address"
        private const val VIA_2_ADDRESS = "via2Address"
        private const val DESTINATION_ADDRESS = "destinationAddress"
        private const val DRIVER_NOTE = "driverNote"
        private const val LOCAL_PICKUP_DATE = "localPickupDate"
        private const val PICKUP_DATE = "pickUpDate"
        private const val LUGGAGE = "luggage"
        private const val VEHICLE_SPECIFICATION = "vehicleSpecification"
        private const val BOOKING_TYPE = "bookingType"
        private const val PAYMENT_METHOD = "paymentType"
        private const val LOYALTY_CARD_NUMBER = "loyaltyCardNumber"
        private const val LOYALTY_CARD_MODE = "loyaltyCardMode"
        private const val IS_LOCAL = "isLocal"
        private const val VENDOR_IDS = "vendorIds"
        private const val ROUTE_ETA = "routeETA"
        private const val JOURNEY_DETAILS = "JOURNEY_DETAILS"
        private const val DELAY = 100L

        fun perform(journeyDetails: JourneyDetails): Tasks.Deferred {
            val body = Bundle().apply {
                // The travel program id and validation questions are sent only for travel program
                // journeys; other requests leave both keys out.
                if (journeyDetails.isTravelProgram) {
                    putLong(TRAVEL_PROGRAM_ID, journeyDetails.travelProgramId)
                    putSerializable(VALIDATION_QUESTIONS, journeyDetails.validationQuestions)
                }

                putSerializable(PICKUP_ADDRESS, journeyDetails.pickupAddress)
                putSerializable(VIA_1_ADDRESS, journeyDetails.via1Address)
                putSerializable(VIA_2_ADDRESS, journeyDetails.via2Address)
                putSerializable(DESTINATION_ADDRESS, journeyDetails.destinationAddress)
                putString(DRIVER_NOTE, journeyDetails.driverNote)
                // Both date keys carry the same pickUpDateString.
                putString(LOCAL_PICKUP_DATE, journeyDetails.pickUpDateString)
                putString(PICKUP_DATE, journeyDetails.pickUpDateString)
                putString(LUGGAGE, journeyDetails.luggage)
                putInt(VEHICLE_SPECIFICATION, journeyDetails.vehicleSpecification)
                putInt(BOOKING_TYPE, journeyDetails.bookingType)
                putSerializable(PAYMENT_METHOD, journeyDetails.paymentMethod)

                putString(LOYALTY_CARD_NUMBER, journeyDetails.loyaltyCardNumber)
                putInt(LOYALTY_CARD_MODE, journeyDetails.loyaltyCardMode)

                // isLocal is sent as the inverse of isNationalBooking.
                putBoolean(IS_LOCAL, !journeyDetails.isNationalBooking)
                // A single vendor id is sent as a one-element list; when there is no vendor id,
                // the key is absent.
                journeyDetails.vendorId?.let { vendorId ->
                    putStringArrayList(VENDOR_IDS, arrayListOf<String>(vendorId))
                }

                // The route ETA is always sent as 0.
                putInt(ROUTE_ETA, 0)
            }

            val parameters = Bundle().apply { putSerializable(JOURNEY_DETAILS, journeyDetails) }

            // Quote, Promo and Loyalty searches retry with the short timeout; a Booking is sent
            // without retry under the long timeout.
            val repeat = !journeyDetails.searchType.isBooking
            val timeout = if (repeat) TaskClientBuilder.TIMEOUT.SHORT else TaskClientBuilder.TIMEOUT.LONG

            return Tasks.Builder()
                    .setUrl(AppGlobals.searchBestOffer)
                    .setBody(body)
                    .setParameters(parameters)
                    .setRetry(repeat)
                    .setTimeout(timeout)
                    .setDelay(DELAY)
                    .execute<SearchBestOfferPapp>()
        }
    }

    /**
     * Kind of search held by JourneyDetails.searchType; it decides both the retry policy in
     * perform and which is* check on the result object is true.
     */
    enum class SearchType {
        Booking, Quote, Promo, Loyalty;

        val isBooking: Boolean
            get() = this == Booking

        val isQuote: Boolean
            get() = this == Quote

        val isPromo: Boolean
            get() = this == Promo

        val isLoyalty: Boolean
            get() = this == Loyalty
    }
}
