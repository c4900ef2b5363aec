/*
 * Uploads a passenger thumbnail bitmap to the passenger image endpoint and parses a Content flag
 * and an Info block from the reply, accepting either capitalization of each key.
 */
package com.ralvirex.premiumapp3.feed

import android.graphics.Bitmap
import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.BaseResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class UploadPassengerImage : BaseClass() {

    @SerializedName(value = "Content", alternate = ["content"])
    var content: Boolean = false

    @SerializedName(value = "Info", alternate = ["info"])
    var info: BaseResult.Info? = null

    /**
     * Reads the Bitmap under THUMB from the inherited parameters bundle, or null if none is there.
     */
    val bitmap: Bitmap?
        get() = parameters.getParcelable(THUMB)

    /**
     * A null Info counts as failure, and so does a false Content.
     */
    override val isSuccess: Boolean
        get() = content && info?.isStatusOK == true

    companion object {
        const val THUMB = "thumb"

        /**
         * The bitmap goes out as the request body and is also kept in a parameters bundle under
         * THUMB.
         */
        fun perform(thumb: Bitmap): Tasks.Deferred {
            val parameters = Bundle().apply { putParcelable(THUMB, thumb) }

            return Tasks.Builder()
                .setUrl(AppGlobals.passengerImage)
                .setBody(thumb)
                .setParameters(parameters)
                .execute<UploadPassengerImage>()
        }
    }

}
