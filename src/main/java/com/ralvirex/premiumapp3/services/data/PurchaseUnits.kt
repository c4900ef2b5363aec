/*
 * Gson-mapped purchase unit; referenceId is lateinit, so reading it before it is assigned throws.
 */
package com.ralvirex.premiumapp3.services.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PurchaseUnits : Serializable {

    @SerializedName("reference_id")
    lateinit var referenceId: String

    @SerializedName("amount")
    val amount = Amount()
}
