package com.ralvirex.premiumapp3.ui.fragments

import android.os.Bundle
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.BookingContent
import com.ralvirex.premiumapp3.services.AddressController
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.PresentationController

/**
 * Picks an address for one booking stage and writes the confirmed address back to that stage.
 */
class StageLocationPickerFragment :
    LocationPickerFragment() {

    companion object {
        // Screen inputs
        private const val PARAM_STAGE = "PARAM_STAGE"

        // Tag used to identify this fragment
        const val FRAGMENT_TAG = "StageLocationPickerFragment"

        // Show function for this view
        fun show(stage: BookingContent.StageType?, popToTag: String, editMode: Boolean = false) {
            // Create the fragment the view is going to be displayed in
            val fragment = StageLocationPickerFragment()
            // Create the parameters to initialise the view with
            val params = Bundle().apply {
                // These keys are read back as literal strings, so they must match the lookups in
                // confirmAddress and the base class.
                putString("POP_TO_TAG", popToTag)
                putBoolean("PARAM_EDIT_MODE", editMode)
                // A null stage is accepted here, but confirmAddress will then throw, while the
                // title and text fall back to destination.
                putSerializable(PARAM_STAGE, stage)
            }
            PresentationController.show(fragment, FRAGMENT_TAG, params)
        }
    }

    /**
     * Throws if the screen was shown with a null stage or without POP_TO_TAG.
     */
    override fun confirmAddress() {
        // Update the address associated with this stage
        AddressController.handleAddressConfirm(address, stage!!)

        // Replace the fragment on screen with the previous fragment in the stack
        PresentationController.popBackStack(parameters.getString("POP_TO_TAG")!!)
    }

    override fun getConfirmText(): String =
        when(stage) {
            BookingContent.StageType.PICKUP -> getString(R.string.confim_pickup)
            BookingContent.StageType.VIA_1,
            BookingContent.StageType.VIA_2 -> getString(R.string.confirm_stop)
            else -> getString(R.string.confirm_destination)
        }

    /**
     * When restoring, saved state wins even if it holds no "ADDRESS", giving null rather than the
     * booking's address.
     */
    override fun getOriginalAddress(savedInstanceState: Bundle?): AppAddress? =
        // If the fragment is being restored use the saved instance state to get the address
        if (savedInstanceState != null)
            savedInstanceState.getSerializable("ADDRESS") as AppAddress?
        else
            // Otherwise use the booking from the booking controller
            when (stage) {
                BookingContent.StageType.PICKUP -> BookingController.pickup
                BookingContent.StageType.VIA_1 -> BookingController.via1
                BookingContent.StageType.VIA_2 -> BookingController.via2
                else -> BookingController.destination
            }

    /**
     * Read from the parameters on every access rather than cached.
     */
    override val stage: BookingContent.StageType? get() = parameters.getSerializable(
        PARAM_STAGE) as BookingContent.StageType?

    override val title: String get() = when(stage) {
        BookingContent.StageType.PICKUP -> getString(R.string.pickup_title)
        BookingContent.StageType.VIA_1,
        BookingContent.StageType.VIA_2 -> getString(R.string.via_title)
        else -> getString(R.string.dropoff_title)
    }

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun showFavouriteNames(): Boolean = true
}
