/*
 * Gson matches these status values by their exact constant names, because none has a
 * SerializedName.
 */
package com.ralvirex.premiumapp3.feeddata

enum class PayPalStatus {
    CUSTOMER_ACTION_REQUIRED, PAYER_ACTION_REQUIRED, SAVED, APPROVED, COMPLETED, CREATED
}
