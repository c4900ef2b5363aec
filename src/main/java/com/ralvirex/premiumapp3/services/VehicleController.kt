/*
 * Tracks nearby vehicle markers for the selected vehicle specification and works out the pickup
 * ETA state that BookingController shows. It also fetches the specification list for a cap
 * account. Each request first goes to a cache-check task, and the matching handler either uses the
 * cached result or starts the network task. The ETA path runs from
 * updateVehicleMarkerLocationIfRequired through sendGetVehicleMarkers,
 * handleCheckVehicleMarkersCache or handleGetVehicleMarkers, and handleVehicleMarkers, then
 * optionally through sendGetGoogleEta and the route handlers to handleGoogleRouteResponse. The map
 * path (refreshVehiclesForMap, getVehiclesForMap) requests markers without ETA and only creates
 * EVENT_GET_VEHICLE_MARKERS_RESPONSE. A main-looper Handler re-runs both paths on timers, and all
 * handlers share the singleton's mutable fields.
 */
package com.ralvirex.premiumapp3.services

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import com.ralvirex.premiumapp3.events.EVENT_CAP_VEHICLE_SPECIFICATIONS_ERROR
import com.ralvirex.premiumapp3.events.EVENT_CAP_VEHICLE_SPECIFICATIONS_SUCCESS
import com.ralvirex.premiumapp3.events.EVENT_CHANGE_SHOWN_CAR_TYPE_MAIN_MAP
import com.ralvirex.premiumapp3.events.EVENT_CLEAR_BOOKING
import com.ralvirex.premiumapp3.events.EVENT_GET_VEHICLE_MARKERS_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_LOG_OUT
import com.ralvirex.premiumapp3.events.EVENT_MAP_MOVE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.feed.GetCapVehicleSpecifications
import com.ralvirex.premiumapp3.feed.GetGoogleRoute
import com.ralvirex.premiumapp3.feed.GetVehicleMarkers
import com.ralvirex.premiumapp3.feed.cache.CheckCapVehicleSpecificationsCache
import com.ralvirex.premiumapp3.feed.cache.CheckRouteCache
import com.ralvirex.premiumapp3.feed.cache.CheckVehicleMarkersCache
import com.ralvirex.premiumapp3.feeddata.CapVehicleSpecificationsResult
import com.ralvirex.premiumapp3.feeddata.VehicleMarker
import com.ralvirex.premiumapp3.services.data.EtaSource
import com.ralvirex.premiumapp3.services.data.Route
import com.ralvirex.premiumapp3.services.data.VehicleMarkerList
import com.ralvirex.premiumapp3.services.data.VehicleSpecificationList
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.Tasks
import com.ralvirex.premiumapp3.utils.distanceTo
import com.ralvirex.premiumapp3.utils.isNullIsland
import com.ralvirex.premiumapp3.utils.isSame
import com.google.android.gms.maps.model.LatLng
import java.util.Calendar
import kotlin.math.abs
import kotlinx.coroutines.Deferred
import org.greenrobot.eventbus.Subscribe

object VehicleController {
    /**
     * Message codes for the two timer loops, one for the ETA refresh and one for the map refresh.
     * The values are distinct so that removeMessages for one loop leaves the other loop's pending
     * message in place.
     */
    private const val REQUEST_VEHICLE_MARKERS_UPDATE = 34
    private const val REQUEST_MAP_VEHICLE_MARKERS_UPDATE = 35

    /**
     * 60 seconds in milliseconds. It is the ETA refresh period and also the window in which a
     * stored marker list is reused instead of being requested again.
     */
    private const val VEHICLE_UPDATE_REQUEST_DELAY = 60 * 1000
    /**
     * 30 seconds in milliseconds, the period between map-only marker requests while the map is
     * shown and there is no booking.
     */
    private const val MAP_VEHICLE_UPDATE_REQUEST_DELAY = 30 * 1000
    /**
     * Tolerance passed to isSame when deciding whether the map centre or the pickup has moved away
     * from markersLocation.
     */
    private const val MOVED_RADIUS = 100
    /**
     * Search radius for ETA marker requests. The map request parameters are compared against it
     * with a slack of 1000.
     */
    private const val DEFAULT_AGENT_RADIUS = 10000

    /**
     * Bound to the main looper, so the delayed refresh callbacks run on the main thread.
     */
    private val mHandler = VehicleControllerHandler(Looper.getMainLooper())

    /**
     * Marker lists keyed by vehicle specification id. Only the entry for vehicleSpecificationId is
     * used for ETA logic, through vehicleMarkerList().
     */
    private val vehicleSpecificationMarkers = VehicleSpecificationList()
    /**
     * Per specification id, the time of the last ETA marker request. Together with locationMap, it
     * decides whether updateVehicleMarkerLocationIfRequired can reuse data.
     */
    private val timeMap = SparseArray<Calendar>()
    private val locationMap = SparseArray<LatLng?>()

    // cap
    private var capAccountId: Long? = null

    /**
     * Refilled in place with clear and addAll, so the list returned by getCapSpecifications is the
     * same object that later fetches update.
     */
    private var capVehicleSpecifications = ArrayList<CapVehicleSpecificationsResult.CapVehicleSpecifications>()

    // tasks
    private var capVehicleSpecificationsTask: Tasks.Deferred? = null
    /**
     * Network tasks are held here only so that a newer request can cancel the older one. ETA and
     * map requests keep separate tasks.
     */
    private var mGetGoogleEtaTask: Tasks.Deferred? = null
    private var mGetVehicleMarkersEtaTask: Tasks.Deferred? = null
    private var mGetVehicleMarkersTask: Tasks.Deferred? = null

    // cache
    private var capVehicleSpecificationsCacheTask: Deferred<Unit>? = null
    /**
     * Cache-check counterparts of the tasks above, cancelled the same way before a replacement is
     * started.
     */
    private var mCheckCacheEtaTask: Deferred<Unit>? = null
    private var mCheckVehicleMarkersCacheEtaTask: Deferred<Unit>? = null
    private var mCheckVehicleMarkersCacheTask: Deferred<Unit>? = null

    /**
     * 0 means no specification is selected. updateVehicleMarkerLocationIfRequired does nothing
     * until this is above 0.
     */
    private var vehicleSpecificationId = 0
    /**
     * Value of isNational when fresh ETA data was last requested. A change forces a new request
     * instead of reuse.
     */
    private var isCurrentNational = false
    private var pickupLocation: LatLng? = null

    // map
    private var markersLocation: LatLng? = null
    /**
     * Parameters of the last marker request sent for the map. refreshVehiclesForMap and
     * updateVehicleMarkerLocationIfRequired compare them with the wanted ones to decide whether to
     * request again.
     */
    private var markersRadius = 0
    private var markersTime = 0L
    private var markersVehicleSpecificationId = 0
    /**
     * Map centre, diagonal span and visibility, taken from the map move and show events.
     */
    private var mapLocation: LatLng? = null
    private var mapRadius = 0
    private var mapVisible = false

    /**
     * Merges a response into the stored list for its specification, matching vehicles by call sign
     * plus vendor id. Example: stored [A, B] and new [B', C] drop A, copy B' position and heading
     * onto B, and append C, giving [B, C]. The stored list object keeps its own state and other
     * fields. If nothing is stored, or the stored markers are null (as in the STALE placeholder),
     * the whole new list replaces the entry.
     */
    private fun addVehicleMarkerList(newVehicleMarkerList: VehicleMarkerList) {
        val vehicleMarkerList: VehicleMarkerList? = vehicleSpecificationMarkers[newVehicleMarkerList.vehicleSpecificationId]
        val newVehicles = newVehicleMarkerList.vehicleMarkers

        // add or update the vehicle markers
        val vehicleMarkers = vehicleMarkerList?.vehicleMarkers

        if (vehicleMarkers != null && newVehicles != null) {
            // remove all the vehicles we don't have in the new list.
            vehicleMarkers.retainAll { existing ->
                newVehicles.any { it.vehicleCallSign == existing.vehicleCallSign && it.vehicleVendorId == existing.vehicleVendorId }
            }
            for (newMarker in newVehicles) {
                // Linear search per new marker, so the merge costs old size times new size.
                val matchedExistingMarker = vehicleMarkers.firstOrNull { vehicle ->
                    vehicle.vehicleCallSign == newMarker.vehicleCallSign && vehicle.vehicleVendorId == newMarker.vehicleVendorId
                }
                if (matchedExistingMarker != null) {
                    matchedExistingMarker.vehicleLatLng = newMarker.vehicleLatLng
                    matchedExistingMarker.vehicleHeading = newMarker.vehicleHeading
                } else {
                    vehicleMarkers.add(newMarker)
                }
            }
        } else {
            // there is nothing stored for this vehicle specification so store this one.
            vehicleSpecificationMarkers.put(newVehicleMarkerList.vehicleSpecificationId, newVehicleMarkerList)
        }
    }

    /**
     * Resets all booking, cap and marker state and cancels the pending ETA refresh and the
     * ETA-related tasks. It runs on EVENT_LOG_OUT.
     */
    private fun clear() {
        vehicleSpecificationId = 0
        isCurrentNational = false
        pickupLocation = null
        capAccountId = null

        // clear the existing vehicles
        vehicleSpecificationMarkers.clear()
        timeMap.clear()
        locationMap.clear()
        capVehicleSpecifications.clear()

        CheckCapVehicleSpecificationsCache.clear()

        // remove all pending handler messages for this class.
        mHandler.removeMessages(REQUEST_VEHICLE_MARKERS_UPDATE)

        // cancel any pending ETA requests.
        mGetVehicleMarkersEtaTask?.cancel()
        mCheckVehicleMarkersCacheEtaTask?.cancel()
        mGetGoogleEtaTask?.cancel()
        mCheckCacheEtaTask?.cancel()
    }

    /**
     * Read fresh from BookingController on each access, so two reads can differ.
     * updateVehicleMarkerLocationIfRequired copies it once into a local for consistent use.
     */
    private val isNational: Boolean
        get() = com.ralvirex.premiumapp3.services.BookingController.isNationalBooking

    /**
     * Sends a map-only request (includeEta false) for the area and radius recorded in
     * markersLocation and markersRadius. Nothing is sent if no location is recorded.
     */
    private fun getVehiclesForMap() {
        markersLocation?.let {
            sendGetVehicleMarkers(it, vehicleSpecificationId, false, markersRadius, SettingsController.numberOfVehiclesOnMap)
        }
    }

    /**
     * Distance limit for a direct ETA, with separate settings for national bookings.
     */
    private fun getMaxDistance(): Int {
        return if (isNational) {
            SettingsController.maxIgoDistanceBeforeAverage
        } else {
            SettingsController.maxDistanceBeforeAverage
        }
    }

    /**
     * Duration limit for a direct ETA, chosen the same way as getMaxDistance.
     */
    private fun getMaxDuration(): Int {
        return if (isNational) {
            SettingsController.igoMaxDirectETABeforeAverage
        } else {
            SettingsController.maxDirectETABeforeAverage
        }
    }

    /**
     * Expects the duration in seconds and the distance in metres, and requires a stored list for
     * the current specification. If either value is over its limit, the state becomes NO_VEHICLES
     * (national zone, or ASAP-any not allowed) or GHOST_ETA. Otherwise it becomes GOOGLE_ETA.
     */
    private fun handleGoogleRouteResponse(duration: Long, distance: Long) {
        // Current active vehicle specification list.
        val vehicleMarkerList = vehicleMarkerList()!!

        // markers doesn't matter if state is google.
        vehicleMarkerList.state = if (getMaxDuration() < duration || getMaxDistance() < distance) {
            if (vehicleMarkerList.isNationalZone || !SettingsController.allowAsapAny()) VehicleMarkerList.State.NO_VEHICLES else VehicleMarkerList.State.GHOST_ETA
        } else VehicleMarkerList.State.GOOGLE_ETA

        // we received google data
        vehicleMarkerList.routeEta = (duration + 59) / 60 // seconds to minutes, rounded up
        BookingController.handleGetMapMarkersResponseForETA(vehicleMarkerList)
    }

    /**
     * Requires a stored list for the current specification. A route request is made only when the
     * list is STALE or LOADING and the nearest vehicle is within the distance limit. In that case
     * it returns early, and the booking controller is told later by the route handlers. In any
     * other state with a vehicle found, the existing state is passed on unchanged.
     */
    private fun handleVehicleMarkers() {
        // we want to find the nearest vehicle to our pickup location
        // and display alternative states based on what we have.

        // if we receive an ETA response from the server then we want to
        // process it here

        // Current active vehicle specification list.
        val vehicleMarkerList = vehicleMarkerList()!!

        // The nearest-vehicle logic runs for the Google ETA source, and also for national bookings
        // whatever the source.
        if ((SettingsController.androidEtaSource == EtaSource.GOOGLE) || isNational) {
            // always do server ETA logic if national
            val markers: List<VehicleMarker>? = vehicleMarkerList.vehicleMarkers
            val nearestVehicle = updateNearestVehicle(markers)
            if (nearestVehicle == null || isNullIsland(pickupLocation)) {
                // no markers or no pickup location
                vehicleMarkerList.state = if (!isNational && SettingsController.allowAsapAny()) VehicleMarkerList.State.GHOST_ETA else VehicleMarkerList.State.NO_VEHICLES
            } else if (vehicleMarkerList.state == VehicleMarkerList.State.STALE || vehicleMarkerList.state == VehicleMarkerList.State.LOADING) {
                // only recalculate if we only have pin data to work with.
                // No point in recalculating again if we already have a calculation
                val maxDistance = getMaxDistance()
                // The non-null assertion relies on distanceTo returning a value for this pickup
                // and vehicle pair.
                val distance = nearestVehicle.distanceTo(pickupLocation)!!
                if (maxDistance.toFloat() >= distance) {
                    // request route from google maps
                    sendGetGoogleEta(nearestVehicle, pickupLocation)
                    return
                } else {
                    // this only happens if our pickup is more than the max distance from the nearest car
                    vehicleMarkerList.state = if (isNational || !SettingsController.allowAsapAny()) VehicleMarkerList.State.NO_VEHICLES else VehicleMarkerList.State.GHOST_ETA
                }
            }
        } else {
            // when using internal ETA we only show ghost or no vehicles.
            vehicleMarkerList.state = if (SettingsController.allowAsapAny()) VehicleMarkerList.State.GHOST_ETA else VehicleMarkerList.State.NO_VEHICLES
        }
        BookingController.handleGetMapMarkersResponseForETA(vehicleMarkerList)
    }

    /**
     * Clears BookingController's Google ETA before the null check, so an old ETA is cleared even
     * when no request is made. On a cache miss, handleCheckRouteCache starts GetGoogleRoute with
     * the same points and no via points.
     */
    private fun sendGetGoogleEta(origin: LatLng?, destination: LatLng?) {
        BookingController.clearGoogleEta()
        if (origin == null || destination == null) {
            return
        }

        mGetGoogleEtaTask?.cancel()
        mCheckCacheEtaTask?.cancel()
        mCheckCacheEtaTask = CheckRouteCache.perform(
                origin,
                null,
                null,
                destination,
                GetGoogleRoute.RouteType.ETA)
    }

    /**
     * ETA and map requests use separate task fields, so a map refresh does not cancel an ETA
     * request and the reverse. An ETA request also cancels any Google route work, because the new
     * markers lead to a new route request. A null pickup sends nothing.
     */
    private fun sendGetVehicleMarkers(pickupLatLng: LatLng?,
                                      vehicleSpecification: Int,
                                      includeEta: Boolean,
                                      radius: Int,
                                      numberOfVehicles: Int) {
        if (pickupLatLng == null) {
            return
        }

        if (includeEta) {
            mGetVehicleMarkersEtaTask?.cancel()
            mGetGoogleEtaTask?.cancel()
            mCheckCacheEtaTask?.cancel()
            mCheckVehicleMarkersCacheEtaTask?.cancel()
            mCheckVehicleMarkersCacheEtaTask = CheckVehicleMarkersCache.perform(pickupLatLng, vehicleSpecification, true, radius, numberOfVehicles)
        } else {
            mGetVehicleMarkersTask?.cancel()
            mCheckVehicleMarkersCacheTask?.cancel()
            mCheckVehicleMarkersCacheTask = CheckVehicleMarkersCache.perform(pickupLatLng, vehicleSpecification, false, radius, numberOfVehicles)
        }
    }

    /**
     * Reached only on a cache miss. The task is stored so that the next sendGetVehicleMarkers on
     * the same channel can cancel it.
     */
    private fun sendInternalGetVehicleMarkers(pickupLatLng: LatLng?,
                                              vehicleSpecification: Int,
                                              includeEta: Boolean,
                                              radius: Int,
                                              numberOfVehicles: Int) {
        if (includeEta) {
            mGetVehicleMarkersEtaTask = GetVehicleMarkers.perform(pickupLatLng, vehicleSpecification, true, radius, numberOfVehicles)
        } else {
            mGetVehicleMarkersTask = GetVehicleMarkers.perform(pickupLatLng, vehicleSpecification, false, radius, numberOfVehicles)
        }
    }

    /**
     * Returns the position of the closest marker to pickupLocation. The result is null for a null
     * or empty list or a null-island pickup. A null distance counts as 0, so such a marker wins.
     * On equal distances, the first marker is kept.
     */
    private fun updateNearestVehicle(markers: List<VehicleMarker>?): LatLng? {
        var nearestVehicleLatLong: LatLng? = null
        if (markers != null && !isNullIsland(pickupLocation)) {
            var nearestDistance = -1f
            for (marker in markers) {
                val distance = pickupLocation.distanceTo(marker.vehicleLatLng) ?: 0f
                if (nearestDistance < 0 || distance < nearestDistance) {
                    nearestDistance = distance
                    nearestVehicleLatLong = marker.vehicleLatLng
                }
            }
        }
        return nearestVehicleLatLong
    }

    /**
     * Null when nothing has been stored for the selected specification.
     */
    private fun vehicleMarkerList(): VehicleMarkerList? {
        return vehicleSpecificationMarkers[vehicleSpecificationId]
    }

    // cap
    fun cancelCapTasks() {
        // Cancels both the cache check and the network fetch for cap specifications.
        capVehicleSpecificationsTask?.cancel()
        capVehicleSpecificationsCacheTask?.cancel()
    }

    fun clearCapFields() {
        capAccountId = null
        capVehicleSpecifications.clear()
    }

    fun getCapAccountId(): Long? {
        return capAccountId
    }

    fun getCapSpecificationFromId(id: Int): CapVehicleSpecificationsResult.CapVehicleSpecifications? {
        return capVehicleSpecifications.firstOrNull { it.specificationId == id }
    }

    /**
     * Returns the live list, not a copy, so callers see later refills.
     */
    fun getCapSpecifications(): ArrayList<CapVehicleSpecificationsResult.CapVehicleSpecifications> {
        return capVehicleSpecifications
    }

    /**
     * Cancels any earlier lookup, then checks the cache. The result arrives in
     * handleCheckCapVehicleSpecificationCache.
     */
    fun getCapVehicleSpecifications(capAccountId: Long) {
        cancelCapTasks()
        capVehicleSpecificationsCacheTask = CheckCapVehicleSpecificationsCache.perform(capAccountId)
    }

    @Subscribe
    fun handle(event: EVENT_CLEAR_BOOKING) {
        // Drops the cap account and its specifications and stops any lookup still in progress.
        clearCapFields()
        cancelCapTasks()
    }

    @Subscribe
    fun handleCheckCapVehicleSpecificationCache(response: CheckCapVehicleSpecificationsCache) {
        // A hit replaces the list and creates the success event. A miss falls back to the network
        // using the account id carried in the response.
        if (response.isSuccess) {
            capVehicleSpecifications.clear()
            capVehicleSpecifications.addAll(response.vehicleSpecifications)
            EVENT_CAP_VEHICLE_SPECIFICATIONS_SUCCESS(response.vehicleSpecifications)
        } else {
            capVehicleSpecificationsTask = GetCapVehicleSpecifications.perform(response.capAccountId)
        }
    }

    @Subscribe
    fun handleCheckRouteCache(checkRouteCache: CheckRouteCache) {
        // Only ETA routes are handled here. Other route types in this event are ignored by this
        // class.
        if (checkRouteCache.routeType.isEta) {
            if (checkRouteCache.isSuccess) {
                handleGoogleRouteResponse(checkRouteCache.route.durationInSeconds, checkRouteCache.route.distanceInMeters)
            } else {
                mGetGoogleEtaTask = GetGoogleRoute.perform(checkRouteCache.origin,
                        checkRouteCache.via1,
                        checkRouteCache.via2,
                        checkRouteCache.destination,
                        checkRouteCache.routeType)
            }
        }
    }

    @Subscribe
    fun handleCheckVehicleMarkersCache(checkVehicleMarkersCache: CheckVehicleMarkersCache) {
        // Cached ETA results are merged and evaluated like fresh ones. Map-only results are not
        // stored here and only create the response event. A miss repeats the same request against
        // the network.
        if (checkVehicleMarkersCache.isSuccess) {
            if (checkVehicleMarkersCache.includeEta) {
                addVehicleMarkerList(checkVehicleMarkersCache.vehicleMarkerList)
                handleVehicleMarkers()
            } else {
                EVENT_GET_VEHICLE_MARKERS_RESPONSE(checkVehicleMarkersCache.vehicleMarkerList)
            }
        } else {
            sendInternalGetVehicleMarkers(checkVehicleMarkersCache.pickupLatLng,
                    checkVehicleMarkersCache.vehicleSpecification,
                    checkVehicleMarkersCache.includeEta,
                    checkVehicleMarkersCache.radius,
                    checkVehicleMarkersCache.numberOfVehicles)
        }
    }

    @Subscribe
    fun handleGetCapVehicleSpecifications(response: GetCapVehicleSpecifications) {
        // Success stores, caches and announces the list. Failure or timeout creates the error
        // event. Any other state is ignored.
        when (response.state) {
            Tasks.State.SUCCESS -> {
                capVehicleSpecifications.clear()
                capVehicleSpecifications.addAll(response.capVehicleSpecifications)
                CheckCapVehicleSpecificationsCache.addToCache(response.capAccountId, response.capVehicleSpecifications)
                EVENT_CAP_VEHICLE_SPECIFICATIONS_SUCCESS(response.capVehicleSpecifications)
            }
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> EVENT_CAP_VEHICLE_SPECIFICATIONS_ERROR()
            else -> {
            }
        }
    }

    @Subscribe
    fun handleGetGoogleRoute(getGoogleRoute: GetGoogleRoute) {
        if (getGoogleRoute.routeType.isEta) {
            when (getGoogleRoute.state) {
                Tasks.State.SUCCESS -> {
                    // Copies the route points into a new ArrayList, caches the route, then follows
                    // the same path as a cache hit.
                    val googleRoute = Route(getGoogleRoute.origin, getGoogleRoute.via1, getGoogleRoute.via2, getGoogleRoute.destination, getGoogleRoute.route?.let { ArrayList(it) }, getGoogleRoute.bounds, getGoogleRoute.durationInSeconds, getGoogleRoute.distanceInMeters, getGoogleRoute.routeType)
                    CheckRouteCache.addToCache(googleRoute)

                    handleGoogleRouteResponse(googleRoute.durationInSeconds, googleRoute.distanceInMeters)
                }
                Tasks.State.FAILED, Tasks.State.TIMEOUT -> {
                    // Current active vehicle specification list.
                    val vehicleMarkerList = vehicleMarkerList()!!

                    // Unlike handleGoogleRouteResponse, this does not check allowAsapAny. Any
                    // non-national zone gets GHOST_ETA.
                    vehicleMarkerList.state = if (vehicleMarkerList.isNationalZone) VehicleMarkerList.State.NO_VEHICLES else VehicleMarkerList.State.GHOST_ETA
                    BookingController.handleGetMapMarkersResponseForETA(vehicleMarkerList)
                }
                else -> {
                }
            }
        }
    }

    @Subscribe
    fun handleGetVehicleMarkers(getVehicleMarkers: GetVehicleMarkers) {
        when (getVehicleMarkers.state) {
            Tasks.State.SUCCESS -> {
                // Every result is built with state LOADING and the current isNational flag, and it
                // is cached whether or not it includes an ETA.
                val vehicleMarkerList = VehicleMarkerList(getVehicleMarkers.time, getVehicleMarkers.latLng, getVehicleMarkers.payload.content, getVehicleMarkers.vehicleSpecification, getVehicleMarkers.numberOfVehicles, isNational, getVehicleMarkers.isIncludeETA, getVehicleMarkers.radius, VehicleMarkerList.State.LOADING)
                CheckVehicleMarkersCache.addToCache(vehicleMarkerList)

                if (getVehicleMarkers.isIncludeETA) {
                    addVehicleMarkerList(vehicleMarkerList)
                    handleVehicleMarkers()
                } else {
                    EVENT_GET_VEHICLE_MARKERS_RESPONSE(vehicleMarkerList)
                }
            }
            // Any failed request, map-only or ETA, marks the current specification's list
            // NO_VEHICLES if one is stored.
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> {
                val vehicleMarkerList = vehicleMarkerList()

                if (vehicleMarkerList != null) {
                    vehicleMarkerList.state = VehicleMarkerList.State.NO_VEHICLES

                    BookingController.handleGetMapMarkersResponseForETA(vehicleMarkerList)
                }
            }
            else -> {
            }
        }
    }

    @Subscribe
    fun handleMapMove(mapMove: EVENT_MAP_MOVE) {
        // Reacts only when the map has stopped moving and there is no booking. The radius is the
        // diagonal distance between the visible corners, or 0 if distanceTo gives null.
        if (!mapMove.isMoving && !BookingController.hasBooking()) {
            mapLocation = mapMove.centre
            mapRadius = (mapMove.nearRight.distanceTo(mapMove.farLeft) ?: 0f).toInt()
            refreshVehiclesForMap()
        }
    }

    @Subscribe
    fun handleShowMapMarkers(event_show_map: EVENT_SHOW_MAP) {
        // Also runs the ETA update, because it compares its request parameters with the map
        // request parameters only while the map is visible.
        mapVisible = event_show_map.isShowMarkers
        refreshVehiclesForMap()
        updateVehicleMarkerLocationIfRequired()
    }

    /**
     * Requests new map markers when there is no previous request, the centre moved, the span
     * changed by more than 1000, 30 s have passed, or the specification changed. After a request
     * it schedules another in 30 s. Otherwise it schedules a check for when the data expires, plus
     * 1000 ms. Example: data 10 s old gives refreshTimeMs 20000, so the next check is in 21000 ms.
     * When refreshTimeMs is exactly 0, nothing is scheduled.
     */
    fun refreshVehiclesForMap() {
        if (mapVisible && !BookingController.hasBooking()) {
            val now = System.currentTimeMillis()
            val refreshTimeMs = MAP_VEHICLE_UPDATE_REQUEST_DELAY - (now - markersTime)
            if (markersLocation == null ||
                    !isSame(mapLocation, markersLocation, MOVED_RADIUS) ||
                    abs(mapRadius - markersRadius) > 1000 ||
                    refreshTimeMs < 0 ||
                    markersVehicleSpecificationId != vehicleSpecificationId) {
                markersRadius = mapRadius
                markersLocation = mapLocation
                markersTime = now
                markersVehicleSpecificationId = vehicleSpecificationId
                getVehiclesForMap()
                mHandler.removeMessages(REQUEST_MAP_VEHICLE_MARKERS_UPDATE)
                mHandler.sendEmptyMessageDelayed(REQUEST_MAP_VEHICLE_MARKERS_UPDATE, MAP_VEHICLE_UPDATE_REQUEST_DELAY.toLong())
            } else if (refreshTimeMs > 0) {
                mHandler.removeMessages(REQUEST_MAP_VEHICLE_MARKERS_UPDATE)
                mHandler.sendEmptyMessageDelayed(REQUEST_MAP_VEHICLE_MARKERS_UPDATE, (refreshTimeMs + 1000).toLong())
            }
        }
    }

    fun setCapAccountId(capAccountId: Long?) {
        this.capAccountId = capAccountId
    }

    /**
     * Sets the same field as setPickupLocation, and then re-evaluates the ETA.
     */
    fun setCurrentLocation(latLng: LatLng?) {
        pickupLocation = latLng
        updateVehicleMarkerLocationIfRequired()
    }

    fun setPickupLocation(latLng: LatLng?) {
        pickupLocation = latLng
        updateVehicleMarkerLocationIfRequired()
    }

    /**
     * Ids of 0 or below are ignored. A valid id refreshes the map markers, re-evaluates the ETA
     * and creates the event that changes the shown car type.
     */
    fun setVehicleSpecification(vehicleSpecificationId: Int) {
        if (vehicleSpecificationId > 0) {
            this.vehicleSpecificationId = vehicleSpecificationId
            refreshVehiclesForMap()
            updateVehicleMarkerLocationIfRequired()
            EVENT_CHANGE_SHOWN_CAR_TYPE_MAIN_MAP()
        }
    }

    fun updateVehicleMarkerLocationIfRequired() {
        // Runs only with preferences loaded, a logged-in user, a selected specification, a
        // booking, and no booking being placed. When these fail, nothing is rescheduled, so the
        // loop stops until something calls this again.
        if (ServiceController.isPreferencesLoaded() && ProfileController.isLoggedIn() && vehicleSpecificationId > 0 && BookingController.hasBooking() && !PlaceBookingController.isPlacingBooking) {
            // can be null we want to try again in the future
            var vehicleMarkerList = vehicleMarkerList()

            if (vehicleMarkerList == null) {
                // STALE placeholder with null markers. The first response therefore replaces it
                // entirely, and handleVehicleMarkers will compute a route for it.
                vehicleMarkerList = VehicleMarkerList(System.currentTimeMillis(), pickupLocation, null, vehicleSpecificationId, 0, isNational, true, DEFAULT_AGENT_RADIUS, VehicleMarkerList.State.STALE)
                addVehicleMarkerList(vehicleMarkerList)
            }

            val timestamp = Calendar.getInstance()
            val storedPickupLocation = locationMap[vehicleSpecificationId]
            val lastCheckedTime = timeMap[vehicleSpecificationId]
            val isNationalBooking = isNational
            val now = System.currentTimeMillis()
            // When the map is shown, its last request must be centred on the pickup, use about the
            // agent radius, and be at most 60 s old. If not, the map is re-requested around the
            // pickup with the agent radius.
            val carsOnMapParamsCorrect = if (mapVisible) {
                markersLocation != null &&
                        isSame(pickupLocation, markersLocation, MOVED_RADIUS) &&
                        abs(DEFAULT_AGENT_RADIUS - markersRadius) <= 1000 &&
                        abs(now - markersTime) <= VEHICLE_UPDATE_REQUEST_DELAY
            } else true
            if (!carsOnMapParamsCorrect || markersVehicleSpecificationId != vehicleSpecificationId) {
                markersRadius = DEFAULT_AGENT_RADIUS
                markersLocation = pickupLocation
                markersTime = now
                markersVehicleSpecificationId = vehicleSpecificationId
                getVehiclesForMap()
            }

            val requestDelay: Long
            // Reuse applies only when the data is not STALE, was requested at most 60 s ago for
            // the same pickup, and has the same national flag. In that case the next check waits
            // for the rest of the window. Example: data requested 45 s ago gives requestDelay
            // 15000.
            if (vehicleMarkerList.state != VehicleMarkerList.State.STALE &&
                    lastCheckedTime != null &&
                    timestamp.timeInMillis - lastCheckedTime.timeInMillis <= VEHICLE_UPDATE_REQUEST_DELAY &&
                    isSame(pickupLocation, storedPickupLocation) &&
                    isCurrentNational == isNationalBooking
            ) {
                requestDelay = VEHICLE_UPDATE_REQUEST_DELAY - (timestamp.timeInMillis - lastCheckedTime.timeInMillis)
                // we have data from the last 60 seconds and it's the same vehicle and pre-eta lngLat so lets just use that.
                BookingController.handleGetMapMarkersResponseForETA(vehicleMarkerList)
            } else {
                requestDelay = VEHICLE_UPDATE_REQUEST_DELAY.toLong()
                // Records the national flag, time and location of this request so that the next
                // call can test for reuse.
                isCurrentNational = isNationalBooking

                BookingController.showEtaLoading()
                vehicleMarkerList.state = VehicleMarkerList.State.LOADING

                // request new data
                locationMap.put(vehicleSpecificationId, pickupLocation)
                timeMap.put(vehicleSpecificationId, timestamp)

                // send map request
                sendGetVehicleMarkers(pickupLocation, vehicleSpecificationId, true, DEFAULT_AGENT_RADIUS, SettingsController.numberOfVehiclesOnMap)
            }

            // Keeps a single pending ETA refresh, replacing any earlier one.
            mHandler.removeMessages(REQUEST_VEHICLE_MARKERS_UPDATE)
            mHandler.sendEmptyMessageDelayed(REQUEST_VEHICLE_MARKERS_UPDATE, requestDelay)
        }
    }

    /**
     * Runs on first access to the object, so the subscriber methods get no events until something
     * touches VehicleController.
     */
    init {
        Bus.registerSubscriber(this)
    }

    /**
     * Sends each timer message back to the matching refresh method of the singleton.
     */
    class VehicleControllerHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                REQUEST_VEHICLE_MARKERS_UPDATE -> updateVehicleMarkerLocationIfRequired()
                REQUEST_MAP_VEHICLE_MARKERS_UPDATE -> refreshVehiclesForMap()
                else -> {
                }
            }
        }
    }

    @Subscribe
    fun handle(event: EVENT_LOG_OUT) {
        // On logout, all controller state is reset through clear.
        clear()
    }
}
