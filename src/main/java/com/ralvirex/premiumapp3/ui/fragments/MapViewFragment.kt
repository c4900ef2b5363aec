/*
 * Shows a Google Map whose content comes from MapViewModel, and sends the map's camera events back
 * to it. onCreateView hides the root view and registers the view model on the fragment lifecycle.
 * onViewCreated requests the map and subscribes to the view model's LiveData. Until onMapReady
 * stores the map, observers that use `map?.` do nothing for that emission. onMapReady installs the
 * camera listeners, fixes the gestures and zoom range, then tells the view model. onDestroyView
 * clears the map and drops its references, so later emissions and callbacks find a null map.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.events.EVENT_SCREEN_POSITION
import com.ralvirex.premiumapp3.utils.isNullIsland
import com.ralvirex.premiumapp3.viewmodels.MapViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Polyline
import com.google.firebase.crashlytics.FirebaseCrashlytics

class MapViewFragment : SupportMapFragment(), OnMapReadyCallback {

    private lateinit var rootView: View

    private val viewModel: MapViewModel by viewModels()

    private var map: GoogleMap? = null
    private var route: Polyline? = null

    /**
     * Makes the first camera move an instant jump rather than an animation. It is cleared only
     * once a move runs with a non-null map.
     */
    private var isFirstMove = true
    /**
     * Kept so that a new show/hide request can cancel a fade that is still running.
     */
    private var showMapAnimator: ObjectAnimator? = null

    // -------------------------
    // Lifecycle
    // -------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        ApplicationInstance.log("onCreate: $FRAGMENT_TAG")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ApplicationInstance.log("onCreateView: $FRAGMENT_TAG")
        val viewGroup = super.onCreateView(inflater, container, savedInstanceState)

        // Kept for the alpha changes made by the showMapLiveData observer.
        rootView = viewGroup
        // Registered on the fragment's lifecycle, not viewLifecycleOwner, so the view model
        // follows the fragment rather than each view instance.
        lifecycle.addObserver(viewModel)

        // The map starts invisible until showMapLiveData asks for it to be shown.
        rootView.alpha = 0f

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ApplicationInstance.log("onViewCreated: $FRAGMENT_TAG")
        super.onViewCreated(view, savedInstanceState)
        // The map arrives later, in onMapReady, so the observers subscribed next must cope with
        // map being null.
        getMapAsync(this)
        setObservers()
    }

    override fun onDestroyView() {
        ApplicationInstance.log("onDestroyView: $FRAGMENT_TAG")

        // Clearing the map removes its markers and polyline. Nulling route stops the next route
        // emission from removing a polyline that belonged to the destroyed map.
        map?.clear()
        map = null
        route = null

        super.onDestroyView()
    }

    // -------------------------
    // Observers
    // -------------------------

    @SuppressLint("MissingPermission")
    private fun setObservers() {
        viewModel.apply {
            markersLiveData.observe(viewLifecycleOwner) {
                it.addMarker(map)
            }
            routeLiveData.observe(viewLifecycleOwner) { options ->
                route?.remove()
                // The old polyline is removed first, so at most one route is tracked. A null
                // options value or a missing map leaves route null.
                route = if (options != null && map != null)
                    map!!.addPolyline(options)
                else null
            }
            locationEnabledLiveData.observe(viewLifecycleOwner) {
                map?.isMyLocationEnabled = it
            }
            // Converts the four trip points to screen pixels with the current projection. Any
            // point that isNullIsland flags becomes null rather than a screen location. Nothing
            // happens if the map is not ready.
            sendScreenPositionLiveData.observe(viewLifecycleOwner) { points ->
                val projection = map?.projection ?: return@observe

                EVENT_SCREEN_POSITION(
                    pickupScreenLocation = when {
                        isNullIsland(points.pickup) -> null
                        else -> projection.toScreenLocation(points.pickup)
                    },
                    via1ScreenLocation = when {
                        isNullIsland(points.via1) -> null
                        else -> projection.toScreenLocation(points.via1)
                    },
                    via2ScreenLocation = when {
                        isNullIsland(points.via2) -> null
                        else -> projection.toScreenLocation(points.via2)
                    },
                    destinationScreenLocation = when {
                        isNullIsland(points.dropOff) -> null
                        else -> projection.toScreenLocation(points.dropOff)
                    }
                )
            }
            mapPaddingLiveData.observe(viewLifecycleOwner) {
                // If setPadding throws, the exception is swallowed and refreshState is skipped for
                // that emission.
                try {
                    map?.setPadding(
                        it.left,
                        it.top,
                        it.right,
                        it.bottom
                    )

                    FirebaseCrashlytics.getInstance().log("Map Padding: ${it.left}, ${it.top}, ${it.right}, ${it.bottom}")

                    // refreshState runs after the padding change because padding moves the visible
                    // map area.
                    refreshState()
                } catch (e: Exception) {
                }
            }
            showMapLiveData.observe(viewLifecycleOwner) {
                showMapAnimator?.cancel()
                // The pair is (visible, animate). For example, (true, true) fades alpha to 1 over
                // 350 ms after a 350 ms delay, and (false, true) fades out at once. With animate
                // false, alpha is set directly and no animator is kept.
                showMapAnimator = when (it.second) {
                    true -> ObjectAnimator.ofFloat(
                        rootView,
                        View.ALPHA,
                        if (it.first) 1f else 0f
                    ).apply {
                        duration = 350
                        startDelay = if (it.first) 350 else 0
                        start()
                    }

                    else -> {
                        rootView.alpha = if (it.first) 1f else 0f
                        null
                    }
                }
            }
            // The pair is (bounds, padding in pixels).
            moveBoundsLiveData.observe(viewLifecycleOwner) {
                move(it.first, it.second)
            }
            // The pair is (target, zoom level).
            moveLocationLiveData.observe(viewLifecycleOwner) {
                move(it.first, it.second)
            }
        }
    }

    // -------------------------
    // Map Callbacks
    // -------------------------

    override fun onMapReady(googleMap: GoogleMap) {
        ApplicationInstance.log("onMapReady: $FRAGMENT_TAG")
        map = googleMap
        map?.apply {
            setOnCameraIdleListener {
                // Each listener checks map, so callbacks that arrive after onDestroyView are not
                // forwarded to the view model.
                if (map != null) {
                    viewModel.onCameraIdle(cameraPosition, projection)
                }
            }
            setOnCameraMoveStartedListener {
                if (map != null) {
                    viewModel.onCameraMoveStarted(it)
                }
            }
            setOnCameraMoveListener {
                if (map != null) {
                    viewModel.onCameraMove(cameraPosition)
                }
            }
            setOnMapLoadedCallback {
                if (map != null) {
                    viewModel.onMapLoaded()
                }
            }
            viewModel.mapStyle?.let {
                setMapStyle(it)
            }
            uiSettings.apply {
                // All gestures are turned off and only scroll and zoom are turned back on, so tilt
                // and rotate stay disabled.
                setAllGesturesEnabled(false)
                setScrollGesturesEnabled(true)
                setZoomGesturesEnabled(true)
                setMyLocationButtonEnabled(false)
                setMapToolbarEnabled(false)
                setCompassEnabled(false)
                setIndoorLevelPickerEnabled(false)
            }
            // Zoom is limited to the 6–18 range. shouldAnimate compares against maxZoomLevel.
            setMaxZoomPreference(18f)
            setMinZoomPreference(6f)
        }
        // The view model is told only after the listeners, style and limits are set up.
        viewModel.onMapReady(googleMap.cameraPosition)
    }

    // -------------------------
    // Movement & Zoom
    // -------------------------

    private fun shouldAnimate(): Boolean =
        when {
            // Uses map!!, so callers must already have checked that map is not null (both move
            // overloads call it inside map?.let). Any one of these cases gives an instant move.
            // For example, with zoom 18 and maxZoomLevel 18, moveCamera is used.
            isFirstMove -> false
            isNullIsland(map!!.cameraPosition.target) -> false
            map!!.cameraPosition.zoom >= map!!.maxZoomLevel -> false
            else -> true
        }

    /**
     * Fits the bounds into the view with paddingBounds pixels of margin. An exception from the
     * Maps call is reported to Crashlytics instead of crashing; newLatLngBounds throws if the map
     * view has not been laid out yet. If map is null, isFirstMove stays true.
     */
    private fun move(bounds: LatLngBounds, paddingBounds: Int) {
        try {
            map?.let {
                if (shouldAnimate()) {
                    it.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(bounds, paddingBounds),
                        GOOGLE_MAPS_ANIMATION_DURATION_MS,
                        null
                    )
                } else {
                    it.moveCamera(
                        CameraUpdateFactory.newLatLngBounds(bounds, paddingBounds)
                    )
                }
                isFirstMove = false
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Same policy as the bounds overload, but centred on one point at a fixed zoom level.
     */
    private fun move(location: LatLng, zoom: Float) {
        try {
            map?.let {
                if (shouldAnimate()) {
                    it.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(location, zoom),
                        GOOGLE_MAPS_ANIMATION_DURATION_MS,
                        null
                    )
                } else {
                    it.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(location, zoom)
                    )
                }
                isFirstMove = false
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    companion object {
        /**
         * Used here to label the lifecycle log lines.
         */
        const val FRAGMENT_TAG = "MapViewFragment"

        /**
         * Camera animation length. It is separate from the 350 ms fade used for showing and hiding
         * the map.
         */
        private const val GOOGLE_MAPS_ANIMATION_DURATION_MS = 300
    }
}
