package com.ralvirex.premiumapp3.feed.paypal

import android.os.Bundle
import com.ralvirex.premiumapp3.feed.BaseClass
import com.ralvirex.premiumapp3.feeddata.PayPalLinkList
import com.ralvirex.premiumapp3.feeddata.PayPalStatus
import com.google.gson.annotations.SerializedName

/** A reply of PayPal's REST API: {id, status, links}. */
abstract class BasePayPalClass : BaseClass() {

    @SerializedName("id")
    lateinit var id: String

    @SerializedName("status")
    lateinit var status: PayPalStatus

    @SerializedName("links")
    var links: PayPalLinkList? = null

    fun isIdInitialized() = ::id.isInitialized

    fun isStatusInitialized() = ::status.isInitialized

    companion object {
        /** The OAuth token from GetPayPalOAuthToken, sent with every PayPal call. */
        var authorizationToken: String? = null

        val headers: Bundle
            get() = Bundle().apply {
                putString("Authorization", "Bearer $authorizationToken")
                putString("Content-Type", "application/json")
            }
    }
}
