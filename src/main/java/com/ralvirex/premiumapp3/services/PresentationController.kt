package com.ralvirex.premiumapp3.services

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.transition.ChangeBounds
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.feeddata.BookingContent
import com.ralvirex.premiumapp3.feeddata.PaymentMethod
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_MESSAGE_DIALOG
import com.ralvirex.premiumapp3.services.data.CreditCardProvider
import com.ralvirex.premiumapp3.services.wallets.MyPosController
import com.ralvirex.premiumapp3.services.wallets.WalletController
import com.ralvirex.premiumapp3.ui.dialogs.CallBookingDialogFragment
import com.ralvirex.premiumapp3.ui.dialogs.CameraBottomSheetDialogFragment
import com.ralvirex.premiumapp3.ui.dialogs.CancelBookingDialogFragment
import com.ralvirex.premiumapp3.ui.dialogs.CustomDialogFragment
import com.ralvirex.premiumapp3.ui.dialogs.CustomMessageDialogFragment
import com.ralvirex.premiumapp3.ui.dialogs.PayAtEndDialogFragment
import com.ralvirex.premiumapp3.ui.dialogs.PromoAppliedDialogFragment
import com.ralvirex.premiumapp3.ui.dialogs.RateBookingDialogFragment
import com.ralvirex.premiumapp3.ui.dialogs.RemovePromoDialogFragment
import com.ralvirex.premiumapp3.ui.dialogs.RemoveRewardDialogFragment
import com.ralvirex.premiumapp3.ui.dialogs.RewardAppliedDialogFragment
import com.ralvirex.premiumapp3.ui.dialogs.RewardsInfoDialogFragment
import com.ralvirex.premiumapp3.ui.dialogs.RideOnUsDialogFragment
import com.ralvirex.premiumapp3.ui.dialogs.TermsUpdateDialogFragment
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.ui.fragments.BookingConfirmationFragment
import com.ralvirex.premiumapp3.ui.fragments.BookingDetailsFragment
import com.ralvirex.premiumapp3.ui.fragments.BookingFragment
import com.ralvirex.premiumapp3.ui.fragments.DrawerFragment
import com.ralvirex.premiumapp3.ui.fragments.LoadingFragment
import com.ralvirex.premiumapp3.ui.fragments.MapViewFragment
import com.ralvirex.premiumapp3.ui.fragments.PlaceBookingFragment
import com.ralvirex.premiumapp3.ui.fragments.RateBookingFragment
import com.ralvirex.premiumapp3.ui.fragments.SelectFlightPickupFragment
import com.ralvirex.premiumapp3.ui.fragments.SelectPickupDateFragment
import com.ralvirex.premiumapp3.ui.fragments.registration.AddCardFragment
import com.ralvirex.premiumapp3.ui.fragments.registration.AddMyPosCardFragment
import com.ralvirex.premiumapp3.ui.fragments.registration.AddPayPalRegisterCardFragment
import com.google.android.gms.common.GoogleApiAvailability
import java.io.Serializable

/**
 * Shows the app's screens, dialogs and drawer in the single activity.
 *
 * Screens go into R.id.mainContainer on the back stack (named by their tag), the map into R.id.mapContainer,
 * the drawer into R.id.drawerContainer, dialogs into R.id.dialogContainer and the progress screen into
 * R.id.loadingContainer.
 */
object PresentationController {

    const val PARAM_TRANSITION_NAME = "PARAM_TRANSITION_NAME"
    private const val HOME_FRAGMENT_TAG = "CurrentLocationFragment"
    private const val GOOGLE_REQUEST_CODE = 9000

    private var activity: AppCompatActivity? = null
    private var drawer: DrawerLayout? = null
    private var mapShown = false

    lateinit var insets: WindowInsetsCompat

    val hasInsets: Boolean
        get() = this::insets.isInitialized

    private val fragmentManager: FragmentManager?
        get() = activity?.supportFragmentManager

    fun setActivity(activity: AppCompatActivity) {
        this.activity = activity
        mapShown = false // a new activity starts under its loading layer
    }

    fun onDestroy() {
        activity = null
        drawer = null
    }

    fun setMapShown(shown: Boolean) {
        mapShown = shown
    }

    fun getMapShown(): Boolean = mapShown

    /* ------------------------------------------------------------------------------------------
     *  Screens
     * ------------------------------------------------------------------------------------------ */

    /**
     * Shows [fragment] over the current screen. The screen gets [bundle] itself (not a copy) as its arguments,
     * so what its view model writes there is read back by the screen that showed it.
     */
    fun show(fragment: Fragment, tag: String, bundle: Bundle? = null, transitionName: String? = null, sharedView: View? = null) {
        val manager = fragmentManager ?: return
        val arguments = bundle ?: Bundle()
        if (transitionName != null) arguments.putString(PARAM_TRANSITION_NAME, transitionName)
        fragment.arguments = arguments
        manager.beginTransaction().apply {
            setReorderingAllowed(true)
            if (transitionName != null && sharedView != null) {
                fragment.sharedElementEnterTransition = ChangeBounds()
                addSharedElement(sharedView, transitionName)
            }
            replace(R.id.mainContainer, fragment, tag)
            addToBackStack(tag)
        }.commitAllowingStateLoss()
    }

    /** Goes back one screen, or back to the screen shown under [tag]. */
    fun popBackStack(tag: String? = null) {
        val manager = fragmentManager ?: return
        if (tag == null) manager.popBackStack() else manager.popBackStack(tag, 0)
    }

    fun popAllFragments() {
        fragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun popToHomeFragment() {
        popBackStack(HOME_FRAGMENT_TAG)
    }

    fun hasFragmentByTag(tag: String): Boolean = fragmentManager?.findFragmentByTag(tag) != null

    fun onBackPressed() {
        val drawer = drawer
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
            return
        }
        val screen = fragmentManager?.findFragmentById(R.id.mainContainer)
        if (screen is BaseFragment<*>) screen.onBackKeyPressed() else activity?.finish()
    }

    fun showMap() {
        addOnce(R.id.mapContainer, MapViewFragment.FRAGMENT_TAG) { MapViewFragment() }
    }

    /** Adds the progress screen and the message dialog, which stay for the activity's life. */
    fun createLoadingScreen() {
        addOnce(R.id.loadingContainer, LoadingFragment.FRAGMENT_TAG) { LoadingFragment() }
        addOnce(R.id.dialogContainer, CustomMessageDialogFragment.FRAGMENT_TAG) { CustomMessageDialogFragment() }
    }

    private fun addOnce(containerId: Int, tag: String, create: () -> Fragment) {
        val manager = fragmentManager ?: return
        if (manager.findFragmentByTag(tag) == null) {
            val fragment = create()
            if (fragment.arguments == null) fragment.arguments = Bundle()
            manager.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss()
        }
    }

    val isMessageDialogShowing: Boolean
        get() = (fragmentManager?.findFragmentByTag(CustomMessageDialogFragment.FRAGMENT_TAG) as? CustomMessageDialogFragment)?.isShowing() == true

    /** True while the booking screen, with its payment button, is the screen on top. */
    val isManualPaymentViewDisplayed: Boolean
        get() = fragmentManager?.findFragmentById(R.id.mainContainer)?.tag == BookingFragment.FRAGMENT_TAG

    fun destinationSelected() {
        BookingFragment.show()
    }

    /** The flight screen for an airport pickup (it offers a plain time too), else the date and time screen. */
    fun showPickUpTime() {
        if (BookingController.isPickupAirport()) SelectFlightPickupFragment.show() else SelectPickupDateFragment.show()
    }

    /** The card form, or myPOS's own form where myPOS is the card provider. */
    fun showAddCardFragment(isRegistering: Boolean, isCardRequired: Boolean) {
        if (SettingsController.creditCardProvider == CreditCardProvider.MyPOS) { AddMyPosCardFragment.show(); MyPosController.addCard() }
        else if (isRegistering && SettingsController.creditCardProvider == CreditCardProvider.PayPal) AddPayPalRegisterCardFragment.show()
        else AddCardFragment.show(isRegistering, isCardRequired)
    }

    /** Shows the booking's screen: placing, confirmation or details, by its status. */
    fun showBookingScreen(booking: BookingContent?, popToTag: String) {
        if (booking == null) return
        when {
            BookingListController.showPlaceBooking(booking) -> {
                PlaceBookingController.bookingPlaced(booking)
                PlaceBookingFragment.show()
            }
            BookingListController.showBookingConfirmation(booking) -> BookingConfirmationFragment.show(booking.bookingId, popToTag)
            else -> BookingDetailsFragment.show(booking.bookingId, popToTag)
        }
    }

    /** Opens the booking a notification was about: its rating screen, or its booking screen. */
    fun openNotificationBooking(booking: BookingContent, showRating: Boolean, popToTag: String) {
        if (showRating) RateBookingFragment.show(booking.bookingId) else showBookingScreen(booking, popToTag)
    }

    /* ------------------------------------------------------------------------------------------
     *  Dialogs
     * ------------------------------------------------------------------------------------------ */

    private fun showDialog(tag: String, eventInfo: Serializable? = 1, create: () -> CustomDialogFragment<*>) {
        val manager = fragmentManager ?: return
        val dialog = manager.findFragmentByTag(tag) as CustomDialogFragment<*>? ?: create().also {
            it.arguments = Bundle()
            manager.beginTransaction().add(R.id.dialogContainer, it, tag).commitAllowingStateLoss()
        }
        dialog.show(eventInfo)
    }

    fun showTermsUpdateDialogFragment() {
        showDialog(TermsUpdateDialogFragment.FRAGMENT_TAG) { TermsUpdateDialogFragment() }
    }

    fun showRideOnUsDialogFragment() {
        showDialog(RideOnUsDialogFragment.FRAGMENT_TAG) { RideOnUsDialogFragment() }
    }

    fun showRewardAppliedDialogFragment() {
        showDialog(RewardAppliedDialogFragment.FRAGMENT_TAG) { RewardAppliedDialogFragment() }
    }

    fun showRewardsInfoDialogFragment() {
        showDialog(RewardsInfoDialogFragment.FRAGMENT_TAG) { RewardsInfoDialogFragment() }
    }

    fun showPromoAppliedDialogFragment() {
        showDialog(PromoAppliedDialogFragment.FRAGMENT_TAG) { PromoAppliedDialogFragment() }
    }

    fun showRemovePromoDialogFragment() {
        showDialog(RemovePromoDialogFragment.FRAGMENT_TAG) { RemovePromoDialogFragment() }
    }

    fun showRemoveRewardDialogFragment() {
        showDialog(RemoveRewardDialogFragment.FRAGMENT_TAG) { RemoveRewardDialogFragment() }
    }

    fun showRateBookingDialog(booking: BookingContent?) {
        showDialog(RateBookingDialogFragment.FRAGMENT_TAG, booking) { RateBookingDialogFragment() }
    }

    fun showCallBookingDialog(booking: BookingContent) {
        showDialog(CallBookingDialogFragment.FRAGMENT_TAG, booking) { CallBookingDialogFragment() }
    }

    fun showCancelBookingDialog(booking: BookingContent) {
        showDialog(CancelBookingDialogFragment.FRAGMENT_TAG, booking) { CancelBookingDialogFragment() }
    }

    fun showPayAtEndFragment() {
        showDialog(PayAtEndDialogFragment.FRAGMENT_TAG) { PayAtEndDialogFragment() }
    }

    fun showCameraOptions(isUserProfile: Boolean) {
        showDialog(CameraBottomSheetDialogFragment.FRAGMENT_TAG, isUserProfile) { CameraBottomSheetDialogFragment() }
    }

    /** Asks whether a new payment method becomes the default, unless it becomes the default anyway. */
    fun showDefaultPaymentDialog(paymentMethodId: Long, paymentType: PaymentMethod.PaymentType) {
        val paymentMethod = PaymentMethod(paymentMethodId, paymentType)
        if (WalletController.isAlreadyDefaultPaymentMethod(paymentType)) {
            WalletController.sendSetDefaultPaymentMethod(paymentMethod)
            return
        }
        EVENT_UI_SHOW_MESSAGE_DIALOG(
            R.string.default_payment_title, R.string.default_payment_message,
            R.string.default_payment_yes, R.string.default_payment_no,
            style = CustomMessageDialogFragment.DialogStyle.TWO_BUTTON,
            theme = CustomMessageDialogFragment.DialogTheme.LIGHT,
            confirmListener = { WalletController.sendSetDefaultPaymentMethod(paymentMethod) },
            cancelListener = { WalletController.paymentSetupComplete() }
        )
    }

    fun showBookingCancellationFailure(booking: BookingContent?) {
        EVENT_UI_SHOW_MESSAGE_DIALOG(
            R.string.booking_cancellation_failed_title, R.string.booking_cancellation_failed_message,
            R.string.booking_screen_dialogue_ok,
            style = CustomMessageDialogFragment.DialogStyle.ONE_BUTTON
        )
    }

    fun showGoogleDialog() {
        val activity = activity ?: return
        val availability = GoogleApiAvailability.getInstance()
        availability.getErrorDialog(activity, availability.isGooglePlayServicesAvailable(activity), GOOGLE_REQUEST_CODE)?.show()
    }

    /* ------------------------------------------------------------------------------------------
     *  Other apps
     * ------------------------------------------------------------------------------------------ */

    fun showCustomTab(url: String) {
        activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun showDeliveryScreen() {
        showCustomTab(SettingsController.bookingPointDeliveryUrl)
    }

    fun showStoreListing() {
        val activity = activity ?: return
        showCustomTab(ProfileController.updateUrl ?: "market://details?id=${activity.packageName}")
    }

    fun callTelephoneNumber(number: String? = SettingsController.taxiServiceTelephoneNumber) {
        if (number.isNullOrEmpty()) return
        activity?.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }

    /* ------------------------------------------------------------------------------------------
     *  Drawer
     * ------------------------------------------------------------------------------------------ */

    fun setDrawer(drawer: DrawerLayout) {
        this.drawer = drawer
        addOnce(R.id.drawerContainer, DrawerFragment.FRAGMENT_TAG) { DrawerFragment() }
    }

    fun drawerOpen() {
        drawer?.openDrawer(GravityCompat.START)
    }

    fun drawerUnlockOpen() {
        drawer?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    fun drawerLockClosed() {
        drawer?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    fun drawerLockClosedDelayed(delay: Long) {
        drawer?.postDelayed({ drawerLockClosed() }, delay)
    }
}
