/*
 * Fetches the vehicle specifications for one account. perform sends the account ID in the request
 * body. It also passes the same ID through setParameters, which the capAccountId getter later
 * reads back from parameters. A caller handling the result can then tell which account it belongs
 * to. A reply counts as successful only with a non-empty list and a successful status.
 */
package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.CapVehicleSpecificationsResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class GetCapVehicleSpecifications : BaseClass() {

    @SerializedName("GetAppVehicleSpecificationsResult")
    lateinit var payload: CapVehicleSpecificationsResult

    /**
     * This reads payload directly and throws if the JSON had no GetAppVehicleSpecificationsResult
     * key, so check isSuccess first.
     */
    val capVehicleSpecifications: ArrayList<CapVehicleSpecificationsResult.CapVehicleSpecifications>
        get() = payload.capVehicleSpecifications

    val capAccountId: Long
        get() = parameters.getLong(CAP_ACCOUNT_ID)

    /**
     * An empty specification list counts as failure even when the server status is successful.
     */
    override val isSuccess: Boolean get() {
        return ::payload.isInitialized && payload.isContentInitialised() &&
                payload.capVehicleSpecifications.isNotEmpty() && payload.isStatusSuccessful()
    }

    companion object {
        private const val TARGET_AGENT_ID = "targetAgentId"
        private const val ACTIVE = "active"
        /**
         * One key serves both the body and the parameters bundle, so capAccountId reads back
         * exactly what perform stored.
         */
        const val CAP_ACCOUNT_ID = "capAccountId"

        fun perform(capAccountId: Long): Tasks.Deferred {
            val bodyBundle = Bundle()
            bodyBundle.putLong(CAP_ACCOUNT_ID, capAccountId)
            // The target agent ID is a fixed string, and active is always true.
            bodyBundle.putString(TARGET_AGENT_ID, "36256012")
            bodyBundle.putBoolean(ACTIVE, true)

            val parameters = Bundle()
            parameters.putLong(CAP_ACCOUNT_ID, capAccountId)
            return Tasks.Builder()
                .setUrl(AppGlobals.capVehicleSpecifications)
                .setBody(bodyBundle)
                .setParameters(parameters)
                .execute<GetCapVehicleSpecifications>()
        }
    }
}
