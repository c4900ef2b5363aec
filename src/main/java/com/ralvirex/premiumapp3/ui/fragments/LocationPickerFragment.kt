/*
 * A base screen for picking an address by moving a map under a fixed pin. The screen reads the map
 * centre's address from event-bus replies and lets the user edit the text and confirm it.
 * onViewCreated puts the map on the starting address or the best known position, and onResume
 * either reports the held address or asks for one. Map-move events clear the address, ask for the
 * centre's address and animate the pin. Address-found events store the result, and handleAddress
 * redraws the card from the shared address and isMapMoving state. Subclasses supply the starting
 * address, title, confirm text, stage and the confirm action.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionSet

import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.LocationPickerScreenBinding
import com.ralvirex.premiumapp3.events.EVENT_ADDRESS_FOUND
import com.ralvirex.premiumapp3.events.EVENT_INSETS
import com.ralvirex.premiumapp3.events.EVENT_MAP_CONFIG
import com.ralvirex.premiumapp3.events.EVENT_MAP_MOVE
import com.ralvirex.premiumapp3.events.EVENT_MOVE_MAP_POSITION
import com.ralvirex.premiumapp3.events.EVENT_REQUEST_ADDRESS
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_SHOW_NAVIGATION_FAB
import com.ralvirex.premiumapp3.events.EVENT_UI_UPDATE_MAP_PADDING
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.BookingContent
import com.ralvirex.premiumapp3.services.AddressController
import com.ralvirex.premiumapp3.services.LocationController
import com.ralvirex.premiumapp3.services.PermissionsController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.utils.AnimatorListener
import com.ralvirex.premiumapp3.utils.RalvirexIcons
import com.ralvirex.premiumapp3.utils.FormatUtility
import com.ralvirex.premiumapp3.utils.GeoUtility
import com.ralvirex.premiumapp3.utils.UiUtility
import com.ralvirex.premiumapp3.utils.ValidationUtility
import com.ralvirex.premiumapp3.utils.containsDigits
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.utils.isNullIsland
import com.ralvirex.premiumapp3.utils.showKeyboard
import com.ralvirex.premiumapp3.viewmodels.MapViewModel
import com.google.android.gms.maps.model.LatLng
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.utils.size

import org.greenrobot.eventbus.Subscribe

/**
 * Registers itself as the root's global-layout listener to keep map padding in step with the card
 * sizes. It also handles clicks on the my-location icon, the confirm card and the edit button, and
 * the keyboard Done action of the address field.
 */
abstract class LocationPickerFragment : BaseFragment<LocationPickerScreenBinding>(), ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Called once in onViewCreated with the saved bundle, and the result becomes address.
     * onSaveInstanceState stores address under ADDRESS in that bundle.
     */
    abstract fun getOriginalAddress(savedInstanceState: Bundle?): AppAddress?
    abstract fun showFavouriteNames(): Boolean
    /**
     * Only called when the map is settled and address is neither null nor FAILED_ADDRESS. Any
     * edited text has already been written into address by then.
     */
    abstract fun confirmAddress()
    abstract val title: String
    /**
     * Text for the confirm button, set once in onViewCreated.
     */
    abstract fun getConfirmText(): String

    /**
     * Passed to AddressController.requestAddress and compared by identity with each found
     * address's stageType, so only replies for this stage are taken.
     */
    abstract val stage: BookingContent.StageType?

    var address: AppAddress? = null
    /**
     * True from an EVENT_MAP_MOVE with isMoving set until one without it. While true, found
     * addresses are ignored, the text is cleared and confirming is blocked.
     */
    private var isMapMoving = false
    /**
     * Seeded from edit mode. While set, the next EVENT_REQUEST_ADDRESS reaching
     * handleRequestAddress is not passed on and the flag is cleared, so the address opened for
     * editing is not replaced by a fresh lookup.
     */
    private var ignoreFirstIdealAddressLookUp = false
    /**
     * Starting map position. onResume uses it once to ask for its address when no address is held,
     * then clears it, so later resumes use LocationController.mapLatLng.
     */
    private var location: LatLng? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ignoreFirstIdealAddressLookUp = parameters.getBoolean(PARAM_EDIT_MODE)
        address = getOriginalAddress(savedInstanceState)

        // Called directly, not only through the subscription, so insets that are already known are
        // applied before any EVENT_INSETS arrives.
        handleEventInset()
        binding.myLocationIcon.setOnClickListener(this)
        binding.title.text = title
        binding.locationPickerConfirmTxt.text = getConfirmText()
        binding.locationPickerConfirm.setCardBackgroundColor(SettingsController.primaryColourStateList)
        binding.locationPickerConfirm.isSelected = true
        binding.locationPickerConfirm.setOnClickListener(this)
        binding.locationPickerConfirmTxt.setTextColor(SettingsController.primaryContrastColour)

        binding.editBtn.icon?.icon = RalvirexIcons.Icon.aci_pencil
        binding.editBtn.icon?.size = IconicsSize.dp(20f)

        if (SettingsController.isAllowAddressEdit) {
            binding.editAddress.setOnEditorActionListener(this)
            binding.editBtn.visibility = View.VISIBLE
            binding.editBtn.setOnClickListener(this)
        } else {
            binding.editAddress.setOnEditorActionListener(null)
            binding.editBtn.visibility = View.GONE
            binding.editBtn.setOnClickListener(null)
        }

        // Removed again in onDestroyView, so the root's observer stops calling onGlobalLayout once
        // this view is gone.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(this)

        // Puts the shared map in address-picking state and turns off GPS pickup and centring on
        // the user before the map is moved.
        EVENT_MAP_CONFIG(MapViewModel.STATE.SET_ADDRESS)
        AddressController.setPickupFromGPS(false)
        LocationController.isCentreOnMe = false

        // When isNullIsland reports the address, the start falls back to
        // LocationController.getBestLatLng; otherwise the address's own position is used.
        val latLng = if (isNullIsland(address)) {
            LocationController.getBestLatLng()
        } else {
            address!!.latLng
        }
        location = latLng

        EVENT_MOVE_MAP_POSITION(latLng, false)
        EVENT_SET_ACTION_BAR_TITLE(false)
        EVENT_SHOW_MAP(true)
        EVENT_SHOW_NAVIGATION_FAB(true)
    }

    override fun onDestroyView() {
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // In edit mode no lookup is made here. Otherwise a held address is reported straight away,
        // the starting position is looked up once, and later resumes look up the current map
        // centre.
        if (!parameters.getBoolean(PARAM_EDIT_MODE)) {
            val currentAddress = address
            if (currentAddress != null) {
                EVENT_ADDRESS_FOUND(currentAddress, stage)
            } else if (location != null) {
                EVENT_REQUEST_ADDRESS(location!!, false)
                location = null
            } else {
                EVENT_REQUEST_ADDRESS(LocationController.mapLatLng, false)
            }
        }

        // Plays the pin animation once from frame 0 to 132, the same end frame handleMapMoving
        // uses when the map settles.
        binding.currentLocationGraphic.repeatCount = 0
        binding.currentLocationGraphic.setMinAndMaxFrame(0, 132)
        binding.currentLocationGraphic.playAnimation()

        // Redraws the card for whichever branch ran above.
        handleAddress()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(ADDRESS, address)
        super.onSaveInstanceState(outState)
    }

    /**
     * Enter and reenter share one set, and exit and return share another. Every part lasts 350 ms.
     * On entry the card and background slide down from the top and the confirm card slides up from
     * the bottom, both decelerating, while the pin label fades in with an accelerating curve of
     * factor 2. On exit the same views leave with accelerating curves.
     */
    override fun setupAnimations() {
        //Enter transitions
        val enterTransition = TransitionSet()

        var transition: Transition = Slide(Gravity.TOP)
        transition.addTarget(R.id.pickAddressCard)
        transition.addTarget(R.id.backgroundLayout)
        transition.setDuration(350)
        transition.interpolator = DecelerateInterpolator()
        enterTransition.addTransition(transition)

        transition = Slide(Gravity.BOTTOM)
        transition.addTarget(R.id.locationPickerConfirm)
        transition.duration = 350
        transition.interpolator = DecelerateInterpolator()
        enterTransition.addTransition(transition)

        transition = Fade()
        transition.addTarget(R.id.pickupLocation)
        transition.duration = 350
        transition.interpolator = AccelerateInterpolator(2f)
        enterTransition.addTransition(transition)

        setEnterTransition(enterTransition)
        setReenterTransition(enterTransition)

        //Exit transitions
        val exitTransition = TransitionSet()

        transition = Slide(Gravity.TOP)
        transition.addTarget(R.id.pickAddressCard)
        transition.addTarget(R.id.backgroundLayout)
        transition.setDuration(350)
        transition.interpolator = AccelerateInterpolator()
        exitTransition.addTransition(transition)

        transition = Fade()
        transition.addTarget(R.id.pickupLocation)
        transition.setDuration(350)
        transition.interpolator = AccelerateInterpolator()
        exitTransition.addTransition(transition)

        transition = Slide(Gravity.BOTTOM)
        transition.addTarget(R.id.locationPickerConfirm)
        transition.setDuration(350)
        transition.interpolator = AccelerateInterpolator()
        exitTransition.addTransition(transition)

        setExitTransition(exitTransition)
        setReturnTransition(exitTransition)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LocationPickerScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Swaps the read-only text for the editable field and turns the pencil into a 16dp close icon.
     * It also stops following the user's position, so the button to return to it can be shown.
     */
    private fun onEditAddress() {
        binding.txtAddress.visibility = View.GONE
        binding.editBtn.icon?.icon = RalvirexIcons.Icon.aci_close
        binding.editBtn.icon?.size = IconicsSize.dp(16f)
        // In edit mode the toggle is hidden, so editing ends only through back or confirm.
        binding.editBtn.visibility = if (parameters.getBoolean(PARAM_EDIT_MODE)) View.GONE else View.VISIBLE
        binding.editAddress.visibility = View.VISIBLE
        LocationController.isCentreOnMe = false
        AddressController.setPickupFromGPS(false)

        if (PermissionsController.hasModulePermission(PermissionsController.Modules.Location)) {
            binding.myLocation.show()
        }

        val originalInput = binding.editAddress.text.toString()

        // If the text holds digits, the range between the first and last digit indices from
        // GeoUtility is selected, so typing replaces it. Otherwise the field is given a leading
        // space when it lacks one.
        if (originalInput.containsDigits()) {
            val firstAndLastDigitIndices = GeoUtility.findFirstAndLastDigit(originalInput)
            binding.editAddress.setSelection(firstAndLastDigitIndices.firstDigitIndex, firstAndLastDigitIndices.lastDigitIndex)
        } else if (!ValidationUtility.containsSpaceAsFirstCharacter(binding.editAddress)) {
            binding.editAddress.setText(FormatUtility.addSpaceAsFirstCharacter(binding.editAddress))
        }

        binding.editAddress.showKeyboard()
    }

    /**
     * Only swaps the views back and hides the keyboard. Typed text stays in the field and is
     * applied to address only when the user confirms.
     */
    private fun stopEditingAddress() {
        binding.txtAddress.visibility = View.VISIBLE
        binding.editAddress.visibility = View.GONE
        binding.editBtn.icon?.icon = RalvirexIcons.Icon.aci_pencil
        binding.editBtn.icon?.size = IconicsSize.dp(20f)
        binding.hideKeyboard()
    }

    /**
     * Top map padding is 61dp plus the card height plus the top system inset. Bottom padding is
     * 10dp plus the confirm card height. For example, with 61dp at 180px, a 200px card and a 60px
     * inset, top is 440. With 10dp at 30px and a 150px confirm card, bottom is 180. A 2000px root
     * then gives a pin translationY of 1000 - (220 - 90) = 870.
     */
    override fun onGlobalLayout() {
        //if visible update map padding
        if (_binding != null && this.isVisible) {
            val insets = PresentationController.insets
            val averagePadding = (UiUtility.getDPToPixels(61) + binding.pickAddressCard.height + insets.systemWindowInsetTop).toInt()
            val averagePadding2 = (UiUtility.getDPToPixels(10) + binding.locationPickerConfirm.height).toInt()
            EVENT_UI_UPDATE_MAP_PADDING(0, averagePadding, 0, averagePadding2)
            binding.currentLocationGraphic.translationY = (binding.root.height / 2 - (averagePadding / 2 - averagePadding2 / 2)).toFloat()
        }
    }

    /**
     * Does nothing until the binding and insets both exist. It sizes the background strip to 61dp
     * plus the top inset and pads the screen content down by the same inset.
     */
    @Subscribe
    fun handleEventInset(eventInsets: EVENT_INSETS? = null) {
        if (_binding != null && PresentationController.hasInsets) {
            var params = binding.backgroundView.layoutParams
            params.height = (UiUtility.getDPToPixels(61) + PresentationController.insets.systemWindowInsetTop).toInt()
            binding.backgroundView.layoutParams = params
            binding.locationScreen.setPadding(0, PresentationController.insets.systemWindowInsetTop, 0, 0)
        }
    }

    /**
     * Outside editing, back hides the keyboard and leaves the screen. While editing, back first
     * ends editing, and only in edit mode does it also leave, since that screen exists just for
     * the edit.
     */
    override fun onBackKeyPressed() {
        if (this.isVisible) {
            if (binding.editAddress.visibility == View.GONE) {
                binding.hideKeyboard()
                PresentationController.popBackStack()
            } else {
                stopEditingAddress()

                if (parameters.getBoolean(PARAM_EDIT_MODE)) {
                    PresentationController.popBackStack()
                }
            }
        }
    }

    /**
     * Skipped unless resumed, so events arriving in the background do not touch the views. It
     * rebuilds the my-location button, edit button, spinner, address text and confirm state from
     * address and isMapMoving.
     */
    private fun handleAddress() {
        if (isResumed) {
            // The my-location button is offered only when not already centred on the user and
            // location permission is held.
            if (!LocationController.isCentreOnMe && PermissionsController.hasModulePermission(PermissionsController.Modules.Location)) {
                binding.myLocation.show()
            } else {
                binding.myLocation.hide()
            }

            if (isMapMoving) {
                stopEditingAddress()
            }

            if (address != null && !isMapMoving) {
                // Favourites cannot be edited. INVISIBLE rather than GONE keeps the card layout
                // steady.
                binding.editBtn.visibility = if (SettingsController.isAllowAddressEdit && !address!!.isFavourite) View.VISIBLE else View.INVISIBLE
                binding.loadingProgressBar.visibility = View.GONE

                // The failed sentinel puts the error string in both views. The text branch below
                // skips the failed case, so this message stays.
                if (address == LocationController.FAILED_ADDRESS) {
                    binding.txtAddress.setText(R.string.error_no_address_found)
                    binding.editAddress.setText(R.string.error_no_address_found)
                }

                if (parameters.getBoolean(PARAM_EDIT_MODE)) {
                    onEditAddress()
                }
            } else {
                if (SettingsController.isAllowAddressEdit) {
                    binding.editBtn.visibility = View.INVISIBLE
                }

                binding.loadingProgressBar.visibility = View.VISIBLE
            }

            // A settled, real address shows addressText when favourite names are wanted and
            // addressLines otherwise. A null address or a moving map blanks both views.
            if (address != null && address !== LocationController.FAILED_ADDRESS && !isMapMoving) {
                if (showFavouriteNames()) {
                    binding.txtAddress.text = address!!.addressText
                    binding.editAddress.setText(address!!.addressText)
                } else {
                    binding.txtAddress.text = address!!.addressLines
                    binding.editAddress.setText(address!!.addressLines)
                }
            } else if (address !== LocationController.FAILED_ADDRESS) {
                binding.txtAddress.text = ""
                binding.editAddress.setText("")
            }

            // Same guard that onClick and onEditorAction check before confirming.
            binding.locationPickerConfirm.isEnabled = !(isMapMoving || address == LocationController.FAILED_ADDRESS || address == null)
        }
    }

    override fun onClick(v: View?) {
        if (_binding != null) {
            // Recentres on the current position and asks for its address. Setting isCentreOnMe
            // makes handleAddress hide the my-location button.
            if (v === binding.myLocationIcon) {
                stopEditingAddress()
                AddressController.setPickupFromGPS(false)
                LocationController.isCentreOnMe = true
                val latLng = LocationController.getCurrentLatLng()
                EVENT_MOVE_MAP_POSITION(latLng)
                EVENT_REQUEST_ADDRESS(latLng, false)
            } else if (v === binding.locationPickerConfirm) {
                //Handle confirm address
                if (!isMapMoving && address != null && address !== LocationController.FAILED_ADDRESS) {
                    if (SettingsController.isAllowAddressEdit) {
                        // Edited text is written into address before confirmAddress reads it, and
                        // only when editing is allowed.
                        handleEditedAddress(binding.editAddress)
                    }

                    confirmAddress()
                }
            } else if (v === binding.editBtn) {
                // The edit button toggles between editing and showing the address.
                if (binding.editAddress.visibility == View.GONE) {
                    onEditAddress()
                } else {
                    stopEditingAddress()
                }
            }
        }
    }

    /**
     * Compares the trimmed text with whichever field is on screen, addressText or addressLines.
     * Because of the trim, a changed leading or trailing space alone counts as no change. Empty or
     * unchanged text leaves address as it was. Callers ensure address is not null.
     */
    private fun handleEditedAddress(v: TextView) {
        val newAddressLines = v.text.toString().trim()
        val hasAddressChanged: Boolean = newAddressLines != if(showFavouriteNames()) address!!.addressText else address!!.addressLines

        if (newAddressLines.isNotEmpty() && hasAddressChanged) {
            address!!.isGPS = false
            address!!.setEditedAddressLines(newAddressLines)
        }
    }

    /**
     * Only the Done action confirms, under the same guard as the confirm card. handled is never
     * set, so false is always returned.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (!isMapMoving && address != null && address !== LocationController.FAILED_ADDRESS) {
                handleEditedAddress(v)

                confirmAddress()
            }
        }
        return handled
    }

    /**
     * While the one-time skip flag is set, or when not resumed, the request is dropped and the
     * flag is cleared instead.
     */
    @Subscribe
    fun handleRequestAddress(requestAddress: EVENT_REQUEST_ADDRESS) {
        if (isResumed && !ignoreFirstIdealAddressLookUp) {
            AddressController.requestAddress(requestAddress.latLng, stage, requestAddress.isGPS)
        } else {
            ignoreFirstIdealAddressLookUp = false
        }
    }

    /**
     * Replies for another stage, or any reply while the map moves, are dropped, so a stale lookup
     * cannot overwrite a cleared address.
     */
    @Subscribe
    fun handleAddressFound(addressFound: EVENT_ADDRESS_FOUND) {
        if (isResumed) {
            if (addressFound.stageType === stage && !isMapMoving) {
                address = addressFound.address
                handleAddress()
            }
        }
    }

    /**
     * The centre's address is asked for before the moving state changes, on both the start and the
     * end of a move.
     */
    @Subscribe
    fun handleMapMoving(event_map_move: EVENT_MAP_MOVE) {
        EVENT_REQUEST_ADDRESS(event_map_move.centre, false) //Do it first
        val wasMapMoving: Boolean = isMapMoving
        isMapMoving = event_map_move.isMoving

        if (isMapMoving) {
            // Only user gestures stop centring on the user and GPS pickup, while programmatic
            // moves keep them.
            if (event_map_move.isGesture) {
                LocationController.isCentreOnMe = false
                AddressController.setPickupFromGPS(false)
            }

            // Any lookup in flight is cancelled and the address cleared, so confirming stays off
            // until the map settles.
            AddressController.cancelCurrentAddressByLatLong()
            address = null

            // Entering movement starts an endless loop from the current frame, up to 115, or from
            // 0 if already past 115. For example, frame 50 starts at 50, while frame 120 starts at
            // 0. After the first repeat the loop narrows to frames 25–115, skipping the opening
            // frames.
            if (!wasMapMoving) {
                val frame: Int = binding.currentLocationGraphic.frame
                val startFrame = if (frame > 115) 0 else frame

                binding.currentLocationGraphic.repeatCount = ValueAnimator.INFINITE
                binding.currentLocationGraphic.setMinAndMaxFrame(startFrame, 115)
                binding.currentLocationGraphic.playAnimation()
                binding.currentLocationGraphic.removeAllAnimatorListeners()
                binding.currentLocationGraphic.addAnimatorListener(object : AnimatorListener() {
                    override fun onAnimationRepeat(animation: Animator) {
                        binding.currentLocationGraphic.setMinAndMaxFrame(25, 115)
                    }
                })
            }
        } else if (wasMapMoving) {
            // On settling, the current frame becomes progress: 0 below 30, linear from 30 to 59
            // (45 gives 0.5), 1 from 60 to 79, then falling (115 gives 0). The animation resumes
            // at progress × 9 + 120, so 0.5 gives frame 124. It plays once to 132, and its end
            // listener resets the pin to frame 0.
            val frame: Int = binding.currentLocationGraphic.frame
            val animationProgress = when {
                frame < 30 -> 0F
                frame < 60 -> (frame - 30) / 30F
                frame < 80 -> 1F
                else -> 1 - ((frame - 80) / 35F)
            }

            binding.currentLocationGraphic.repeatCount = 0
            binding.currentLocationGraphic.setMinAndMaxFrame(25, 132)
            binding.currentLocationGraphic.setFrame((animationProgress * (27 - 18)).toInt() + 120)
            binding.currentLocationGraphic.removeAllAnimatorListeners()
            binding.currentLocationGraphic.addAnimatorListener(object : AnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.currentLocationGraphic.setMinFrame(0)
                    binding.currentLocationGraphic.frame = 0
                }
            })
        }

        // Redraws the card after every move event, starting or stopping.
        handleAddress()
    }

    companion object {

        /**
         * Key in parameters marking the screen as opened to edit an existing address.
         */
        const val PARAM_EDIT_MODE = "PARAM_EDIT_MODE"
        const val POP_TO_TAG = "POP_TO_TAG"
        /**
         * Bundle key used by onSaveInstanceState for the current address.
         */
        const val ADDRESS = "ADDRESS"
    }
}
