package com.ralvirex.premiumapp3.viewmodels

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_DELETE_FAVOURITE_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW
import com.ralvirex.premiumapp3.events.EVENT_SAVE_FAVOURITE_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.feed.SaveFavourite
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.FavouriteAddress
import com.ralvirex.premiumapp3.services.AddressController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.ui.fragments.AddFavouriteAddressFragment
import com.ralvirex.premiumapp3.ui.fragments.EditFavouriteFragment
import org.greenrobot.eventbus.Subscribe

class EditFavouriteViewModel : BaseViewModel() {
    companion object {
        private const val FAVOURITE_ID = "FAVOURITE_ID"
        private const val CATEGORY = "CATEGORY"
        private const val POP_TO_TAG = "POP_TO_TAG"

        fun show(tag: String, favouriteId: Long?, category: FavouriteAddress.Category?, popToTag: String) {
            val bundle = Bundle()
            favouriteId?.let { bundle.putLong(FAVOURITE_ID, it) }
            bundle.putSerializable(CATEGORY, category)
            bundle.putString(POP_TO_TAG, popToTag)
            PresentationController.show(EditFavouriteFragment(), tag, bundle)
        }

        @JvmStatic
        fun titleFor(category: FavouriteAddress.Category?): Int = when (category) {
            FavouriteAddress.Category.Home -> R.string.favourite_home
            FavouriteAddress.Category.Work -> R.string.favourite_work
            else -> R.string.favourite_custom
        }
    }

    val categoryLiveData = MutableLiveData<Pair<Boolean, Int>>()
    val setNameLiveData = MutableLiveData<String?>()
    val nameTextLiveData = MutableLiveData<String?>()
    val addressTextLiveData = MutableLiveData<String?>()
    val enableSaveLiveData = MutableLiveData<Boolean>()

    private val favouriteId: Long?
        get() = if (parameters.containsKey(FAVOURITE_ID)) parameters.getLong(FAVOURITE_ID) else null

    private val favourite: FavouriteAddress?
        get() = favouriteId?.let { AddressController.getFavourite(it) }

    private val category: FavouriteAddress.Category?
        get() = favourite?.category ?: parameters.getSerializable(CATEGORY) as FavouriteAddress.Category?

    private var name: String? = null

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
        post(categoryLiveData, Pair(category == FavouriteAddress.Category.Custom, titleFor(category)))
        val address = favourite?.let { AppAddress(it) }
        if (name == null) {
            name = address?.favouriteName
            post(setNameLiveData, name)
        }
        post(nameTextLiveData, name)
        post(addressTextLiveData, address?.addressLines)
        post(enableSaveLiveData, !name.isNullOrBlank())
    }

    fun onNameTextChange(text: String) {
        name = text
        post(enableSaveLiveData, text.isNotBlank())
    }

    fun onClearClicked() {
        name = ""
        post(setNameLiveData, "")
        post(enableSaveLiveData, false)
    }

    fun onAddressLayoutClicked() {
        AddFavouriteAddressFragment.show(category, favourite?.let { AppAddress(it) }, EditFavouriteFragment.FRAGMENT_TAG)
    }

    fun onAddressClicked(text: String) {
        name = text
        onDoneEditingClicked()
    }

    fun onDoneEditingClicked() {
        post(hideKeyboardLiveData)
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
        AddressController.saveFavourite(favouriteId, favourite?.let { AppAddress(it) }, category, name?.trim(), SaveFavourite.Action.Rename)
    }

    fun onDeleteClicked() {
        val id = favouriteId ?: return
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
        AddressController.sendDeleteFavourite(id)
    }

    fun onBackClicked(isVisible: Boolean) {
        if (isVisible) {
            post(hideKeyboardLiveData)
            PresentationController.popBackStack()
        }
    }

    private fun done(success: Boolean) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS, success)
        if (success) {
            AddressController.sendGetFavouritesRequest()
            PresentationController.popBackStack(parameters.getString(POP_TO_TAG)!!)
        }
    }

    @Subscribe
    fun handleDeleteFavourite(event: EVENT_DELETE_FAVOURITE_RESPONSE) = done(event.isSuccess)

    // Its rename, or its new address saved from the address screen
    @Subscribe
    fun handleSaveFavourite(event: EVENT_SAVE_FAVOURITE_RESPONSE) {
        if (event.action != SaveFavourite.Action.Add) done(event.isSuccess)
    }
}
