/*
 * A serializable link read by Gson from href, rel and method keys, with the method string turned
 * into a request method on read.
 */
package com.ralvirex.premiumapp3.feeddata

import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

class PayPalLink : Serializable {
    @SerializedName("href")
    lateinit var url: String

    @SerializedName("rel")
    lateinit var rel: String

    @SerializedName("method")
    lateinit var methodString: String

    /**
     * The match ignores case, so "POST" or "post" gives POST, and any other value, such as "PUT",
     * gives GET. Reading this before methodString is set throws
     * UninitializedPropertyAccessException.
     */
    val method: Tasks.Method
        get() = if (methodString.lowercase(Locale.ROOT) == "post") Tasks.Method.POST else Tasks.Method.GET
}
