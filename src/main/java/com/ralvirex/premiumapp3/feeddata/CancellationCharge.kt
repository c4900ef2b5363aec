/*
 * Holds a cancellation charge read by Gson: an optional amount, its currency string and the reason
 * given.
 */
package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

class CancellationCharge {
    @SerializedName(value = "CancellationCharge")
    var cancellationCharge: Double? = null

    @SerializedName(value = "Currency")
    var currency: String? = null

    @SerializedName(value = "CancellationReason")
    var cancellationReason: String? = null
}
