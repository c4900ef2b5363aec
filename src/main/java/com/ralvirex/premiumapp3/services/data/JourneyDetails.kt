/*
 * Captures the current booking as a serializable snapshot: on construction it copies the state
 * held in BookingController and ProfileController, together with the constructor arguments, into
 * the Gson-annotated fields. After that the fields are independent of the controllers. isSame
 * compares two snapshots field by field to decide whether they describe the same journey, and it
 * lets pickup times differ by under a minute. Before constructing one, ProfileController.userId
 * must be set, and so must travelProgram whenever hasTravelProgram() is true, or the !! calls
 * throw.
 */
package com.ralvirex.premiumapp3.services.data

import com.ralvirex.premiumapp3.feed.SearchBestOfferPapp
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.BookingType
import com.ralvirex.premiumapp3.feeddata.GetTravelProgramContent
import com.ralvirex.premiumapp3.feeddata.PaymentMethod
import com.ralvirex.premiumapp3.feeddata.StageAddress
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.ProfileController
import com.ralvirex.premiumapp3.utils.webFormat
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Calendar
import java.util.concurrent.TimeUnit

class JourneyDetails(
    cv2: String,
    searchType: SearchBestOfferPapp.SearchType,
    detectDuplicateBookings: Boolean,
    promoCode: String?,
    vendorId: String?,
    useLoyalty: Boolean,
    usePromo: Boolean
) : Serializable {
    @SerializedName("searchType")
    var searchType: SearchBestOfferPapp.SearchType

    @SerializedName("isTravelProgram")
    val isTravelProgram: Boolean

    @SerializedName("validationQuestions")
    var validationQuestions: ArrayList<GetTravelProgramContent.ValidationQuestion>? = null

    @SerializedName("travelProgramId")
    var travelProgramId: Long

    @SerializedName("mUserId")
    var mUserId: Int

    @SerializedName("pickup")
    var pickup: AppAddress? = null

    @SerializedName("pickupAddress")
    var pickupAddress: StageAddress? = null

    @SerializedName("via1Address")
    var via1Address: StageAddress? = null

    @SerializedName("via2Address")
    var via2Address: StageAddress? = null

    @SerializedName("destinationAddress")
    var destinationAddress: StageAddress? = null

    @SerializedName("pickUpDate")
    var pickUpDate: Calendar? = null

    @SerializedName("pickUpDateString")
    var pickUpDateString: String?

    @SerializedName("driverNote")
    var driverNote: String?

    @SerializedName("loyaltyCardNumber")
    var loyaltyCardNumber: String? = null

    @SerializedName("paymentMethod")
    var paymentMethod: PaymentMethod?

    @SerializedName("vehicleSpecification")
    var vehicleSpecification: Int

    @SerializedName("averageETA")
    var averageETA: Long

    @SerializedName("loyaltyCardMode")
    var loyaltyCardMode = 0

    @SerializedName("luggage")
    var luggage: String? = null

    @SerializedName("cv2")
    var cv2: String? = null

    @SerializedName("isBookingPickupEdited")
    var isBookingPickupEdited = false

    @SerializedName("isPreBooking")
    var isPreBooking: Boolean

    @SerializedName("isNationalBooking")
    var isNationalBooking: Boolean

    @SerializedName("hasGoogleEta")
    var hasGoogleEta: Boolean

    @SerializedName("mForceAsap")
    var mForceAsap = false

    @SerializedName("mDetectDuplicateBookings")
    var mDetectDuplicateBookings: Boolean

    @SerializedName("vendorId")
    var vendorId: String? = null

    /**
     * The controllers are read once, here, so changes made to them after construction never reach
     * this object.
     */
    init {
        this.searchType = searchType
        val bookingController = BookingController
        isTravelProgram = bookingController.hasTravelProgram()
        // A booking without a travel program gets an empty list rather than null, so two such
        // snapshots still compare equal in isSame.
        validationQuestions =
            if (isTravelProgram) bookingController.travelProgram!!.validationQuestions else ArrayList()
        travelProgramId =
            if (isTravelProgram) bookingController.travelProgram!!.travelProgramId else 0
        mUserId = ProfileController.userId!!
        pickup = bookingController.pickup
        // The raw pickup is kept as well as its StageAddress wrapper, and isSame compares both.
        pickupAddress =
            if (pickup != null) StageAddress(pickup!!) else null
        via1Address =
            if (bookingController.hasVia1()) StageAddress(bookingController.via1!!) else null
        via2Address =
            if (bookingController.hasVia2()) StageAddress(bookingController.via2!!) else null
        destinationAddress =
            if (bookingController.hasDestination()) StageAddress(bookingController.destination!!) else null
        // An ASAP booking is stamped with the current time in the booking time zone. Two ASAP
        // snapshots built seconds apart therefore still match in isSame.
        pickUpDate =
            if (bookingController.isPreBooking()) bookingController.pickupDate else Calendar.getInstance(
                bookingController.timeZone
            )
        pickUpDateString = if (pickUpDate != null) pickUpDate!!.webFormat() else null
        driverNote = bookingController.driverNote
        // The promo code argument is stored as the loyalty card number.
        loyaltyCardNumber = promoCode
        paymentMethod = bookingController.getPaymentMethod(true).paymentMethod
        vehicleSpecification = bookingController.vehicleSpecification
        averageETA = bookingController.averageETA ?: 0L
        // useLoyalty takes precedence: with useLoyalty=true and usePromo=true the mode is 0, with
        // false/true it is 2, and with false/false it is 1.
        loyaltyCardMode =
            if (useLoyalty) 0 else if (usePromo) 2 else 1 //0 to use loyalty, 2 to use the same card as promo card, 1 otherwise
        // Luggage is always fixed to "0", whatever the controller holds.
        luggage = "0"
        this.cv2 = cv2

        isPreBooking = bookingController.isPreBooking()
        isNationalBooking = bookingController.isNationalBooking
        hasGoogleEta = bookingController.hasGoogleEta()
        mDetectDuplicateBookings = detectDuplicateBookings
        this.vendorId = vendorId
    }

    /**
     * This is recomputed on every read, so setting mForceAsap after construction changes it.
     * mForceAsap starts false and init never sets it.
     */
    val bookingType: Int
        get() = BookingType.getValue(isPreBooking, isNationalBooking, hasGoogleEta, mForceAsap)

    /**
     * This is a separate method, not an equals override, so collections and == do not use it.
     */
    fun isSame(o: Any?): Boolean {
        if (this === o) return true
        // The exact class is required, so a subclass instance never matches.
        if (o == null || o.javaClass != JourneyDetails::class.java) return false

        val other = o as JourneyDetails
        // A null date counts as 0 ms. toMinutes truncates before abs is applied. For example,
        // 10:00:30 against 10:01:20 is 50,000 ms, which gives 0 minutes (same), while 119 seconds
        // apart gives 1 minute (different).
        val diffMinutes = Math.abs(
            TimeUnit.MILLISECONDS.toMinutes(
                (if (other.pickUpDate != null) other.pickUpDate!!.timeInMillis else 0L) -
                        (if (this.pickUpDate != null) this.pickUpDate!!.timeInMillis else 0L)
            )
        )

        // pickUpDateString and averageETA are not compared. isPreBooking, isNationalBooking,
        // hasGoogleEta and mForceAsap count only through bookingType. Addresses, payment method
        // and questions are compared with their own equals.
        return !(diffMinutes >= 1 ||
                bookingType != other.bookingType ||
                this.vehicleSpecification != other.vehicleSpecification ||
                this.mUserId != other.mUserId ||
                this.travelProgramId != other.travelProgramId ||
                this.isTravelProgram != other.isTravelProgram ||
                this.searchType != other.searchType ||
                this.mDetectDuplicateBookings != other.mDetectDuplicateBookings ||
                pickupAddress != other.pickupAddress ||
                via1Address != other.via1Address ||
                via2Address != other.via2Address ||
                destinationAddress != other.destinationAddress ||
                driverNote != other.driverNote ||
                luggage != other.luggage ||
                paymentMethod != other.paymentMethod ||
                loyaltyCardNumber != other.loyaltyCardNumber ||
                loyaltyCardMode != other.loyaltyCardMode ||
                validationQuestions != other.validationQuestions ||
                vendorId != other.vendorId ||
                pickup != other.pickup ||
                this.cv2 != other.cv2)
    }
}
