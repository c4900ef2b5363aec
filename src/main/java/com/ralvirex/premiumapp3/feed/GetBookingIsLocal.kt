/*
 * Asks the server whether a planned booking counts as local. A GetBookingIsLocalRequest is
 * flattened into a body bundle of addresses, date, vehicle specification and an ASAP flag. The
 * request goes to AppGlobals.getBookingIsLocal, and the reply is parsed into payload. A result is
 * successful only when payload is present, its content is initialised and its status reports
 * success.
 */
package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.GetBookingIsLocalResult
import com.ralvirex.premiumapp3.services.data.GetBookingIsLocalRequest
import com.ralvirex.premiumapp3.utils.Tasks
import com.ralvirex.premiumapp3.utils.isAsap
import com.ralvirex.premiumapp3.utils.webFormat
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class GetBookingIsLocal : BaseClass() {
    @SerializedName("GetBookingIsLocalResult")
    lateinit var payload: GetBookingIsLocalResult

    /**
     * This check is stricter than a bare presence check: the server status must also be
     * successful.
     */
    override val isSuccess: Boolean get() {
        return ::payload.isInitialized && payload.isContentInitialised() && payload.isStatusSuccessful()
    }

    companion object {
        private const val VENDOR_ID = "vendorId"
        private const val PICKUP_DATE = "pickUpDate"
        private const val PICKUP_ADDRESS = "pickupAddress"
        private const val VIA_1_ADDRESS = "via1Address"
        private const val VIA_2_ADDRESS = "via2Address"
        private const val DESTINATION_ADDRESS = "destinationAddress"
        private const val VEHICLE_SPECIFICATION = "vehicleSpecification"
        private const val IS_ASAP = "isAsap"

        fun perform(checkLocalData: GetBookingIsLocalRequest): Tasks.Deferred {
            val bodyBundle = Bundle()
            // The vendor ID is a fixed string written into every request; it is not taken from
            // checkLocalData.
            bodyBundle.putString(VENDOR_ID, "76256012")

            // The four addresses go in as Serializable objects, one key each, in pickup, via1,
            // via2, destination order.
            bodyBundle.putSerializable(PICKUP_ADDRESS, checkLocalData.pickupAddress)
            bodyBundle.putSerializable(VIA_1_ADDRESS, checkLocalData.via1Address)
            bodyBundle.putSerializable(VIA_2_ADDRESS, checkLocalData.via2Address)
            bodyBundle.putSerializable(DESTINATION_ADDRESS, checkLocalData.destinationAddress)

            // pickUpDate feeds both the formatted date string and the isAsap flag, so the two
            // always come from the same value.
            bodyBundle.putString(PICKUP_DATE, checkLocalData.pickUpDate.webFormat())
            bodyBundle.putInt(VEHICLE_SPECIFICATION, checkLocalData.vehicleSpecification)
            bodyBundle.putBoolean(IS_ASAP, isAsap(checkLocalData.pickUpDate))
            return Tasks.Builder()
                .setUrl(AppGlobals.getBookingIsLocal)
                .setBody(bodyBundle)
                .execute<GetBookingIsLocal>()
        }
    }
}
