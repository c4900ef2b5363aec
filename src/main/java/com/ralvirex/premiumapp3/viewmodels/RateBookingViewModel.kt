/*
 * Runs the screen for rating a booking. The companion's show passes the booking ID in a bundle,
 * and onStart reads that ID back, loads the booking and resets the screen. Tapping a star looks up
 * chip labels and texts in SettingsController.ratingOptions. Confirming disables the button, joins
 * the selected chip labels and an optional comment into one string, and sends it through
 * BookingListController. The EVENT_BOOKING_RATING_RESPONSE handler then re-enables the button and
 * shows either a thank-you dialog or a failure toast.
 */
package com.ralvirex.premiumapp3.viewmodels

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_BOOKING_RATING_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_MESSAGE_DIALOG
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.feeddata.BookingContent
import com.ralvirex.premiumapp3.services.BookingListController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.dialogs.CustomMessageDialogFragment
import com.ralvirex.premiumapp3.ui.fragments.RateBookingFragment
import org.greenrobot.eventbus.Subscribe

class RateBookingViewModel : BaseViewModel() {

    /**
     * Snapshot posted to ratingSetLiveData; onStart posts one with null chips and empty name and
     * description.
     */
    data class Rating(
        val rating: Int,
        val ratingChips: Array<String>?,
        val ratingName: String?,
        val ratingDescription: String?
    )

    // Live Data
    val thankYouDialogConfirmLiveData = MutableLiveData<Unit>()
    val canConfirmLiveData = MutableLiveData<Boolean>()
    val ratingSetLiveData = MutableLiveData<Rating>()
    val showMessageLiveData = MutableLiveData<Boolean>()

    // Private Data
    private var starRating = 0
    private var mBookingContent: BookingContent? = null

    private val bookingID: Int
        get() = parameters.getInt(BOOKING_ID)

    /**
     * Index is starRating - 1, so a rating of 3 reads ratingOptions[2]; the two getters below use
     * the same index.
     */
    private val ratingChips: Array<String>?
        get() {
            return SettingsController.ratingOptions[starRating - 1].chips
        }

    private val ratingDescription: String?
        get() {
            return SettingsController.ratingOptions[starRating - 1].subtitle
        }

    private val ratingName: String?
        get() {
            return SettingsController.ratingOptions[starRating - 1].title
        }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        mBookingContent = BookingListController.getBooking(bookingID)
        // Posts the current starRating with no chips and blank texts, so the view starts without
        // chip options.
        post(ratingSetLiveData, Rating(starRating, null, "", ""))

        EVENT_SET_ACTION_BAR_TITLE(
            navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK
        )
        EVENT_SHOW_MAP(
            false
        )
    }

    @Subscribe
    fun handle(event: EVENT_BOOKING_RATING_RESPONSE) {
        // Re-enables confirm on both success and failure, since onConfirmedClicked disabled it
        // before sending.
        post(canConfirmLiveData, true)
        if (event.isSuccess) {
            // Only on success is the new rating stored on the cached booking.
            mBookingContent?.vendorRating = starRating

            EVENT_UI_SHOW_MESSAGE_DIALOG(
                R.string.thank_you_feedback,
                R.string.thank_you_feedback_message,
                style = CustomMessageDialogFragment.DialogStyle.ONE_ICON,
                theme = CustomMessageDialogFragment.DialogTheme.DARK,
                confirmListener = {
                    post(
                        thankYouDialogConfirmLiveData
                    )
                }
            )
            // Returning here keeps the failure toast from also showing.
            return
        }
        EVENT_UI_SHOW_TOAST(
            R.string.rating_failed,
            R.string.rating_failed_message,
            R.color.red,
            5000
        )
    }

    fun onRatingClicked(rating: Int) {
        // Tapping the same star again posts nothing, so the chips are not rebuilt.
        if (starRating == rating) {
            return
        }
        starRating = rating
        post(
            ratingSetLiveData, Rating(
                rating,
                ratingChips,
                ratingName,
                ratingDescription
            )
        )
    }

    // The chip placed after the rating chips toggles the free-text message
    fun onChipClicked(selected: Boolean, index: Int) {
        val chips = ratingChips
        // With 4 rating chips the message chip has index 4; when chips are null nothing is posted.
        if (chips != null && index == chips.size) {
            post(showMessageLiveData, selected)
        }
    }

    fun onConfirmedClicked(
        comments: String,
        chipsSelected: Map<Int, Boolean>
    ) {
        post(canConfirmLiveData, false)
        // Keeps keys marked true and maps them to chip labels; getOrNull drops the message chip
        // index, so {0:true, 1:false, 4:true} with 4 chips gives [chip 0].
        val chipsSelectedSet = chipsSelected
            .filterValues { it }
            .map { ratingChips?.getOrNull(it.key) }
            .filterNotNull()
            .toMutableList()
        // Comments are only sent when there are no chips or the extra message chip is selected
        if (ratingChips.isNullOrEmpty() || chipsSelected[ratingChips!!.size] == true) {
            // A non-empty comment is appended after the chip labels.
            if (comments.isNotEmpty()) {
                chipsSelectedSet.add(comments)
            }
        }
        // joinToString uses ", " as separator, so labels "Clean" and "Late" plus comment "nice"
        // are sent as "Clean, Late, nice".
        BookingListController.sendJourneyRating(
            bookingID,
            starRating,
            chipsSelectedSet.joinToString()
        )
    }

    fun onBackKeyPressed(isVisible: Boolean) {
        // Acts only when isVisible is true, hiding the keyboard before popping the back stack.
        if (isVisible) {
            post(hideKeyboardLiveData)
            PresentationController.popBackStack()
        }
    }

    companion object {
        const val BOOKING_ID = "BOOKING_ID"

        fun isOnBackStack(tag: String): Boolean {
            return PresentationController.hasFragmentByTag(tag)
        }

        fun show(tag: String, bookingID: Int) {
            val bundle = Bundle()
            // Stored under BOOKING_ID, the key the bookingID getter reads from parameters.
            bundle.putInt(BOOKING_ID, bookingID)
            PresentationController.show(
                RateBookingFragment(),
                tag,
                bundle
            )
        }
    }
}
