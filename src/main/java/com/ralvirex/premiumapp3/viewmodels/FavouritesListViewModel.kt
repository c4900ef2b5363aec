package com.ralvirex.premiumapp3.viewmodels

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.events.EVENT_DELETE_FAVOURITE_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_GET_FAVOURITE_ADDRESSES_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.BookingContent.StageType
import com.ralvirex.premiumapp3.feeddata.FavouriteAddress
import com.ralvirex.premiumapp3.services.AddressController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.ui.fragments.AddFavouriteAddressFragment
import com.ralvirex.premiumapp3.ui.fragments.EditFavouriteFragment
import com.ralvirex.premiumapp3.ui.fragments.FavouritesListFragment
import org.greenrobot.eventbus.Subscribe
import java.util.Locale

class FavouritesListViewModel : BaseViewModel() {
    companion object {
        private const val SELECT = "SELECT"
        private const val STAGE = "STAGE"
        private const val POP_TO_TAG = "POP_TO_TAG"

        fun show(tag: String, select: Boolean, stage: StageType?, popToTag: String) {
            val bundle = Bundle()
            bundle.putBoolean(SELECT, select)
            bundle.putSerializable(STAGE, stage)
            bundle.putString(POP_TO_TAG, popToTag)
            PresentationController.show(FavouritesListFragment(), tag, bundle)
        }
    }

    val favouritesLiveData = MutableLiveData<List<FavouriteAddress>?>()
    val styleLiveData = MutableLiveData<Boolean>()

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
        post(styleLiveData, TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL)
        post(favouritesLiveData, AddressController.favourites)
        AddressController.sendGetFavouritesRequest()
    }

    fun onAddFavouriteClicked() {
        AddFavouriteAddressFragment.show(FavouriteAddress.Category.Custom, null, FavouritesListFragment.FRAGMENT_TAG)
    }

    fun onFavouritesClicked(favourite: FavouriteAddress, isEditClick: Boolean) {
        if (parameters.getBoolean(SELECT) && !isEditClick) {
            AddressController.handleAddressConfirm(AppAddress(favourite), parameters.getSerializable(STAGE) as StageType?)
            PresentationController.popBackStack(parameters.getString(POP_TO_TAG)!!)
        } else {
            EditFavouriteFragment.show(favourite.favouriteId, favourite.category, FavouritesListFragment.FRAGMENT_TAG)
        }
    }

    @Subscribe
    fun handleGetFavouritesRequest(event: EVENT_GET_FAVOURITE_ADDRESSES_RESPONSE) {
        post(favouritesLiveData, AddressController.favourites)
    }

    @Subscribe
    fun handleDeleteFavouriteRequest(event: EVENT_DELETE_FAVOURITE_RESPONSE) {
        AddressController.sendGetFavouritesRequest()
    }
}
