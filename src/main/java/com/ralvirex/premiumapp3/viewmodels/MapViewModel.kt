/*
 * Keeps the state of a map screen. It takes map callbacks from its view and handleEvent bus
 * events, updates private marker, bounds, zoom and padding fields, and hands the results to the
 * view through LiveData fields. The STATE chosen by EVENT_MAP_CONFIG controls the rest: which
 * markers are shown, whether the location layer is requested and whether bounds events are
 * accepted. refreshState re-applies that state and then moves the camera. The view is expected to
 * call onMapReady first and then onMapLoaded, which triggers refreshState and EVENT_MAP_READY.
 */
package com.ralvirex.premiumapp3.viewmodels

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_CHANGE_SHOWN_CAR_TYPE_MAIN_MAP
import com.ralvirex.premiumapp3.events.EVENT_CLEAR_TAXI_LOCATION
import com.ralvirex.premiumapp3.events.EVENT_GET_SCREEN_POSITION
import com.ralvirex.premiumapp3.events.EVENT_GET_VEHICLE_MARKERS_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_MAP_BOUNDS_UPDATED
import com.ralvirex.premiumapp3.events.EVENT_MAP_CONFIG
import com.ralvirex.premiumapp3.events.EVENT_MAP_MOVE
import com.ralvirex.premiumapp3.events.EVENT_MAP_READY
import com.ralvirex.premiumapp3.events.EVENT_MOVE_MAP_POSITION
import com.ralvirex.premiumapp3.events.EVENT_PERMISSION_ACTION_REQUEST
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_SHOW_ROUTE
import com.ralvirex.premiumapp3.events.EVENT_TAXI_LOCATION
import com.ralvirex.premiumapp3.events.EVENT_TRACKING_MARKERS
import com.ralvirex.premiumapp3.events.EVENT_UI_UPDATE_MAP_PADDING
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.LocationController
import com.ralvirex.premiumapp3.services.PermissionsController
import com.ralvirex.premiumapp3.services.PermissionsController.Modules
import com.ralvirex.premiumapp3.services.ProfileController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.fragments.BookingDetailsFragment
import com.ralvirex.premiumapp3.utils.AddressMarker
import com.ralvirex.premiumapp3.utils.BaseMarker
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.bearingTo
import com.ralvirex.premiumapp3.utils.isNullIsland
import com.ralvirex.premiumapp3.utils.isSame
import com.ralvirex.premiumapp3.utils.UiUtility
import com.ralvirex.premiumapp3.utils.VehicleMarker
import com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.greenrobot.eventbus.Subscribe
import kotlin.math.abs

/**
 * Subscribes to the bus in init and unsubscribes in onCleared, so events are handled for the view
 * model's whole life. onDestroy only runs if it is also registered as a lifecycle observer.
 */
class MapViewModel : ViewModel(), DefaultLifecycleObserver {

    /**
     * Each marker to draw is set here one at a time by addMarker. An inactive observer therefore
     * sees only the latest marker set.
     */
    val markersLiveData = MutableLiveData<BaseMarker>()
    val routeLiveData = MutableLiveData<PolylineOptions>()
    val locationEnabledLiveData = MutableLiveData<Boolean>()
    val sendScreenPositionLiveData = MutableLiveData<BookingPoints>()
    val mapPaddingLiveData = MutableLiveData<Padding>()
    /**
     * The first value is whether to show the map and the second is whether to animate, taken from
     * EVENT_SHOW_MAP.
     */
    val showMapLiveData = MutableLiveData<Pair<Boolean, Boolean>>()
    val moveLocationLiveData = MutableLiveData<Pair<LatLng, Float>>()
    /**
     * Holds the bounds to fit, paired with paddingBounds. refreshMap prefers this over
     * moveLocationLiveData whenever both bounds are set.
     */
    val moveBoundsLiveData = MutableLiveData<Pair<LatLngBounds, Int>>()

    /**
     * Fleet markers keyed by VehicleMarker.key, as built by associateBy in updateVehicles.
     */
    private val vehicleMarkers = mutableMapOf<String?, VehicleMarker>()
    /**
     * The single tracked booking vehicle, kept separate from the fleet in vehicleMarkers.
     */
    private var vehicleMarker: VehicleMarker? = null
    private var pickupMarker: AddressMarker? = null
    private var via1Marker: AddressMarker? = null
    private var via2Marker: AddressMarker? = null
    private var dropOffMarker: AddressMarker? = null
    private var routeOptions: PolylineOptions? = null
    private var padding: Padding? = null
    private var paddingBounds = 0
    /**
     * The zoom last pushed to the vehicle markers. It changes only through setZoom's threshold.
     * lastZoom is the camera zoom that refreshMap restores.
     */
    private var zoom = STANDARD_ZOOM_LEVEL
    private var lastZoom = 0f
    /**
     * Set only by EVENT_MAP_BOUNDS_UPDATED while state.useBounds is true, and cleared by
     * EVENT_MOVE_MAP_POSITION.
     */
    private var southWestBounds: LatLng? = null
    private var northEastBounds: LatLng? = null
    private var state = STATE.CURRENT_LOCATION
    private var lastLatLng: LatLng? = null
    /**
     * Records the animate flag of the last EVENT_MOVE_MAP_POSITION.
     */
    private var animateMove = false

    init {
        Bus.registerSubscriber(this)
    }

    /**
     * Removes every marker from the map but keeps the bus subscription, which lasts until
     * onCleared.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
        clear()
    }

    public override fun onCleared() {
        super.onCleared()
        Bus.unregisterSubscriber(this)
    }

    /**
     * zoom starts at STANDARD_ZOOM_LEVEL, so this first setZoom(14f) falls under the 0.05
     * threshold and changes nothing. Padding and route are re-posted so that a newly created map
     * gets the stored values.
     */
    fun onMapReady(cameraPosition: CameraPosition) {
        lastZoom = STANDARD_ZOOM_LEVEL
        setZoom(lastZoom)
        mapPaddingLiveData.post(padding)
        // The centre falls back in order: the stored lastLatLng, then the camera target, then
        // LocationController.getBestLatLng.
        if (isNullIsland(lastLatLng)) {
            lastLatLng = cameraPosition.target
            if (isNullIsland(lastLatLng)) {
                lastLatLng = LocationController.getBestLatLng()
            }
        }
        routeOptions?.let { routeLiveData.post(it) }
    }

    /**
     * Records where the camera settled so that later refreshMap calls restore it. The event
     * carries the far-left and near-right corners of the visible region.
     */
    fun onCameraIdle(cameraPosition: CameraPosition, projection: Projection) {
        lastLatLng = cameraPosition.target
        lastZoom = cameraPosition.zoom

        EVENT_MAP_MOVE(
            projection.visibleRegion.farLeft,
            projection.visibleRegion.nearRight,
            lastLatLng
        )
    }

    /**
     * Called during camera movement. Zoom reaches the vehicle markers only through setZoom's
     * threshold, and screen positions are sent only in CONFIRMED_JOURNEY.
     */
    fun onCameraMove(cameraPosition: CameraPosition) {
        setZoom(cameraPosition.zoom)
        LocationController.mapLatLng = cameraPosition.target
        sendScreenPosition()
    }

    fun onCameraMoveStarted(reason: Int) {
        // The flag is true only when the move was started by a user gesture.
        EVENT_MAP_MOVE(reason == REASON_GESTURE)
    }

    fun onMapLoaded() {
        refreshState()
        EVENT_MAP_READY()
    }

    /**
     * Booking markers (the tracked vehicle and the address markers) are added only when isTracking
     * is set, and fleet markers only when showCars is set; otherwise they are removed from the map
     * but kept in their fields. For example, TRACK_BOOKING adds the booking markers and removes
     * the fleet.
     */
    fun refreshState() {
        showMarker(state.isTracking, vehicleMarker)
        showMarker(state.isTracking, pickupMarker)
        showMarker(state.isTracking, via1Marker)
        showMarker(state.isTracking, via2Marker)
        showMarker(state.isTracking, dropOffMarker)
        for (marker in vehicleMarkers) showMarker(state.showCars, marker.value)
        setMyLocationEnabled(state.isLocationEnabled)
        refreshMap()
    }

    @Subscribe
    fun handleEvent(event: EVENT_CLEAR_TAXI_LOCATION) {
        clearAddressesAndVehicle()
    }

    @Subscribe
    fun handleEvent(event: EVENT_TAXI_LOCATION) {
        updateVehicle(event.taxi)
    }

    @Subscribe
    fun handleEvent(event: EVENT_TRACKING_MARKERS) {
        updateAddresses(event.pickup, event.via1, event.via2, event.dropOff, event.eta, event.etaStage)
    }

    @Subscribe
    fun handleEvent(event: EVENT_GET_VEHICLE_MARKERS_RESPONSE) {
        // A null list leaves the current fleet untouched, while an empty list removes every fleet
        // marker.
        event.vehicleMarkerList.inRangeVehicleMarkers?.let {
            updateVehicles(it)
        }
    }

    @Subscribe
    fun handleEvent(event: EVENT_CHANGE_SHOWN_CAR_TYPE_MAIN_MAP) {
        // Discards every fleet marker so that the next vehicle response rebuilds the fleet.
        clearVehicles()
    }

    @Subscribe
    fun handleEvent(event: EVENT_SHOW_ROUTE) {
        // A null route sets routeOptions to null, and null is posted so observers can drop the
        // line. The width is 3 dp converted to pixels.
        routeOptions = event.route?.let {
            PolylineOptions()
                .addAll(it)
                .startCap(RoundCap())
                .endCap(RoundCap())
                .geodesic(true)
                .jointType(JointType.ROUND)
                .color(
                    ContextCompat.getColor(
                        ApplicationInstance.context, R.color.pickup_colour
                    )
                )
                .width(UiUtility.getDPToPixels(3).toFloat())
        }

        // onMapReady re-posts routeOptions only when it is non-null.
        routeLiveData.postValue(routeOptions)
    }

    @Subscribe
    fun handleEvent(event: EVENT_MAP_CONFIG) {
        state = event.state
        refreshState()
    }

    /**
     * Fitting the bounds takes precedence. Otherwise the camera centres on lastLatLng at lastZoom,
     * falling back to the best known location at zoom 14. Any exception is recorded to Crashlytics
     * instead of being thrown.
     */
    private fun refreshMap() {
        try {
            when {
                southWestBounds != null && northEastBounds != null -> {
                    val bounds =
                        LatLngBounds.Builder().include(southWestBounds!!).include(northEastBounds!!)
                            .build()
                    moveBoundsLiveData.post(Pair(bounds, paddingBounds))
                }
                else -> {
                    if (isNullIsland(lastLatLng)) {
                        lastLatLng = LocationController.getBestLatLng()
                        lastZoom = STANDARD_ZOOM_LEVEL
                    }
                    if (!isNullIsland(lastLatLng))
                        moveLocationLiveData.post(Pair(lastLatLng!!, lastZoom))
                }
            }
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    @Subscribe
    fun handleEvent(event: EVENT_UI_UPDATE_MAP_PADDING) {
        val newPadding = Padding(event.left, event.top, event.right, event.bottom)
        // A padding equal on all four sides to the current one is ignored, so observers are not
        // notified again.
        if (this.padding?.isSame(newPadding) == true) return
        this.padding = newPadding
        mapPaddingLiveData.post(padding)
    }

    @Subscribe
    fun handleEvent(event: EVENT_SHOW_MAP) {
        showMapLiveData.post(Pair(event.isShow, event.isAnimate))
    }

    @Subscribe
    fun handleEvent(event: EVENT_MAP_BOUNDS_UPDATED) {
        when {
            // Only CONFIRMED_JOURNEY and TRACK_BOOKING use bounds; in other states the event is
            // dropped. Bounds stored earlier stay in force until EVENT_MOVE_MAP_POSITION clears
            // them.
            state.useBounds -> {
                northEastBounds = event.northEastBounds
                southWestBounds = event.southWestBounds
                paddingBounds = event.padding
                refreshState()
                sendScreenPosition()
            }
        }
    }

    @Subscribe
    fun handleEvent(event: EVENT_MOVE_MAP_POSITION) {
        // Accepted only in CURRENT_LOCATION, SET_ADDRESS and CONFIRMED_JOURNEY. Clearing the
        // bounds makes refreshMap centre on this point at zoom 14.
        if (isNullIsland(event.latLng) || !state.isBooking) return
        southWestBounds = null
        northEastBounds = null
        paddingBounds = 0
        lastLatLng = event.latLng
        animateMove = event.animate
        lastZoom = STANDARD_ZOOM_LEVEL
        refreshState()
    }

    @Subscribe
    fun handleEvent(event: EVENT_PERMISSION_ACTION_REQUEST) {
        refreshState()
    }

    @Subscribe
    fun handleEvent(event: EVENT_GET_SCREEN_POSITION) {
        sendScreenPosition()
    }

    private fun addMarker(newMarker: BaseMarker) {
        // Uses setValue, so callers must be on the main thread, as LiveData requires.
        markersLiveData.value = newMarker
    }

    private fun setZoom(zoom: Float) {
        // With zoom at 14, a camera zoom of 14.03 is ignored, while 14.1 is stored and pushed to
        // the tracked vehicle and to each fleet marker.
        if (abs(zoom - this.zoom) > .05) {
            this.zoom = zoom
            vehicleMarker?.setZoom(zoom)
            vehicleMarkers.forEach {
                it.value.setZoom(zoom)
            }
        }
    }

    private fun setMyLocationEnabled(enabled: Boolean) {
        when {
            // Does nothing when no one is logged in. Without location permission it asks
            // PermissionsController to check the permission instead of posting.
            ProfileController.isLoggedIn() -> when {
                PermissionsController.hasModulePermission(Modules.Location) -> {
                    locationEnabledLiveData.post(enabled)
                }
                else -> PermissionsController.checkModulePermission(Modules.Location, false)
            }
        }
    }

    /**
     * Each marker is removed from the map and then forgotten, so the next update creates new ones.
     */
    private fun clearAddressesAndVehicle() {
        pickupMarker?.removeMarker()
        pickupMarker = null
        via1Marker?.removeMarker()
        via1Marker = null
        via2Marker?.removeMarker()
        via2Marker = null
        dropOffMarker?.removeMarker()
        dropOffMarker = null
        vehicleMarker?.removeMarker()
        vehicleMarker = null
    }

    private fun clearVehicles() {
        if (vehicleMarkers.isEmpty()) return
        vehicleMarkers.entries.forEach {
            it.value.removeMarker()
        }
        vehicleMarkers.clear()
    }

    private fun clear() {
        clearAddressesAndVehicle()
        clearVehicles()
    }

    /**
     * Posts only in CONFIRMED_JOURNEY. The points are read from BookingController, not from the
     * markers held here.
     */
    private fun sendScreenPosition() {
        if (state == STATE.CONFIRMED_JOURNEY) sendScreenPositionLiveData.post(
            BookingPoints(
                BookingController.pickupLatLng,
                BookingController.via1LatLng,
                BookingController.via2LatLng,
                BookingController.destinationLatLng
            ))
    }

    private fun showMarker(show: Boolean, marker: BaseMarker?) {
        marker?.let {
            when {
                show -> addMarker(marker)
                else -> marker.removeMarker()
            }
        }
    }

    /**
     * Builds new options from SettingsController.mapStyle on every read, and is null when no style
     * is stored.
     */
    val mapStyle: MapStyleOptions?
        get() {
            val rawMapStyle = SettingsController.mapStyle
            return when {
                rawMapStyle != null -> MapStyleOptions(rawMapStyle)
                else -> null
            }
        }

    /**
     * While tracking, a non-null new marker either refreshes the existing marker in place or is
     * added to the map. Otherwise the old marker is removed and the new one is returned without
     * being drawn; refreshState draws it once tracking begins. A null new marker clears the field.
     */
    private fun updateAddressMarker(
        oldMarker: AddressMarker?,
        newMarker: AddressMarker?
    ): AddressMarker? {
        return when {
            state.isTracking && newMarker != null -> when {
                oldMarker != null -> {
                    oldMarker.updateMarker(newMarker)
                    oldMarker
                }
                else -> {
                    addMarker(newMarker)
                    newMarker
                }
            }
            else -> {
                oldMarker?.removeMarker()
                newMarker
            }
        }
    }

    private fun updateAddresses(
        pickup: LatLng?,
        via1: LatLng?,
        via2: LatLng?,
        dropOff: LatLng?,
        eta: Int?,
        etaStage: Int?
    ) {
        val standardColour = SettingsController.pickupDarkenedColour
        val dropOffColour = SettingsController.dropOffDarkenedColour
        // via1Colour, the halfway mix, is used only when there is no via2. With two vias, via1
        // sits 33% of the way toward the drop-off colour and via2 sits 33% beyond that, about 55%
        // in total.
        val via1Colour = ColorUtils.blendARGB(standardColour, dropOffColour, 0.5f)
        val via2ColourStart = ColorUtils.blendARGB(standardColour, dropOffColour, 0.33f)
        val via2ColourEnd =
            ColorUtils.blendARGB(via2ColourStart, dropOffColour, 0.33f)
        pickupMarker = updateAddressMarker(pickupMarker, pickup?.let {
            // The eta is attached only to the marker matching etaStage: 0 for pickup, 1 for via1
            // and 2 for via2.
            AddressMarker(
                pickup,
                eta.takeIf {
                    etaStage == 0
                },
                standardColour
            )
        })
        via1Marker = updateAddressMarker(via1Marker, via1?.let {
            AddressMarker(
                via1,
                eta.takeIf {
                    etaStage == 1
                },
                via2ColourStart.takeIf { via2 != null } ?: via1Colour
            )
        })
        via2Marker = updateAddressMarker(via2Marker, via2?.let {
            AddressMarker(
                via2,
                eta.takeIf {
                    etaStage == 2
                },
                via2ColourEnd
            )
        })
        // Drop-off takes the eta at stage 3, or at stage 1 when there is no via1, or at stage 2
        // when there is no via2. For example, with via1 set, no via2 and etaStage 2, the drop-off
        // marker shows the eta.
        dropOffMarker = updateAddressMarker(dropOffMarker, dropOff?.let {
            AddressMarker(
                dropOff,
                eta.takeIf {
                    (via1 == null && etaStage == 1) ||
                            (via2 == null && etaStage == 2) ||
                            etaStage == 3
                },
                dropOffColour
            )
        })
    }

    private fun updateVehicle(newLocation: BookingDetailsFragment.TaxiWrapper) {
        val previousPosition = vehicleMarker?.position
        // No marker is built when isNullIsland reports the point. A heading of -1 is replaced by
        // the bearing from the previous position.
        val newMarker = takeIf { isNullIsland(newLocation.point).not() }?.let {
            VehicleMarker(
                newLocation.point,
                // Without a reported heading, face away from the previous position
                if (previousPosition != null && newLocation.heading == -1f)
                    previousPosition bearingTo newLocation.point
                else newLocation.heading,
                zoom,
                newLocation.callSign,
                "",
                MIN_ZOOM,
                SHRINK_RATE
            )
        }

        when {
            state.isTracking -> when {
                // While tracking, an existing marker is updated only after it has moved more than
                // MIN_DISTANCE_FOR_VEHICLE_MOVE, as judged by isSame. A null new marker leaves the
                // current one in place.
                newMarker != null && (vehicleMarker == null ||
                        !isSame(vehicleMarker?.position,
                            newMarker.position,
                            MIN_DISTANCE_FOR_VEHICLE_MOVE
                        )) -> when {
                    // Passes the reported duration to the marker's update.
                    vehicleMarker != null -> vehicleMarker?.updateMarker(
                        newMarker,
                        newLocation.duration
                    )
                    else -> {
                        addMarker(newMarker)
                        vehicleMarker = newMarker
                    }
                }
            }
            else -> {
                // Outside tracking, the marker is removed from the map and the new one is stored
                // undrawn, ready for refreshState.
                vehicleMarker?.removeMarker()
                vehicleMarker = newMarker
            }
        }
    }

    /**
     * Feed entries are keyed by VehicleMarker.key; when keys repeat, associateBy keeps the last
     * entry. When showCars is set, the map is reconciled: missing keys are removed, new keys are
     * added and existing keys are updated. Otherwise every marker is removed and the new set is
     * stored undrawn.
     */
    private fun updateVehicles(vehicles: List<com.ralvirex.premiumapp3.feeddata.VehicleMarker>) {
        val newVehicles = vehicles.map {
            VehicleMarker(
                it.vehicleLatLng,
                it.vehicleHeading,
                zoom,
                it.vehicleCallSign ?: "",
                it.vehicleVendorId ?: "",
                MIN_ZOOM,
                SHRINK_RATE
            )
        }.associateBy { it.key }.toMutableMap()
        when {
            state.showCars -> {
                vehicleMarkers.filter {
                    newVehicles[it.key] == null
                }.forEach { itMap ->
                    vehicleMarkers.remove(itMap.key)?.removeMarker()
                }
                newVehicles.forEach {
                    when (val existingMarker: VehicleMarker? = vehicleMarkers[it.key]) {
                        null -> {
                            addMarker(it.value)
                            vehicleMarkers[it.key] = it.value
                        }
                        else -> existingMarker.updateMarker(it.value)
                    }
                }
            }
            else -> {
                vehicleMarkers.forEach {
                    (it.value).removeMarker()
                }
                vehicleMarkers.clear()
                vehicleMarkers.putAll(newVehicles)
            }
        }
    }

    /**
     * The booking coordinates posted for the view while in CONFIRMED_JOURNEY.
     */
    data class BookingPoints(
        val pickup: LatLng?,
        val via1: LatLng?,
        val via2: LatLng?,
        val dropOff: LatLng?
    )

    data class Padding(
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int
    ) {
        /**
         * Returns false for a null other, and otherwise true only when all four sides match.
         */
        fun isSame(other: Padding?): Boolean {
            return takeIf {
                other != null &&
                        this.left == other.left &&
                        this.right == other.right &&
                        this.top == other.top &&
                        this.bottom == other.bottom
            } != null
        }
    }

    /**
     * Each map mode fixes five flags. isTracking shows booking markers, isBooking accepts move
     * requests, isLocationEnabled requests the location layer, useBounds accepts bounds and
     * showCars shows the fleet.
     */
    enum class STATE(
        val isTracking: Boolean,
        val isBooking: Boolean,
        val isLocationEnabled: Boolean,
        val useBounds: Boolean,
        val showCars: Boolean
    ) {
        CURRENT_LOCATION(
            isTracking = false,
            isBooking = true,
            isLocationEnabled = true,
            useBounds = false,
            showCars = true
        ),
        SET_ADDRESS(
            isTracking = false,
            isBooking = true,
            isLocationEnabled = true,
            useBounds = false,
            showCars = false
        ),
        CONFIRMED_JOURNEY(
            isTracking = false,
            isBooking = true,
            isLocationEnabled = false,
            useBounds = true,
            showCars = true
        ),
        SET_JOURNEY(
            isTracking = false,
            isBooking = false,
            isLocationEnabled = false,
            useBounds = false,
            showCars = false
        ),
        TRACK_BOOKING(
            isTracking = true,
            isBooking = false,
            isLocationEnabled = true,
            useBounds = true,
            showCars = false
        )
    }

    /**
     * MIN_ZOOM and SHRINK_RATE are only passed through to each VehicleMarker.
     */
    companion object {
        private const val STANDARD_ZOOM_LEVEL = 14f
        private const val MIN_ZOOM = 10f
        private const val MIN_DISTANCE_FOR_VEHICLE_MOVE = 25
        private const val SHRINK_RATE = 1.2f
    }
}
