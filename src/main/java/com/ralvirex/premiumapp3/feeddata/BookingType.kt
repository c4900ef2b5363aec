package com.ralvirex.premiumapp3.feeddata

/** The booking type sent with a search: flags that combine into one int. */
enum class BookingType(private val flag: Int) {
    AsapSpecific(1),
    AsapAny(2),
    PreBooking(4),
    National(8);

    fun isIn(bookingType: Int): Boolean = bookingType and flag != 0

    companion object {
        /** A pre-booking unless forced ASAP; an ASAP booking takes any vehicle when there is no specific ETA for it. */
        fun getValue(isPreBooking: Boolean, isNational: Boolean, hasGoogleEta: Boolean, forceAsap: Boolean): Int {
            val timing = when {
                isPreBooking && !forceAsap -> PreBooking
                hasGoogleEta -> AsapSpecific
                else -> AsapAny
            }
            return timing.flag or (if (isNational) National.flag else 0)
        }
    }
}
