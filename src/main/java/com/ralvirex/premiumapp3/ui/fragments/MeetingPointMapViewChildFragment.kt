/*
 * Shows the pickup's meeting points on a gesture-free map. onViewCreated reads the area and points
 * from the booking pickup and prepares a tinted marker icon, then getMapAsync leads to onMapReady,
 * which styles the map, draws the area, places markers and frames the camera. Padding arrives
 * through Bus events that may come before the map exists, so it is stored and applied once the map
 * is ready. The selected meeting point survives recreation through the saved-state bundle and
 * decides where the camera is centred.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import androidx.core.graphics.ColorUtils
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_MAP_MEETING_POINT_CLICKED
import com.ralvirex.premiumapp3.events.EVENT_MEETING_POINT_MAP_MOVE
import com.ralvirex.premiumapp3.events.EVENT_UI_UPDATE_MAP_PADDING
import com.ralvirex.premiumapp3.feeddata.EnhancedPopular
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.PermissionsController
import com.ralvirex.premiumapp3.services.ProfileController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.moveCentre
import com.ralvirex.premiumapp3.utils.toBoundsFromRadiusToSide
import com.ralvirex.premiumapp3.utils.UiUtility
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.PolyUtil
import org.greenrobot.eventbus.Subscribe

class MeetingPointMapViewChildFragment : SupportMapFragment(),
        GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener,
        OnMapReadyCallback {

    private var centre: LatLng? = null
    private var polygon: List<LatLng>? = null
    private var map: GoogleMap? = null
    /**
     * Markers now on the map, in the order they were added from meetingPointList; onMarkerClick
     * reports a marker's position in this list.
     */
    private val markers: MutableList<Marker> = ArrayList()
    /**
     * Alpha out of 255 for the polygon fill, so 51 gives the secondary darkened colour at 20%
     * opacity.
     */
    private val polygonAlpha = 51
    private var meetingPointList: ArrayList<EnhancedPopular.MeetingPoint>? = null
    /**
     * Tinted, enlarged marker bitmap built in onViewCreated; drawOnMap relies on it being set
     * first.
     */
    private lateinit var otherIcon: Bitmap
    /**
     * Point the camera centres on: the first meeting point, the restored one after recreation, or
     * whatever setSelectedMeetingPoint last stored.
     */
    private var selectedMeetingPoint: EnhancedPopular.MeetingPoint? = null
    /**
     * Used as the circle radius in metres when there is no polygon.
     */
    private var radius: Long = 0L

    /**
     * Last padding received from the bus, kept so onMapReady can apply it if it arrived before the
     * map.
     */
    private var mapFramePadding: EVENT_UI_UPDATE_MAP_PADDING? = null

    /**
     * Removes every marker it added earlier, then adds one per meeting point centred on its
     * location by the 0.5/0.5 anchor. Repeated calls from onResume and onMapReady therefore never
     * leave duplicates. It does nothing while map is null, and a meeting point without a location
     * throws.
     */
    private fun drawOnMap() {
        map?.also { map ->
            markers.forEach { marker -> marker.remove() }
            markers.clear()
            meetingPointList?.forEach {
                map.addMarker(
                        MarkerOptions().apply {
                            icon(BitmapDescriptorFactory.fromBitmap(otherIcon))
                            anchor(0.5f, 0.5f)
                            position(it.location!!)
                        }
                )?.let { marker -> markers.add(marker) }
            }
        }
    }

    /**
     * Turns on the my-location layer only for a logged-in user who already holds the location
     * module permission; otherwise it asks PermissionsController to check the permission, and
     * guests get neither.
     */
    @SuppressLint("MissingPermission")
    private fun setMyLocationEnabled() {
        if (ProfileController.isLoggedIn()) {
            if (PermissionsController.hasModulePermission(PermissionsController.Modules.Location))
                map?.isMyLocationEnabled = true
            else
                PermissionsController.checkModulePermission(PermissionsController.Modules.Location, false)
        }
    }

    /**
     * Does nothing until both the padding and the map exist; any exception from setPadding is
     * ignored.
     */
    private fun updateMapPadding() {
        mapFramePadding?.also { mapFramePadding ->
            try {
                map?.setPadding(
                        mapFramePadding.left,
                        mapFramePadding.top,
                        mapFramePadding.right,
                        mapFramePadding.bottom
                )
            } catch (_: Exception) {
            }
        }
    }

    /**
     * An update equal to the current one by isSame is ignored; otherwise it is stored and applied,
     * and the camera re-centres on the selected point over 500 ms. A null update clears the stored
     * value without changing the map's current padding.
     */
    @Subscribe
    fun handleMapPaddingUpdate(mapPadding: EVENT_UI_UPDATE_MAP_PADDING?) {
        mapFramePadding?.also { if (it.isSame(mapPadding)) return }
        mapFramePadding = mapPadding
        updateMapPadding()
        selectedMeetingPoint?.location?.also { selectedMeetingPoint ->
            map?.animateCamera(CameraUpdateFactory.newLatLng(selectedMeetingPoint), 500, null)
        }
    }

    /**
     * Signals that the camera stopped with false; onCameraMoveStarted pairs with it using true,
     * whatever the reason.
     */
    override fun onCameraIdle() {
        EVENT_MEETING_POINT_MAP_MOVE(false)
    }

    override fun onCameraMoveStarted(reason: Int) {
        EVENT_MEETING_POINT_MAP_MOVE(true)
    }

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        ApplicationInstance.log("onCreate: MeetingPointMapViewChildFragment")
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so padding events are received for the
        // whole fragment life, even while no map view exists.
        Bus.registerSubscriber(this)
    }

    override fun onDestroy() {
        ApplicationInstance.log("onDestroy: MeetingPointMapViewChildFragment")
        Bus.unregisterSubscriber(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        ApplicationInstance.log("onDestroyView: MeetingPointMapViewChildFragment")
        // Dropping the reference makes drawOnMap, padding and camera calls no-ops until onMapReady
        // runs for a new view.
        map?.clear()
        map = null
        super.onDestroyView()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        ApplicationInstance.log("onMapReady: MeetingPointMapViewChildFragment")
        val secondaryDarkenedColour = SettingsController.secondaryDarkenedColour
        val polygonFillColour = ColorUtils.setAlphaComponent(secondaryDarkenedColour, polygonAlpha)
        map = googleMap

        googleMap?.apply {
            updateMapPadding()
            setOnMarkerClickListener(this@MeetingPointMapViewChildFragment)
            setOnCameraIdleListener(this@MeetingPointMapViewChildFragment)
            setOnCameraMoveStartedListener(this@MeetingPointMapViewChildFragment)
            SettingsController.mapStyle?.also { this.setMapStyle(MapStyleOptions(it)) }
            // With all gestures off, the camera moves only through code: the bounds below, padding
            // updates and setSelectedMeetingPoint. Marker taps still arrive.
            uiSettings.setAllGesturesEnabled(false)
            uiSettings.isZoomGesturesEnabled = false
            uiSettings.isScrollGesturesEnabled = false
            uiSettings.isMapToolbarEnabled = false
            uiSettings.isIndoorLevelPickerEnabled = false
            uiSettings.isMyLocationButtonEnabled = false
            setMyLocationEnabled()
        }

        // A decoded polygon takes precedence; only without one is a circle drawn around centre,
        // and with neither no area is drawn.
        polygon?.also { polygon ->
            map?.addPolygon(
                    PolygonOptions().apply {
                        fillColor(polygonFillColour)
                        strokeColor(secondaryDarkenedColour)
                        strokeJointType(JointType.ROUND)
                        strokeWidth(UiUtility.getDPToPixels(1))
                        addAll(polygon)
                    }
            )
        } ?: run {
            centre?.also { centre ->
                map?.addCircle(
                        CircleOptions().apply {
                            center(centre)
                            radius(this@MeetingPointMapViewChildFragment.radius.toDouble())
                        }
                )
            }
        }
        drawOnMap()

        // Includes every meeting point location, every polygon vertex and the corners of the
        // radius bounds around centre. build throws if nothing was included, and the result goes
        // to moveCentre with the selected point's location, which must be non-null here.
        val bounds = LatLngBounds.builder().apply {
            meetingPointList?.mapNotNull { it.location }?.forEach(this::include)
            polygon?.forEach(this::include)
            centre?.also { centre ->
                centre.toBoundsFromRadiusToSide(radius)?.also { radiusBounds ->
                    include(radiusBounds.southwest)
                    include(radiusBounds.northeast)
                }
            }
        }.build()
                .moveCentre(selectedMeetingPoint!!.location!!)
        // Full display size is used because the map view may not have been measured yet.
        val width = Resources.getSystem().displayMetrics.widthPixels
        val height = Resources.getSystem().displayMetrics.heightPixels
        val padding = UiUtility.getDPToPixels(16).toInt()
        // Sized bounds are applied immediately; the plain bounds are animated to once the map has loaded
        val preLoadedBounds = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding)
        val postLoadedBounds = CameraUpdateFactory.newLatLngBounds(bounds, padding)
        map?.moveCamera(preLoadedBounds)
        map?.setOnMapLoadedCallback { map?.animateCamera(postLoadedBounds, 500, null) }
    }

    /**
     * A marker from drawOnMap reports its index, which matches its meeting point's position in
     * meetingPointList. Returning true consumes the tap, so the map's default marker behaviour
     * does not run; any other marker returns false.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        if (markers.contains(marker)) {
            EVENT_MAP_MEETING_POINT_CLICKED(markers.indexOf(marker))
            return true
        }
        return false
    }

    override fun onResume() {
        ApplicationInstance.log("onResume: MeetingPointMapViewChildFragment")
        super.onResume()
        // Redraws markers when a map already exists; while it is null this does nothing and
        // onMapReady draws them instead.
        drawOnMap()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        ApplicationInstance.log("onSaveInstanceState: MeetingPointMapViewChildFragment")
        super.onSaveInstanceState(bundle)
        // Read back in onViewCreated in place of the first meeting point.
        bundle.putSerializable(SELECTED_MEETING_POINT, selectedMeetingPoint)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ApplicationInstance.log("onViewCreated: MeetingPointMapViewChildFragment")
        super.onViewCreated(view, savedInstanceState)

        // Needs a pickup whose enhancedPopular is set with a radius and a non-empty meetingPoints
        // list; if any of these is missing, this throws. The encoded polygon string is decoded
        // into vertices by PolyUtil.decode.
        BookingController.pickup!!.enhancedAddress?.enhancedPopular.apply {
            polygon = this?.polygon?.let { PolyUtil.decode(it) }
            centre = this?.centre
            radius = this?.radius!!
            meetingPointList = this!!.meetingPoints
            selectedMeetingPoint =
                    if (savedInstanceState == null) this.meetingPoints!!.first()
                    else savedInstanceState.getSerializable(SELECTED_MEETING_POINT) as EnhancedPopular.MeetingPoint
        }

        val fourthColor = SettingsController.tertiaryDarkenedColour
        val paint = Paint()
        paint.colorFilter = PorterDuffColorFilter(fourthColor, PorterDuff.Mode.SRC_IN)
        val bm = BitmapFactory.decodeResource(resources, R.drawable.meeting_point_unselected).copy(Bitmap.Config.ARGB_8888, true)
        // Scaled to 1.5 times the drawable's size, so a 20 by 30 pixel image becomes 30 by 45.
        otherIcon = Bitmap.createScaledBitmap(
                bm,
                (1.5f * bm.width).toInt(),
                (1.5f * bm.height).toInt(),
                true
        )
        // Drawing the bitmap onto itself through the SRC_IN colour filter repaints every visible
        // pixel in the tertiary darkened colour while keeping the icon's alpha shape.
        Canvas(otherIcon).drawBitmap(otherIcon, 0f, 0f, paint)
        // Map loading starts only after the data and icon above are ready, since onMapReady uses
        // both.
        getMapAsync(this)
    }

    /**
     * A point equal to the current one is ignored. Otherwise it is stored, and when the map exists
     * and the point has a location the camera animates there over 500 ms. Without a map, only the
     * field changes, and onMapReady later centres the bounds on it.
     */
    fun setSelectedMeetingPoint(meetingPoint: EnhancedPopular.MeetingPoint) {
        if (selectedMeetingPoint == meetingPoint) return
        selectedMeetingPoint = meetingPoint
        meetingPoint.location?.also { location ->
            map?.animateCamera(CameraUpdateFactory.newLatLng(location), 500, null)
        }
    }

    companion object {
        /**
         * Bundle key for the selected meeting point, written in onSaveInstanceState and read in
         * onViewCreated.
         */
        private const val SELECTED_MEETING_POINT = "selectedMeetingPoint"
    }
}
