package com.ralvirex.premiumapp3.viewmodels

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW
import com.ralvirex.premiumapp3.events.EVENT_SAVE_FAVOURITE_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.feed.SaveFavourite
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.FavouriteAddress
import com.ralvirex.premiumapp3.services.AddressController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.ui.fragments.AddFavouriteNameFragment
import org.greenrobot.eventbus.Subscribe

class AddFavouriteNameViewModel : BaseViewModel() {
    companion object {
        private const val POP_TO_TAG = "POP_TO_TAG"

        // The address picked for the custom favourite being named
        var address: AppAddress? = null

        fun show(tag: String, popToTag: String) {
            val bundle = Bundle()
            bundle.putString(POP_TO_TAG, popToTag)
            PresentationController.show(AddFavouriteNameFragment(), tag, bundle)
        }
    }

    val enableConfirmLiveData = MutableLiveData<Boolean>()
    private var name = ""

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
        post(enableConfirmLiveData, name.isNotBlank())
    }

    fun onTextChanged(text: String) {
        name = text
        post(enableConfirmLiveData, text.isNotBlank())
    }

    fun onFavoriteConfirmedClicked(text: String) {
        if (text.isBlank()) return
        post(hideKeyboardLiveData)
        post(enableConfirmLiveData, false)
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
        AddressController.saveFavourite(address, FavouriteAddress.Category.Custom, text.trim(), SaveFavourite.Action.Add)
    }

    fun onBackClicked(isVisible: Boolean) {
        if (isVisible) {
            post(hideKeyboardLiveData)
            PresentationController.popBackStack()
        }
    }

    @Subscribe
    fun handle(event: EVENT_SAVE_FAVOURITE_RESPONSE) {
        if (event.action != SaveFavourite.Action.Add) return
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS, event.isSuccess)
        if (event.isSuccess) {
            address = null
            PresentationController.popBackStack(parameters.getString(POP_TO_TAG)!!)
        } else {
            post(enableConfirmLiveData, true)
        }
    }
}
