package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** What the card issuer's 3-D Secure page needs. */
class ThreeDSecureResult : Serializable {
    @SerializedName("paReq")
    var paReq: String? = null

    @SerializedName("acsUrl")
    var acsUrl: String? = null

    @SerializedName("threeDSecurePostPage")
    var threeDSecurePostPage: String? = null
}
