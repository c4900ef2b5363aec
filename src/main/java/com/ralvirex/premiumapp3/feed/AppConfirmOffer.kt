package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.AppConfirmOfferResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

/** Books on an offer found by SearchBestOfferPapp. */
class AppConfirmOffer : BaseClass() {
    @SerializedName("AppConfirmOfferResult")
    var payload: AppConfirmOfferResult? = null

    /** The card security code given for the booking, if any. */
    val cv2: String? get() = parameters.getString(CV2)

    override val isSuccess: Boolean
        get() = payload?.let { it.isContentInitialised() && it.isStatusSuccessful() } == true

    companion object {
        private const val OFFER_ID = "offerId"
        private const val FULL_NAME = "fullName"
        private const val TELEPHONE = "telephone"
        private const val CV2 = "cv2"
        private const val DETECT_DUPLICATE_BOOKINGS = "detectDuplicateBookings"
        private const val BROWSER_HEIGHT = "browserHeight"
        private const val BROWSER_WIDTH = "browserWidth"

        fun perform(offer: SearchBestOfferPapp, fullName: String?, telephone: String?, browserHeight: Int, browserWidth: Int): Tasks.Deferred {
            val body = Bundle().apply {
                putLong(OFFER_ID, offer.payload.offerId)
                putString(FULL_NAME, fullName)
                putString(TELEPHONE, telephone)
                offer.cv2?.let { putString(CV2, it) }
                putBoolean(DETECT_DUPLICATE_BOOKINGS, offer.isDetectDuplicateBookings)
                putInt(BROWSER_HEIGHT, browserHeight)
                putInt(BROWSER_WIDTH, browserWidth)
            }
            return Tasks.Builder()
                .setUrl(AppGlobals.confirmOffer)
                .setBody(body)
                .setParameters(Bundle().apply { putString(CV2, offer.cv2) })
                .setRetry(false)
                .setTimeout(com.ralvirex.premiumapp3.utils.TaskClientBuilder.TIMEOUT.LONG)
                .execute<AppConfirmOffer>()
        }
    }
}
