package com.ralvirex.premiumapp3.feeddata

import androidx.core.util.ObjectsCompat
import com.ralvirex.premiumapp3.utils.setToMidnight
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.JvmField

class CreditCardData : Serializable {
    @SerializedName(value = "ExpiryDate")
    var expiryDate: String? = null

    @SerializedName(value = "PaymentMethod")
    @JvmField
    var paymentMethod: PaymentMethod? = null

    @SerializedName(value = "CreditCardLastFour")
    @JvmField
    var creditCardLastFour: String? = null

    @SerializedName(value = "CreditCardType")
    var creditCardType = 0

    /**
     * Returns a new Calendar on every read. If expiryDate is null or unparseable, the calendar
     * keeps the current time, so isExpired reports true.
     */
    val creditCardExpiryDate: Calendar
        get() {
            val calendar = Calendar.getInstance()
            try {
                calendar.time = DATE_PARSER.parse(expiryDate)
            } catch (ignored: Exception) {
            }

            return calendar
        }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as CreditCardData
        return creditCardType == that.creditCardType && ObjectsCompat.equals(creditCardLastFour, that.creditCardLastFour) && ObjectsCompat.equals(expiryDate, that.expiryDate)
    }

    override fun hashCode(): Int {
        return ObjectsCompat.hash(creditCardLastFour, creditCardType, expiryDate)
    }

    /**
     * creditCardType is read as a CardTypes ordinal, so reordering the enum changes the mapping. A
     * negative or too-large value gives NONE.
     */
    val creditCardDataCardType: CardTypes
        get() = try {
            CardTypes.values()[creditCardType]
        } catch (e: Exception) {
            CardTypes.NONE
        }

    /**
     * @return true if the expiry date is before the start of next month
     */
    val isExpired: Boolean
        get() {
            val creditCardExpiryDate = creditCardExpiryDate

            val now = Calendar.getInstance()
            // Move on to next month
            now.add(Calendar.MONTH, 1)
            // Change to the first day of the month
            now.set(Calendar.DAY_OF_MONTH, 1)
            // first second of this first day
            setToMidnight(now)
            // The card has expired, if the expiry date is before our now
            return creditCardExpiryDate.before(now)
        }

    /**
     * Length of the CVC for each card type.
     */
    enum class CardTypes constructor(val cv2Length: Int) {
        NONE(0),
        MASTERCARD(3),
        VISA(3),
        AMEX(4),
        DISCOVER(3),
        MAESTRO(3),
        @Suppress("unused")
        VISA_ELECTRON(3)
    }

    enum class PaymentMethod {
        Deferred,
        PayOnBooking,
        PayOnComplete
    }

    /**
     * Transient, so neither Java serialization nor Gson writes the formatter. Each instance
     * creates its own.
     */
    @Transient
    private val DATE_PARSER = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
}
