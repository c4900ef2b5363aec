package com.ralvirex.premiumapp3.viewmodels.registration

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_NEW_PROFILE_IMAGE
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.events.EVENT_UPLOAD_PASSENGER_IMAGE_ERROR
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.ProfileController
import com.ralvirex.premiumapp3.services.ServiceController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.fragments.registration.ProfileImageFragment
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel
import com.ralvirex.premiumapp3.viewmodels.post
import org.greenrobot.eventbus.Subscribe

// The last sign-up step: an optional profile photo, then the app proper
class ProfileImageViewModel : BaseViewModel() {

    val tertiaryDarkenedColourLiveData = MutableLiveData<Int>()
    val imageLiveData = MutableLiveData<Bitmap?>()

    private var image: Bitmap? = null

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.NONE)
        EVENT_SHOW_MAP(false)
        post(tertiaryDarkenedColourLiveData, SettingsController.tertiaryDarkenedColour)
        image?.let { post(imageLiveData, it) }
    }

    fun onBackClicked(isVisible: Boolean, activity: FragmentActivity) {
        if (isVisible) activity.moveTaskToBack(true)
    }

    // The camera options hand the picture back as EVENT_NEW_PROFILE_IMAGE, without uploading it
    fun addImageClicked() {
        PresentationController.showCameraOptions(false)
    }

    fun confirmClicked() {
        image?.let { ProfileController.sendPassengerImageData(it) }
        finishRegistration()
    }

    fun confirmSkipped() {
        finishRegistration()
    }

    private fun finishRegistration() {
        ServiceController.setRegistering(false)
        ServiceController.sendUIStateRequest()
    }

    @Subscribe
    fun eventNewProfileImage(event: EVENT_NEW_PROFILE_IMAGE) {
        image = event.bitmap
        post(imageLiveData, event.bitmap)
    }

    @Subscribe
    fun handleSendPassengerImageDataError(event: EVENT_UPLOAD_PASSENGER_IMAGE_ERROR) {
        EVENT_UI_SHOW_TOAST(R.string.error_profile_image, R.string.error_check_and_try_again)
    }

    companion object {
        fun show(fragmentTag: String) {
            PresentationController.show(ProfileImageFragment(), fragmentTag)
        }
    }
}
