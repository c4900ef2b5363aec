/*
 * Backs the user profile screen. When the user is logged in, onStart posts the name, email,
 * telephone and deletion setting, then resolves the profile image. The image comes from the
 * ImageController cache: a cached bitmap is wrapped in a rounded drawable, otherwise a download is
 * requested and the result arrives later as an EVENT_PROFILE_BITMAP_LOADED or EVENT_PROFILE_IMAGE
 * event. A successful upload repeats the same lookup, while an upload error shows the blank image
 * and a toast. The click handlers open the matching edit screens.
 */
package com.ralvirex.premiumapp3.viewmodels.userprofile

import android.graphics.Bitmap

import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_PROFILE_BITMAP_LOADED
import com.ralvirex.premiumapp3.events.EVENT_PROFILE_IMAGE
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_SHOW_NAVIGATION_FAB
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.events.EVENT_UPLOAD_PASSENGER_IMAGE_ERROR
import com.ralvirex.premiumapp3.events.EVENT_UPLOAD_PASSENGER_IMAGE_RESPONSE
import com.ralvirex.premiumapp3.services.ImageController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.ProfileController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.fragments.userprofile.ChangeEmailFragment
import com.ralvirex.premiumapp3.ui.fragments.userprofile.ChangeFirstNameFragment
import com.ralvirex.premiumapp3.ui.fragments.userprofile.ChangeLastNameFragment
import com.ralvirex.premiumapp3.ui.fragments.userprofile.ChangePasswordFragment
import com.ralvirex.premiumapp3.ui.fragments.userprofile.ChangeTelephoneFragment
import com.ralvirex.premiumapp3.ui.fragments.userprofile.UserProfileFragment
import com.ralvirex.premiumapp3.ui.fragments.userprofile.deleteaccount.DeleteAccountFragment
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel
import com.ralvirex.premiumapp3.viewmodels.post

import org.greenrobot.eventbus.Subscribe

class UserProfileViewModel : BaseViewModel() {
    companion object {
        const val PASSWORD_DELAY_DURATION_MS = 1000L

        fun show(tag: String) {
            PresentationController.show(UserProfileFragment(), tag)
        }
    }

    val canDeleteAccountLiveData = MutableLiveData<Boolean>()
    val emailLiveData = MutableLiveData<String>()
    val firstNameLiveData = MutableLiveData<String>()
    val fullNameLiveData = MutableLiveData<String>()
    val lastNameLiveData = MutableLiveData<String>()
    val phoneNumberLiveData = MutableLiveData<String>()
    val profileImageLiveData = MutableLiveData<RoundedBitmapDrawable>()
    /**
     * A Unit-valued signal that tells the view to show the placeholder instead of a photo.
     */
    val showBlankProfileImageLiveData = MutableLiveData<Unit>()

    /**
     * Rounds the bitmap's corners with the small_corner_radius dimension, converted from pixels to
     * float, before posting it.
     */
    private fun postRoundedProfileImage(bitmap: Bitmap) {
        val res = ApplicationInstance.context.resources
        val dr: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(res, bitmap)
        dr.cornerRadius = res.getDimensionPixelSize(R.dimen.small_corner_radius).toFloat()
        profileImageLiveData.post(dr)
    }

    /**
     * Either downloads the profile image if we don't have it or post the bitmap.
     */
    private fun setupProfileImage() {
        // Logged-out users get the blank image without the cache being checked or a download
        // started.
        if (ProfileController.isLoggedIn()) {
            // if the bitmap is null, ask the app to download it, else fire it manually
            if (ImageController.profileBitmap == null) {
                ImageController.downloadProfileImage()
            }
            else {
                // The !! holds because the null case was handled in the branch just above.
                postRoundedProfileImage(ImageController.profileBitmap!!)
            }
        }
        else {
            showBlankProfileImageLiveData.post()
        }
    }

    @Subscribe
    fun handle(event: EVENT_PROFILE_IMAGE) {
        // The event's bitmap is posted as it arrives, with no login check.
        postRoundedProfileImage(event.bitmap)
    }

    fun onDeleteProfileClicked() {
        DeleteAccountFragment.show()
    }

    fun onEmailClicked() {
        ChangeEmailFragment.show()
    }

    fun onFirstNameClicked() {
        ChangeFirstNameFragment.show()
    }

    fun onLastNameClicked() {
        ChangeLastNameFragment.show()
    }

    fun onPasswordClicked() {
        ChangePasswordFragment.show()
    }

    fun onPhoneClicked() {
        ChangeTelephoneFragment.show()
    }

    fun onProfileInfoImageBlankClicked() {
        // Both image handlers open the camera options with the same argument, so the blank and
        // filled images behave alike.
        PresentationController.showCameraOptions(true)
    }

    fun onProfileInfoImageClicked() {
        PresentationController.showCameraOptions(true)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EVENT_SHOW_MAP(false)
        EVENT_SET_ACTION_BAR_TITLE(false)
        // Inside with, fullName, firstName, lastName, userName and telephone are
        // ProfileController's members; the email field receives userName. When logged out nothing
        // is posted, and the fields keep whatever they held.
        with(ProfileController) {
            if (isLoggedIn()) {
                fullNameLiveData.post(fullName)
                firstNameLiveData.post(firstName)
                lastNameLiveData.post(lastName)
                emailLiveData.post(userName)
                phoneNumberLiveData.post(telephone)

                // The delete option follows the settings flag, and it is posted only for logged-in
                // users.
                canDeleteAccountLiveData.post(SettingsController.supportUserAccountDeletion())
            }
        }
        setupProfileImage()
    }

    fun showNavigationButton(show: Boolean) {
        EVENT_SHOW_NAVIGATION_FAB(show)
    }

    @Subscribe
    fun handle(event: EVENT_PROFILE_BITMAP_LOADED) {
        // After a download, a still-null cache means no image is available, so the placeholder is
        // shown.
        if (ImageController.profileBitmap != null) {
            postRoundedProfileImage(ImageController.profileBitmap!!)
        }
        else {
            showBlankProfileImageLiveData.post()
        }
    }

    @Subscribe
    fun handle(event: EVENT_UPLOAD_PASSENGER_IMAGE_RESPONSE) {
        // Repeats the cache lookup, which starts a download if the cache is still empty.
        setupProfileImage()
    }

    @Subscribe
    fun handle(event: EVENT_UPLOAD_PASSENGER_IMAGE_ERROR) {
        showBlankProfileImageLiveData.post()
        EVENT_UI_SHOW_TOAST(
            errorTitle = R.string.error_profile_image,
            errorDescription = R.string.error_check_and_try_again
        )
    }
}
