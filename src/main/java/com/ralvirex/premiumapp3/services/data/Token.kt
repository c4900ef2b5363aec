/*
 * Gson-mapped token with a lateinit id and the fixed type PAYMENT_METHOD_TOKEN on every instance.
 */
package com.ralvirex.premiumapp3.services.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Token : Serializable {

    @SerializedName("id")
    lateinit var id: String

    @SerializedName("type")
    val type: String = "PAYMENT_METHOD_TOKEN"
}
