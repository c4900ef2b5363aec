package com.ralvirex.premiumapp3.services.data

/** The booking kinds an agent allows: flags of the bookingMode preference. */
enum class BookingModes(private val flag: Int) {
    ASAP_SPECIFIC(1),
    ASAP_ANY(2),
    PRE_BOOKING(4);

    fun isIn(bookingMode: Int): Boolean = bookingMode and flag != 0
}
