/*
 * A link list with lookups by rel value.
 */
package com.ralvirex.premiumapp3.feeddata

class PayPalLinkList : ArrayList<PayPalLink>() {
    /**
     * Each getter returns the first link whose rel matches exactly and case-sensitively. It
     * returns null when no link matches, including on an empty list.
     */
    val approveLink: PayPalLink?
        get() = firstOrNull { it.rel == "approve" }

    val confirmLink: PayPalLink?
        get() = firstOrNull { it.rel == "confirm" }

    val payerActionLink: PayPalLink?
        get() = firstOrNull { it.rel == "payer-action" }

    val selfLink: PayPalLink?
        get() = firstOrNull { it.rel == "self" }

    val statusLink: PayPalLink?
        get() = firstOrNull { it.rel == "status" }
}
