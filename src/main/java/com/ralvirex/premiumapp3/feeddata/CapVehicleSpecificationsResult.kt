package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CapVehicleSpecificationsResult : BaseResult() {
    @SerializedName("Content")
    lateinit var capVehicleSpecifications: ArrayList<CapVehicleSpecifications>

    fun isContentInitialised(): Boolean = ::capVehicleSpecifications.isInitialized

    class CapVehicleSpecifications : Serializable {
        @SerializedName("specificationId")
        var specificationId: Int = 0

        @SerializedName("name")
        var name: String? = null
    }
}
