package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The signed-in passenger's profile. */
class UserProfile : Serializable {
    @SerializedName("userName")
    var userName: String? = null

    @SerializedName("fullName")
    var fullName: String = ""
        // as the drawer builds it: the first and last names, else the name stored
        get() = listOfNotNull(firstName, lastName).map { it.trim() }.filter { it.isNotEmpty() }.joinToString(" ").ifEmpty { field }

    @SerializedName("firstName")
    var firstName: String? = null

    @SerializedName("lastName")
    var lastName: String? = null

    @SerializedName("telephone")
    var telephone: String? = null

    @SerializedName("userId")
    var userId: Int? = null

    @SerializedName("countryId")
    var countryId: String? = null

    @SerializedName("termsVersionAccepted")
    var termsVersionAccepted: Int = 0

    @SerializedName("canPayCash")
    var canPayCash: Boolean = true
}
