/*
 * Supplies the navigation drawer's state through LiveData and passes drawer clicks on to the
 * presentation and profile services. setUiState always posts the login flag, and only for a
 * logged-in user also posts the full name, the national-app flag, the version text with a bold
 * title, the background image and the rounded profile image. The images come from
 * ImageController's cached bitmaps: when one is missing, its download is started and the current
 * value, possibly null, is posted at once. EventBus handlers post the image again when a load or
 * upload event arrives, and drawer-open and profile-save events rerun setUiState so the data stays
 * current.
 */
package com.ralvirex.premiumapp3.viewmodels

import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_DRAWER_BACKGROUND_BITMAP_LOADED
import com.ralvirex.premiumapp3.events.EVENT_PROFILE_BITMAP_LOADED
import com.ralvirex.premiumapp3.events.EVENT_PROFILE_IMAGE
import com.ralvirex.premiumapp3.events.EVENT_SAVE_PROFILE_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_DRAWER
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.events.EVENT_UPLOAD_PASSENGER_IMAGE_ERROR
import com.ralvirex.premiumapp3.events.EVENT_UPLOAD_PASSENGER_IMAGE_RESPONSE
import com.ralvirex.premiumapp3.services.ImageController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.ProfileController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.fragments.AboutFragment
import com.ralvirex.premiumapp3.ui.fragments.MinimumRequirementsFragment
import com.ralvirex.premiumapp3.ui.fragments.userprofile.UserProfileFragment
import org.greenrobot.eventbus.Subscribe

class DrawerViewModel : BaseViewModel() {

    var isLoggedInLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var fullNameLiveData: MutableLiveData<String> = MutableLiveData()
    var isNationalAppLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var appVersionLiveData = MutableLiveData<SpannableString>()
    /**
     * Null clears the shown profile image, as after an upload error or when no bitmap is cached.
     */
    var profileImageLiveData = MutableLiveData<RoundedBitmapDrawable?>()
    var backgroundImageLiveData = MutableLiveData<Bitmap?>()

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        setUiState()
    }

    fun onNameBarClicked() {
        UserProfileFragment.show()
    }

    fun onShowCameraClicked() {
        PresentationController.showCameraOptions(true)
    }

    private fun handleAppVersion() {
        val appVersionTitle = ApplicationInstance.context.getString(R.string.version)
        // The version number is fixed text placed after the localized title and a space.
        val spannableAppVersion = SpannableString("$appVersionTitle 34.0.10.8727")
        // The bold span covers indices 0 up to the title length; with a seven-character title only
        // those seven characters are bold, and the space and number stay plain.
        spannableAppVersion.setSpan(
            StyleSpan(Typeface.BOLD), 0, appVersionTitle.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        post(appVersionLiveData, spannableAppVersion)
    }

    private fun handleBackgroundImage() {
        // A download starts only when the setting is on and nothing is cached yet. The post below
        // may therefore send null, and the handler for EVENT_DRAWER_BACKGROUND_BITMAP_LOADED posts
        // the bitmap again later.
        if (SettingsController.isDrawerBackgroundImageEnabled && ImageController.drawerBackgroundBitmap == null) {
            ImageController.downloadDrawerBackgroundBitmap()
        }

        post(backgroundImageLiveData, ImageController.drawerBackgroundBitmap)
    }

    private fun handleUserProfileImage() {
        // Follows the background pattern: the download starts only for a logged-in user with no
        // cached bitmap, the currently cached value is posted at once, and
        // EVENT_PROFILE_BITMAP_LOADED posts it again.
        if (ProfileController.isLoggedIn() && ImageController.profileBitmap == null) {
            ImageController.downloadProfileImage()
        }

        postRoundedProfileImage(ImageController.profileBitmap)
    }

    private fun postRoundedProfileImage(profileImage: Bitmap?) {
        post(
            profileImageLiveData,
            if (profileImage != null) {
                ApplicationInstance.context.let { context ->
                    RoundedBitmapDrawableFactory.create(context.resources, profileImage).apply {
                        // Rounds the corners by the small_corner_radius dimension, converted from
                        // pixels to a float.
                        cornerRadius = context.resources.getDimensionPixelSize(R.dimen.small_corner_radius).toFloat()
                    }
                }
            } else {
                null
            }
        )
    }

    private fun setFullName() {
        // Null or blank parts are dropped before trimming and joining, so a first name " Sam "
        // with a null last name gives "Sam", and two blank parts give an empty string.
        val fullName =
            listOf(ProfileController.firstName, ProfileController.lastName).filterNot {
                it.isNullOrBlank()
            }.map {
                it?.trim()
            }.joinToString(" ")

        post(fullNameLiveData, fullName)
    }

    private fun setUiState() {
        post(isLoggedInLiveData, ProfileController.isLoggedIn())

        // A logged-out user gets only the login flag; the other LiveData keep whatever they held
        // before.
        if (ProfileController.isLoggedIn()) {
            setFullName()
            post(isNationalAppLiveData, SettingsController.isNationalApp)
            handleAppVersion()
            handleBackgroundImage()
            handleUserProfileImage()
        }
    }

    fun onCallTelephoneClicked() {
        PresentationController.callTelephoneNumber()
    }

    fun onAboutCompanyClicked() {
        AboutFragment.show()
    }

    fun onMinimumRequirementsClicked() {
        MinimumRequirementsFragment.show()
    }

    fun onLogOutClicked() {
        // Asks for the drawer to close after a delay of 250, then starts fetching the device token
        // so it can be unregistered.
        PresentationController.drawerLockClosedDelayed(250)
        ProfileController.sendFirebaseFetchDeviceTokenForUnregister()
    }

    @Subscribe
    fun handle(event: EVENT_DRAWER_BACKGROUND_BITMAP_LOADED) {
        post(backgroundImageLiveData, ImageController.drawerBackgroundBitmap)
    }

    @Subscribe
    fun handle(event: EVENT_UPLOAD_PASSENGER_IMAGE_ERROR) {
        // Clears the profile image and shows an error toast built from two string resources.
        post(profileImageLiveData, null)
        EVENT_UI_SHOW_TOAST(R.string.error_profile_image, R.string.error_check_and_try_again)
    }

    @Subscribe
    fun event(event: EVENT_PROFILE_BITMAP_LOADED) {
        postRoundedProfileImage(ImageController.profileBitmap)
    }

    @Subscribe
    fun handle(event: EVENT_PROFILE_IMAGE) {
        // Uses the bitmap carried by the event, not the one cached in ImageController.
        postRoundedProfileImage(event.bitmap)
    }

    @Subscribe
    fun handle(event: EVENT_SHOW_DRAWER) {
        setUiState()
    }

    @Subscribe
    fun handle(event: EVENT_UPLOAD_PASSENGER_IMAGE_RESPONSE) {
        handleUserProfileImage()
    }

    @Subscribe
    fun handle(event: EVENT_SAVE_PROFILE_RESPONSE) {
        setUiState()
    }
}
