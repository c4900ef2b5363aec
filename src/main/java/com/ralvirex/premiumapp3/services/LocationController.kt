/*
 * Tracks the device location for the app. startLocationUpdates checks login and permission, seeds
 * a position from the fused provider's last known fix, then registers this singleton for periodic
 * high-accuracy updates on the main looper. Every fix goes through locationUpdate, which skips
 * fixes that isSame matches, may resolve a country code in the background and, while the service
 * runs with preferences loaded, stores the fix, records it on a timed passenger track and hands it
 * to AddressController. checkWithPassengerLocation tests a taxi position against that track, and
 * log-out or initialise events reset the state.
 */
package com.ralvirex.premiumapp3.services

import android.annotation.SuppressLint
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Looper
import android.util.SparseArray
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.events.EVENT_INITIALISE
import com.ralvirex.premiumapp3.events.EVENT_LOG_OUT
import com.ralvirex.premiumapp3.events.EVENT_NEW_LOCATION
import com.ralvirex.premiumapp3.events.EVENT_PERMISSION_ACTION_REQUEST
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.BookingStatus
import com.ralvirex.premiumapp3.feeddata.EmptyAddress
import com.ralvirex.premiumapp3.services.PermissionsController.Modules
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.isNullIsland
import com.ralvirex.premiumapp3.utils.isSame
import com.ralvirex.premiumapp3.utils.toLatLng
import com.ralvirex.premiumapp3.utils.toNonNullLatLong
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.maps.android.PolyUtil
import java.util.Calendar
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe

/**
 * Extending LocationCallback lets the object itself be passed to requestLocationUpdates and
 * removeLocationUpdates, so at most this one callback is registered.
 */
object LocationController : LocationCallback() {
    /**
     * Request settings: 5 s interval, 1 s fastest interval, 10 s maximum batching wait and 25 m
     * minimum movement between updates.
     */
    private val GPS_UPDATE_PERIOD = 1000L
    private val SMALLEST_DISPLACEMENT = 25.0f
    private val MINIMUM_GPS_UPDATE_PERIOD = 5 * 1000L
    private val MAX_WAIT_TIME = 10 * 1000L
    val FAILED_ADDRESS = AppAddress(EmptyAddress(LatLng(0.0,0.0)))
    private val MAX_CACHE_AGE = TimeUnit.MINUTES.toMillis(5)

    @SuppressLint("StaticFieldLeak")
    private val fusedLocationProviderClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(ApplicationInstance.context)
    /**
     * Last fix that was published; currentLocation can move on while the service is stopped, so
     * this keeps the publish step from repeating.
     */
    private var mPrevLocation: Location? = null
    var currentLocation: Location? = null
        private set
    var mapLatLng: LatLng? = null
    var isCentreOnMe: Boolean = true
    var isCentreOnTaxi: Boolean = true
    private val timeMap = SparseArray<Calendar>()
    private val locationMap = SparseArray<LatLng>()

    private var isPassengerWithTaxi: Boolean = false
    private val PASSENGER_WITH_TAXI_TOLERANCE = 100.0
    private var previousCheck = 0L
    /**
     * checkWithPassengerLocation keeps track points from up to one minute before its previous
     * call.
     */
    private val CACHE_TOLERANCE = TimeUnit.MINUTES.toMillis(1)
    /**
     * Keyed by the time of insertion, so iteration order is oldest first and the values form the
     * passenger's path in time order.
     */
    private val passengerLocationCache = LinkedHashMap<Long, LatLng>()
    private val passengerLocationLock = Any()



    var countryCode: String? = null
        internal set

    /**
     * Subscriptions start when the object is first touched, because object initialisation runs
     * this block.
     */
    init {
        Bus.registerSubscriber(this)
    }

    /**
     * Points at (0,0) are never added. Entries older than five minutes are dropped first; at now =
     * 600000 ms, keys below 300000 go. Two points added in the same millisecond share a key, so
     * the later one replaces the earlier.
     */
    private fun addToPassengerLocationCache(passengerLocation: LatLng) {
        if (!isNullIsland(passengerLocation)) {
            synchronized(passengerLocationLock) {
                removeOldPassengerLocations(System.currentTimeMillis() - MAX_CACHE_AGE)
                passengerLocationCache.put(System.currentTimeMillis(), passengerLocation)
            }
        }
    }

    @Subscribe
    fun handle(event: EVENT_LOG_OUT) {
        this.clear()
    }
    private fun clear() {
        currentLocation = null
        mPrevLocation = null
        mapLatLng = null
        isCentreOnMe = true
        timeMap.clear()
        locationMap.clear()
        isPassengerWithTaxi = false
        previousCheck = 0
        passengerLocationCache.clear()
        countryCode = null
    }

    @Subscribe
    fun handlePermissionActionRequest(event_permission_action_request: EVENT_PERMISSION_ACTION_REQUEST) {
        if (event_permission_action_request.moduleId == Modules.Location) {
            startLocationUpdates()
        }
    }

    /**
     * Exceptions are sent to Crashlytics so that a bad fix does not escape into the location
     * callback.
     */
    private fun locationUpdate(location: Location?) {
        try {
            if (location != null && !isSame(location, currentLocation)) {
                // The lookup is asynchronous and countryCode stays null until it finishes, so
                // fixes arriving before then can start further lookups.
                if (isNullIsland(SettingsController.defaultLocation) && countryCode == null && !location.isNullIsland()) {
                    calculateCountryCode(location)
                }
                currentLocation = location
                if (ServiceController.isRunning() && ServiceController.isPreferencesLoaded() && !isSame(location, mPrevLocation)) {
                    mPrevLocation = location
                    PreferencesController.lastKnownLocation = location
                    EVENT_NEW_LOCATION(location)
                    val latLong = LatLng(location.latitude, location.longitude)
                    addToPassengerLocationCache(latLong)
                    AddressController.setCurrentLocation(latLong)
                }
            }
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }

    }

    /**
     * Keys are collected before removal so that the map is not changed while it is being iterated.
     * Callers hold passengerLocationLock.
     */
    private fun removeOldPassengerLocations(cutOff: Long){
            val keysToRemove = mutableListOf<Long>()
            passengerLocationCache.forEach { if(it.key < cutOff) keysToRemove.add(it.key) }
            keysToRemove.forEach { passengerLocationCache.remove(it) }
    }

    /**
     * Only the newest fix of a batch is used. Earlier fixes delivered together because of
     * maxWaitTime are ignored.
     */
    override fun onLocationResult(locationResult: LocationResult) {
        this.locationUpdate(locationResult.lastLocation)
    }

    /**
     * The Geocoder call runs on the IO dispatcher. The result is assigned back in the main scope,
     * and a failure or an empty result leaves countryCode null.
     */
    fun calculateCountryCode(location: Location){
        MainScope().launch{
            countryCode = withContext(Dispatchers.IO){
                try{
                    val geocoder = Geocoder(ApplicationInstance.context)
                    val addresses: MutableList<Address> = geocoder.getFromLocation(location.latitude, location.longitude, 1) ?: return@withContext null
                    if(addresses.isNotEmpty()) { return@withContext addresses[0].countryCode }
                } catch(exception: Exception){
                }
                return@withContext null
            }
        }
    }

    fun checkWithPassengerLocation(taxiLocation: LatLng?) {
        if (!isNullIsland(taxiLocation)) {
            synchronized(passengerLocationLock){
                // The cutoff comes from the previous check, not from now. If the last check ran at
                // 100000 ms, points before 40000 ms are dropped.
                removeOldPassengerLocations(previousCheck - CACHE_TOLERANCE)
                previousCheck = System.currentTimeMillis()
                // The passenger counts as in the taxi when the taxi lies on the passenger's recent track
                isPassengerWithTaxi = PolyUtil.isLocationOnPath(taxiLocation, LinkedList(passengerLocationCache.values), false, PASSENGER_WITH_TAXI_TOLERANCE)
            }
        } else {
            // Without a usable taxi position, the passenger is treated as not with the taxi.
            isPassengerWithTaxi = false
        }
    }

    fun isPassengerWithTaxi(mBookingStatus: BookingStatus): Boolean {
        // Both conditions must hold: the taxi must match the track and the booking status must be
        // PassengerOnBoard, compared by identity.
        return isPassengerWithTaxi && mBookingStatus === BookingStatus.PassengerOnBoard
    }

    fun getCurrentLatLng(): LatLng? {
        return this.currentLocation.toLatLng()
    }

    fun getBestLatLng(): LatLng {
        val prevLocation = PreferencesController.lastKnownLocation
        val currentLocation = currentLocation
        // Fallback order: the current fix, then the stored last known location, then the
        // configured default. A fix at (0,0) counts as missing.
        return if (!currentLocation.isNullIsland()) currentLocation.toNonNullLatLong() else if (!prevLocation.isNullIsland()) prevLocation.toNonNullLatLong() else SettingsController.defaultLocation
    }

    fun startLocationUpdates() {
        if (ServiceController.isRunning() && ProfileController.isLoggedIn()) {
            // Without permission, a check is requested and the method returns.
            // handlePermissionActionRequest calls this method again when a Location request event
            // arrives.
            if (!PermissionsController.hasModulePermission(Modules.Location)) {
                PermissionsController.checkModulePermission(Modules.Location, false)
                return
            }
            try {
                val request = LocationRequest.create()
                request.interval = MINIMUM_GPS_UPDATE_PERIOD
                request.maxWaitTime = MAX_WAIT_TIME
                request.fastestInterval = GPS_UPDATE_PERIOD
                request.smallestDisplacement = SMALLEST_DISPLACEMENT
                request.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                // This lookup completes asynchronously and may finish before or after the first
                // periodic update.
                fusedLocationProviderClient.lastLocation.addOnCompleteListener { task ->
                    var location: Location? = null
                    try {
                        // Reading the result of a failed task throws. The exception is swallowed
                        // and the case is treated as having no location.
                        location = task.result
                    } catch (ex: Exception) {
                    }

                    if (location != null) {
                        this.locationUpdate(location)
                    } else {
                        // With no last fix, AddressController still gets the best position known.
                        AddressController.setRecentLocation(getBestLatLng())
                    }
                }
                fusedLocationProviderClient.requestLocationUpdates(request, this, Looper.getMainLooper())
            } catch (ex: SecurityException) {
                // A SecurityException means permission was lost, so the check is requested again.
                PermissionsController.checkModulePermission(Modules.Location, false)
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }
    }

    fun stopLocationUpdates() {
        // A fresh client is used here, and updates are removed by matching this callback.
        LocationServices.getFusedLocationProviderClient(ApplicationInstance.context).removeLocationUpdates(this)
    }

    @Subscribe
    fun handle(event: EVENT_INITIALISE) {
        this.clear()
    }

}
