/*
 * Holds one booking as Gson builds it from server JSON, with the JSON keys fixed by
 * @SerializedName, and derives route and lifecycle facts from its mutable fields. These facts are
 * which stop comes next, whether the booking is upcoming, current, active or complete, and whether
 * it can be rated. Derived properties are recomputed on every read, so a change to status or
 * bookingStage shows up at once. setBookingState applies live app events: it replaces status and
 * then, keyed on the new status's ordinal, merges loyalty figures, the stage number or vehicle
 * details parsed from the event's JSON details. equals and hashCode compare the fields one by one.
 */
package com.ralvirex.premiumapp3.feeddata

import androidx.core.util.ObjectsCompat

import com.ralvirex.premiumapp3.feed.AppInitiatedPurchase
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.services.data.VehicleSpecification
import com.ralvirex.premiumapp3.utils.DateUtility
import com.ralvirex.premiumapp3.utils.toCalendar
import com.ralvirex.premiumapp3.utils.PaymentUtility
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Calendar
import java.util.regex.Pattern

/**
 * The class implements java.io.Serializable, so every field type it holds must also be
 * serializable, or Java serialization of a booking fails at runtime.
 */
class BookingContent : Serializable {

    /**
     * Names the next stop the vehicle heads for. bookingStageType computes it from bookingStage,
     * status and the via addresses; it is never stored.
     */
    enum class StageType {
        PICKUP,
        VIA_1,
        VIA_2,
        DROP_OFF
    }

    /**
     * Gson maps the JSON values FIXED and ESTIMATED to these constants and leaves pricingMethod
     * null for any other name.
     */
    enum class PricingMethod {
        FIXED, ESTIMATED;

        val isFixed: Boolean
            get() = this == FIXED
    }

    companion object {
        /**
         * Both spellings are matched case-insensitively against bookingReference by
         * isBookedInGhost and isPendingAuthorisation, so "PendingAuthorization" counts too.
         */
        private const val PENDING_AUTHORISATION = "pendingauthorisation"
        private const val PENDING_AUTHORIZATION = "pendingauthorization"
    }

    /**
     * Kotlin gives the class a no-argument constructor, so Gson runs the field initialisers, and
     * defaults such as this true survive when the JSON omits the key.
     */
    @SerializedName("AgentIsVendor")
    var agentIsVendor = true

    @SerializedName("AuthorizationReference")
    var authorizationReference: String? = null

    @SerializedName("BookingId")
    var bookingId = 0

    @SerializedName("BookingReference")
    var bookingReference: String? = null

    /**
     * Null means the server sent no stage. An event whose status has ordinal 10 rewrites this
     * value, and bookingStageType reads it.
     */
    @SerializedName("Stage")
    var bookingStage: Int? = null

    /**
     * isLoyaltySchemeCash treats 0 as cash. Loyalty event details can overwrite this value.
     */
    @SerializedName("SchemeType")
    var loyaltyScheme = 0

    /**
     * Most checks read this through bookingStatus, which turns null into Unknown; isCancelled and
     * isNoFared compare the raw value instead.
     */
    @SerializedName("Status")
    var status: BookingStatus? = null

    /**
     * canRate lets a completed booking be rated whenever this is 0, whatever its pickup time.
     */
    @SerializedName("VendorRating")
    var vendorRating = 0

    @SerializedName("Currency")
    var currency: String? = null

    @SerializedName("FlightNumber")
    var flightNumber: String? = null

    @SerializedName("FromAddress")
    var fromAddress: BookingAddress? = null

    @SerializedName("Via1Address")
    var via1Address: BookingAddress? = null

    @SerializedName("Via2Address")
    var via2Address: BookingAddress? = null

    @SerializedName("ToAddress")
    var toAddress: BookingAddress? = null

    @SerializedName("VehicleDetails")
    var vehicleDetails: VehicleDetails? = null

    @SerializedName("IsAvailable")
    var isAvailable = false

    @SerializedName("IsChanged")
    var isChanged = false

    @SerializedName("JobNumber")
    var jobNumber = 0

    @SerializedName("PaymentMethod")
    var paymentMethod: PaymentMethod? = null

    @SerializedName("PaymentAccount")
    var paymentAccount: String? = null

    @SerializedName("CardLastFour")
    var cardLastFour: String? = null

    @SerializedName("CardType")
    var cardType: Int? = null

    @SerializedName("PaymentType")
    var paymentType = 0

    @SerializedName("PickUpASAP")
    var pickUpASAP = false

    @SerializedName("BookingType")
    var bookingType = 0

    /**
     * Nothing in this class reads this field, and equals and hashCode ignore it; pickupDate_2
     * parses localPickupDate instead.
     */
    @SerializedName("PickUpDate")
    var pickupDate: String? = null

    @SerializedName("LocalPickupDate")
    var localPickupDate: String? = null

    @SerializedName("PickupMessage")
    var pickupMessage: String? = null

    @SerializedName("PickupMessageLabel")
    var pickupMessageLabel: String? = null

    @SerializedName("DisplayPrice")
    var displayPrice: DisplayPrice? = null

    @SerializedName("PricingMethod")
    var pricingMethod: PricingMethod? = null

    @SerializedName("VehicleSpecification")
    var vehicleSpecification: String? = null

    @SerializedName("VendorName")
    var vendorName: String? = null

    @SerializedName("VendorPhone")
    var vendorPhone: String? = null

    @SerializedName("utcBookingDate")
    var utcBookingDate: String? = null

    /**
     * This is the source of utcPickupDate_2, which drives isNowBeforePickup and the rating cut-off
     * in canRate.
     */
    @SerializedName("utcPickUpDate")
    var utcPickupDate: String? = null

    @SerializedName("CancellationNoFareEventReceived")
    var cancellationNoFareEventReceived: Boolean? = null

    @SerializedName("CanChargeCancellationFee")
    var canChargeCancellationFee = false

    @SerializedName("ThreeDAuthResult")
    var threeDSecureResult: ThreeDSecureResult? = null

    @SerializedName("CabExchangeVendorId")
    var vendorId: String? = null

    @SerializedName("HasLoyalty")
    var hasLoyalty = false

    @SerializedName("HasPromo")
    var hasPromo = false

    @SerializedName("LoyaltyReward")
    var loyaltyReward = 0.0

    @SerializedName("AppInitiatedPurchase")
    var appInitiatedPurchase: AppInitiatedPurchase? = null

    /**
     * With no match the full reference is returned unchanged, for example "AB-12", and a null
     * reference gives "".
     */
    val authorizationReferenceShort: String
        get() {
            var shortAuthorizationReference = authorizationReference ?: return ""
            // Keep only the last of the three hyphen-separated numeric groups
            val matcher = Pattern.compile("^[0-9]+-[0-9]+-([0-9]+)$").matcher(shortAuthorizationReference)
            // Group 1 is required by the pattern, so a match always fills it. For example,
            // "12-345-6789" becomes "6789".
            if (matcher.find()) shortAuthorizationReference = matcher.group(1) ?: shortAuthorizationReference
            return shortAuthorizationReference
        }

    /**
     * Traces: stage 1 with a via-1 address gives VIA_1; stage 2 with no via-2 address gives
     * DROP_OFF; a null stage with status PassengerOnBoard gives DROP_OFF.
     */
    val bookingStageType: StageType
        get() {
            val stage = bookingStage
            return when {
                stage == null -> {
                    // No stage info from server, so use the status, which could be set by an event
                    if (status === BookingStatus.PassengerOnBoard)
                        StageType.DROP_OFF
                    else
                        StageType.PICKUP
                }
                // At stage 2 the next stop is the second via if it has a first address line,
                // otherwise the destination.
                stage == 2 -> {
                    if (hasVia2())
                        StageType.VIA_2
                    else
                        StageType.DROP_OFF
                }
                stage == 3 || stage == 4 -> {
                    StageType.DROP_OFF
                }
                else -> {
                    // This branch covers every other number, including 0, 1, negatives and values
                    // above 4.
                    if (hasVia1())
                        StageType.VIA_1
                    else
                        StageType.DROP_OFF
                }
            }
        }

    val bookingStatus: BookingStatus
        get() = status ?: BookingStatus.Unknown

    val driverTelephoneNumber: String?
        get() = vehicleDetails?.driverTelephoneNumber

    /**
     * Callers must ensure displayPrice and its preAuthPrice are non-null, or the !! operators
     * throw NullPointerException.
     */
    val formattedPreAuthPrice: String
        get() = PaymentUtility.getFormattedPrice(currency, displayPrice!!.preAuthPrice!!)

    /**
     * @return `true` if the booking appears to have been booked in Ghost, `false` if it is
     * "pending authorisation".
     */
    val isBookedInGhost: Boolean
        get() = !PENDING_AUTHORIZATION.equals(bookingReference, ignoreCase = true) && !PENDING_AUTHORISATION.equals(bookingReference, ignoreCase = true)

    /**
     * A pre-booking is neither ASAP Specific nor ASAP Any
     */
    val isPreBook: Boolean
        get() = !BookingType.AsapSpecific.isIn(bookingType) && !BookingType.AsapAny.isIn(bookingType)

    /**
     * check whether payment is pay at end or not
     */
    val isPayAtEnd: Boolean
        get() {
            // A missing payment method or payment expectation yields false rather than null.
            val offerPaymentExpectation = paymentMethod?.offerPaymentExpectation
            return offerPaymentExpectation?.isPayAtEnd ?: false
        }
    val fromAddressLatLng: LatLng?
        get() = fromAddress?.latLong

    val via1AddressLatLng: LatLng?
        get() = via1Address?.latLong

    val via2AddressLatLng: LatLng?
        get() = via2Address?.latLong

    val toAddressLatLng: LatLng?
        get() = toAddress?.latLong

    /**
     * Parses the local pickup string. The utc variants below parse with the UTC time zone and then
     * convert to Calendar.
     */
    val pickupDate_2: Calendar?
        get() = DateUtility.parseServerDate(localPickupDate)

    val utcBookingDate_2: Calendar?
        get() {
            val date = DateUtility.parseServerDateWithUTCTimeZone(utcBookingDate)
            return date.toCalendar()
        }

    val utcPickupDate_2: Calendar?
        get() {
            val date = DateUtility.parseServerDateWithUTCTimeZone(utcPickupDate)
            return date.toCalendar()
        }

    /**
     * SettingsController resolves the stored string code to a full specification, and the declared
     * return type is non-null.
     */
    val vehicleSpecification_2: VehicleSpecification
        get() = SettingsController.getMatchingVehicleSpecification(vehicleSpecification)

    val isComplete: Boolean
        get() {
            return when (bookingStatus) {
                BookingStatus.Cancelled,
                BookingStatus.NoFare,
                BookingStatus.Completed,
                BookingStatus.Stopped -> true
                else -> false
            }
        }

    /**
     * The branches follow the declaration order of BookingStatus: ordinal 7 gives true, while
     * ordinals 0 and 11 depend on the pickup time still being ahead. Reordering the enum's
     * constants changes the result.
     */
    val isUpcoming: Boolean
        get() {
            // Matched by BookingStatus ordinal
            return when (bookingStatus.ordinal) {
                0, 11 -> isNowBeforePickup
                in 5..10 -> true
                else -> false
            }
        }

    /**
     * Only these three statuses count; a null status maps to Unknown and gives false.
     */
    val isCurrent: Boolean
        get() {
            return when (bookingStatus) {
                BookingStatus.Dispatched,
                BookingStatus.VehicleArrived,
                BookingStatus.PassengerOnBoard -> true
                else -> false
            }
        }

    /**
     * This compares the raw status, so a null status gives false without falling back to Unknown.
     */
    val isCancelled: Boolean
        get() = status === BookingStatus.Cancelled

    val isNoFared: Boolean
        get() = status === BookingStatus.NoFare

    val isPendingAuthorisation: Boolean
        get() =
            PENDING_AUTHORISATION.equals(bookingReference, ignoreCase = true) ||
                PENDING_AUTHORIZATION.equals(bookingReference, ignoreCase = true)

    /**
     * All three conditions must hold. A null vendorId passes the last test, because null differs
     * from the hard-coded id.
     */
    val isIgo: Boolean
        get() = SettingsController.isNationalApp && !agentIsVendor && "76256012" != vendorId

    /**
     * This is the same vendor-id test as isIgo, but it requires agentIsVendor to be true and
     * ignores the national-app setting.
     */
    val isMultiCompany: Boolean
        get() = agentIsVendor && "76256012" != vendorId

    val isTravelAccount: Boolean
        get() = paymentMethod?.paymentType == PaymentMethod.PaymentType.TRAVEL_ACCOUNT

    /**
     * This is true only for card, Apple Pay or Google Pay bookings whose pre-authorised amount
     * exceeds the price, for example 25 against 20. If preAuthPrice is set while price is null,
     * checkNotNull throws IllegalStateException.
     */
    val showDeferredWarning: Boolean
        get() = paymentMethod?.paymentType?.isCardOrApplePayOrGooglePay == true &&
            displayPrice?.preAuthPrice != null &&
            checkNotNull(displayPrice?.preAuthPrice) > checkNotNull(displayPrice?.price)

    fun hasVehicleDetails(): Boolean = vehicleDetails != null

    fun isFlight(): Boolean {
        return !flightNumber.isNullOrEmpty()
    }

    /**
     * An empty first address line counts as no stop. hasVia1 and hasVia2 use the same test and
     * feed bookingStageType.
     */
    fun hasDestination(): Boolean = toAddress?.addressFirstLine?.isNotEmpty() == true

    fun hasVia1(): Boolean = via1Address?.addressFirstLine?.isNotEmpty() == true

    fun hasVia2(): Boolean = via2Address?.addressFirstLine?.isNotEmpty() == true

    val isLoyaltySchemeCash: Boolean
        get() = loyaltyScheme == 0

    /**
     * An event with no status is ignored entirely, including its authorisation reference.
     * Otherwise status is replaced before the ordinal branches run, so it stays updated even if
     * parsing the details fails.
     */
    fun setBookingState(event: AppEvent) {
        val newStatus = event.status ?: return
        status = newStatus
        // Matched by BookingStatus ordinal
        when (newStatus.ordinal) {
            4 -> {
                try {
                    if (SettingsController.isLoyaltyEnabled) {
                        // Gson returns null for null details, so reading loyaltyReward then
                        // throws, and the catch below records the failure instead of crashing.
                        val loyaltyDetails = Gson().fromJson(
                            event.details,
                            LoyaltyAppEventDetails::class.java
                        )
                        loyaltyReward = loyaltyDetails.loyaltyReward
                        loyaltyScheme = loyaltyDetails.loyaltyScheme
                    }
                } catch (exc: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(exc)
                }
            }
            10 -> {
                // Details that do not parse as an integer, such as "abc", set the stage to null,
                // and bookingStageType then falls back to the status.
                bookingStage = event.details?.toIntOrNull()
            }
            8, 9 -> {
                try {
                    val bookingVehicleDetails = Gson().fromJson(
                        event.details,
                        VehicleDetailsAppEventDetails::class.java
                    )
                    // The null check covers events whose details string is null.
                    if (bookingVehicleDetails != null) {
                        // Existing vehicle details, if any, modified with new field(s) if present
                        val workingBookingVehicleDetails = vehicleDetails ?: VehicleDetails()
                        bookingVehicleDetails.let {
                            it.vehicleRegistrationNumber?.takeIf { x -> x.isNotEmpty() }?.let { x ->
                                workingBookingVehicleDetails.vehicleRegistrationNumber = x
                            }
                            it.vehicleMake?.takeIf { x -> x.isNotEmpty() }?.let { x ->
                                workingBookingVehicleDetails.vehicleMake = x
                            }
                            it.vehicleModel?.takeIf { x -> x.isNotEmpty() }?.let { x ->
                                workingBookingVehicleDetails.vehicleModel = x
                            }
                            it.vehicleColour?.takeIf { x -> x.isNotEmpty() }?.let { x ->
                                workingBookingVehicleDetails.vehicleColour = x
                            }
                        }
                        // The details are assigned back so that a newly created VehicleDetails
                        // object is kept on the booking.
                        vehicleDetails = workingBookingVehicleDetails
                    }
                } catch (exc: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(exc)
                }
            }
            else -> {
            }
        }
        // An event without a reference, or with an empty one, leaves the previously known
        // authorisation reference in place.
        val authorizationReference = event.authorizationReference
        if (!authorizationReference.isNullOrEmpty()) {
            this.authorizationReference = event.authorizationReference
        }
    }

    /**
     * This sets the status directly, without the event-details handling done by setBookingState.
     */
    fun setBookingCancelled() {
        status = BookingStatus.Cancelled
    }

    /**
     * Helper method to determine whether customer can rate.
     *
     * @return True if customer can rate else False.
     */
    fun canRate(): Boolean {
        // The cut-off is one calendar day before now in the device's default time zone.
        val cutOffTime = Calendar.getInstance()
        cutOffTime.add(Calendar.DAY_OF_MONTH, -1)

        return if (BookingStatus.Completed == bookingStatus) {
            // A completed booking can be rated if it has no vendor rating yet or if its UTC pickup
            // falls within the last day. A missing pickup date leaves only the unrated test.
            vendorRating == 0 || utcPickupDate_2?.after(cutOffTime) ?: false
        } else false
    }

    /**
     * Method to determine whether a booking is active.
     * Finished bookings are not active; bookings of unknown status are active until their pickup time.
     *
     * @return True if booking is active else False.
     */
    val isActive: Boolean
        get() {
            return when (bookingStatus) {
                BookingStatus.Cancelled,
                BookingStatus.NoFare,
                BookingStatus.Completed,
                BookingStatus.Stopped -> {
                    false
                }
                // A null status also lands here through bookingStatus, so such bookings stay
                // active only while the pickup time is still ahead.
                BookingStatus.Any, BookingStatus.Unknown -> {
                    isNowBeforePickup
                }
                else -> {
                    true
                }
            }
        }

    /**
     * Calendar.before returns false for a null argument, so a missing or unparsable pickup date
     * gives false, and any exception from parsing also yields false.
     */
    private val isNowBeforePickup: Boolean
        get() = try {
            Calendar.getInstance().before(utcPickupDate_2)
        } catch (ex: Exception) {
            false
        }

    /**
     * Every field hashed here is also compared in equals, so equal bookings give equal hashes.
     * equals also checks bookingStage, which only narrows equality.
     */
    override fun hashCode(): Int {
        return ObjectsCompat.hash(
            bookingId,
            bookingReference, authorizationReference, vendorId, currency, fromAddress, via1Address, via2Address,
            toAddress, vehicleDetails, isAvailable, isChanged, jobNumber, paymentMethod, paymentType, pickUpASAP,
            bookingType, localPickupDate, pickupMessage, pickupMessageLabel, displayPrice, pricingMethod, status,
            vehicleSpecification, vendorName, vendorPhone, utcBookingDate, utcPickupDate, threeDSecureResult,
            hasLoyalty, hasPromo, vendorRating, loyaltyReward, loyaltyScheme, appInitiatedPurchase, cardLastFour,
            cardType
        )
    }

    /**
     * agentIsVendor, flightNumber, paymentAccount, pickupDate and the two cancellation fields take
     * no part, so bookings differing only in those compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as BookingContent
        // Any single differing field makes the result false. loyaltyReward goes through boxed
        // Double equality, so 0.0 and -0.0 differ while two NaN values match.
        return !(
            bookingId != that.bookingId ||
                isAvailable != that.isAvailable ||
                isChanged != that.isChanged ||
                jobNumber != that.jobNumber ||
                paymentType != that.paymentType ||
                pickUpASAP != that.pickUpASAP ||
                bookingType != that.bookingType ||
                !ObjectsCompat.equals(displayPrice, that.displayPrice) ||
                !ObjectsCompat.equals(bookingReference, that.bookingReference) ||
                !ObjectsCompat.equals(authorizationReference, that.authorizationReference) ||
                !ObjectsCompat.equals(vendorId, that.vendorId) ||
                !ObjectsCompat.equals(currency, that.currency) ||
                !ObjectsCompat.equals(fromAddress, that.fromAddress) ||
                !ObjectsCompat.equals(via1Address, that.via1Address) ||
                !ObjectsCompat.equals(via2Address, that.via2Address) ||
                !ObjectsCompat.equals(toAddress, that.toAddress) ||
                !ObjectsCompat.equals(vehicleDetails, that.vehicleDetails) ||
                !ObjectsCompat.equals(paymentMethod, that.paymentMethod) ||
                !ObjectsCompat.equals(localPickupDate, that.localPickupDate) ||
                !ObjectsCompat.equals(pickupMessage, that.pickupMessage) ||
                !ObjectsCompat.equals(pickupMessageLabel, that.pickupMessageLabel) ||
                pricingMethod != that.pricingMethod ||
                status != that.status ||
                !ObjectsCompat.equals(bookingStage, that.bookingStage) ||
                !ObjectsCompat.equals(vehicleSpecification, that.vehicleSpecification) ||
                !ObjectsCompat.equals(vendorName, that.vendorName) ||
                !ObjectsCompat.equals(vendorPhone, that.vendorPhone) ||
                !ObjectsCompat.equals(utcBookingDate, that.utcBookingDate) ||
                !ObjectsCompat.equals(utcPickupDate, that.utcPickupDate) ||
                !ObjectsCompat.equals(threeDSecureResult, that.threeDSecureResult) ||
                !ObjectsCompat.equals(hasLoyalty, that.hasLoyalty) ||
                !ObjectsCompat.equals(hasPromo, that.hasPromo) ||
                !ObjectsCompat.equals(vendorRating, that.vendorRating) ||
                !ObjectsCompat.equals(loyaltyReward, that.loyaltyReward) ||
                !ObjectsCompat.equals(loyaltyScheme, that.loyaltyScheme) ||
                !ObjectsCompat.equals(appInitiatedPurchase, that.appInitiatedPurchase) ||
                !ObjectsCompat.equals(cardLastFour, that.cardLastFour) ||
                !ObjectsCompat.equals(cardType, that.cardType)
        )
    }
}
