package com.ralvirex.premiumapp3.ui.fragments

import android.os.Bundle
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_SAVE_FAVOURITE_RESPONSE
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.BookingContent
import com.ralvirex.premiumapp3.services.AddressController
import com.ralvirex.premiumapp3.services.PresentationController
import org.greenrobot.eventbus.Subscribe

/** The map pin picker for a favourite's address: the address goes to the favourite screens, not to a stage. */
class FavouriteLocationPickerFragment : LocationPickerFragment() {
    companion object {
        const val FRAGMENT_TAG = "FavouriteLocationPickerFragment"

        fun show(popToTag: String) {
            val params = Bundle().apply {
                putString("POP_TO_TAG", popToTag)
                putBoolean("PARAM_EDIT_MODE", false)
            }
            PresentationController.show(FavouriteLocationPickerFragment(), FRAGMENT_TAG, params)
        }
    }

    override fun confirmAddress() {
        AddressController.handleAddressConfirm(address, null)
    }

    override fun getConfirmText(): String = getString(R.string.favourite_add)

    override fun getOriginalAddress(savedInstanceState: Bundle?): AppAddress? =
        savedInstanceState?.getSerializable("ADDRESS") as AppAddress?

    override val stage: BookingContent.StageType? get() = null

    override val title: String get() = getString(R.string.my_favourites)

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun showFavouriteNames(): Boolean = false

    @Subscribe
    fun handleSaveFavouriteResponse(event: EVENT_SAVE_FAVOURITE_RESPONSE) {
        if (event.isSuccess && isVisible) PresentationController.popBackStack(parameters.getString("POP_TO_TAG")!!)
    }
}
