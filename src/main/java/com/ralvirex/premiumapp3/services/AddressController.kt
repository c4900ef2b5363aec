/*
 * Caches address data for the booking flow (recent addresses, recent addresses near a location,
 * favourites and a GPS-derived pickup) and turns typed text and location updates into lookup
 * requests and result events. Requests go out through `perform()` calls on the feed classes. Their
 * results come back through the `@Subscribe` handlers, which update the cached lists and construct
 * the matching `EVENT_*` objects. Typed queries are debounced through a `Handler` message, then
 * classified as full, postcode or none before any lookup is sent. Location updates run
 * `setCurrentLocation` → `requestAddress`, which prefers a cached recent address within 30 m
 * before reverse geocoding. A failed geocode schedules a re-check 5 seconds later, and initialise
 * or log-out events wipe the cached state.
 */
package com.ralvirex.premiumapp3.services

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.ralvirex.premiumapp3.events.EVENT_ADDRESS_CONFIRMED
import com.ralvirex.premiumapp3.events.EVENT_ADDRESS_FOUND
import com.ralvirex.premiumapp3.events.EVENT_AUTOCOMPLETE_AVAILABLE
import com.ralvirex.premiumapp3.events.EVENT_DELETE_FAVOURITE_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_FAVOURITE_ADDRESS_CONFIRMED
import com.ralvirex.premiumapp3.events.EVENT_GET_ADDRESS_BY_QUERY_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_GET_FAVOURITE_ADDRESSES_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_INITIALISE
import com.ralvirex.premiumapp3.events.EVENT_LOG_OUT
import com.ralvirex.premiumapp3.events.EVENT_RECENT_ADDRESSES
import com.ralvirex.premiumapp3.events.EVENT_RECENT_ADDRESSES_FOR_LOCATION
import com.ralvirex.premiumapp3.events.EVENT_SAVE_FAVOURITE_RESPONSE
import com.ralvirex.premiumapp3.feed.AutocompleteLookup
import com.ralvirex.premiumapp3.feed.DeleteFavourite
import com.ralvirex.premiumapp3.feed.GetAddressByQuery
import com.ralvirex.premiumapp3.feed.GetFavouriteAddresses
import com.ralvirex.premiumapp3.feed.GetRecentAddresses
import com.ralvirex.premiumapp3.feed.GetRecentAddressesForLocation
import com.ralvirex.premiumapp3.feed.GetReverseGeocode
import com.ralvirex.premiumapp3.feed.GooglePlaceLookup
import com.ralvirex.premiumapp3.feed.SaveFavourite
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.AutocompleteAddress
import com.ralvirex.premiumapp3.feeddata.BookingContent.StageType
import com.ralvirex.premiumapp3.feeddata.FavouriteAddress
import com.ralvirex.premiumapp3.feeddata.GeocodeAddress
import com.ralvirex.premiumapp3.feeddata.PopularAddress
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.GeoUtility
import com.ralvirex.premiumapp3.utils.distanceTo
import com.ralvirex.premiumapp3.utils.isNullIsland
import com.ralvirex.premiumapp3.utils.isSame
import com.ralvirex.premiumapp3.utils.toLocation
import com.ralvirex.premiumapp3.utils.Tasks
import com.ralvirex.premiumapp3.utils.Tasks.Deferred
import com.ralvirex.premiumapp3.utils.Tasks.State
import com.google.android.gms.maps.model.LatLng
import java.util.regex.Pattern
import org.greenrobot.eventbus.Subscribe

/**
 * As a Kotlin `object`, this is created on first access, and only then does the `init` block
 * register it on the `Bus`. Its handlers therefore receive nothing until some code has referenced
 * the object.
 */
object AddressController {

    /**
     * Caps the number of results passed on from a filtered `GetAddressByQuery`; for example, 8
     * results become the first 5.
     */
    private const val MAX_CUSTOM_ADDRESSES = 5
    /**
     * Radius used by `getClosestRecentAddress`: a cached recent address counts as the address at a
     * location only if `isSame` places it within this distance.
     */
    private const val MATCH_RADIUS = 30 //meters
    /**
     * `setRecentLocation` refetches location-specific recents only when `isSame` does not place
     * the new location within this distance of `recentLocation`.
     */
    private const val UPDATE_RECENTS_RADIUS = 300 //meters
    /**
     * Public radius used by `shouldAdd` and `getFavouriteAtLatLng` to treat two points as one
     * place.
     */
    const val FILTER_RADIUS = 100 //meters
    /**
     * Delay in milliseconds before `checkPickup` runs after a failed geocode or after GPS pickup
     * is switched on.
     */
    private const val FIVE_SECONDS = 5000

    /**
     * Reference point for searches at non-pickup stages. It is set from GPS in
     * `setCurrentLocation` while GPS mode is on, and by `setPickupLocation` only while it is off.
     */
    private var pickupLocation: LatLng? = null
    /**
     * General recent addresses from the last successful `GetRecentAddresses`, each marked
     * `recent`; null until loaded or after `clear()`.
     */
    private var recentAddresses: List<PopularAddress>? = null
    private var recentAddressesForLocation: List<PopularAddress>? = null
    /**
     * Location used for the last location-specific recents request; compared against new locations
     * to decide whether a refetch is needed.
     */
    private var recentLocation: LatLng? = null

    /**
     * Null until the first successful `GetFavouriteAddresses`, then replaced wholesale on each
     * refetch. `handleDeleteFavourite` also removes entries in place.
     */
    var favourites: MutableList<FavouriteAddress>? = null
        private set
    /**
     * Last pickup address confirmed from GPS in `handleAddressFound`; reset by `clear()`.
     */
    var cachedGPSPickup: AppAddress? = null
        private set

    /**
     * Result of `getSearchType`. `FULL` sends an autocomplete lookup and a filtered query,
     * `POSTCODE` sends only an unfiltered query, and `NONE` sends nothing and answers with empty
     * lists.
     */
    enum class AddressListSearchType {
        FULL,
        POSTCODE,
        NONE
    }

    /**
     * Postcode patterns are applied by `getSearchType` to the lowercased term after any house
     * number is stripped. The `_1` variants limit the leading letters to the listed prefixes,
     * while the `_2` variants accept any one or two letters. `FULL_` needs a complete code,
     * `PART_` a truncated one, and `INITIAL_` only the leading part. All except the gate check use
     * `matches`, so the whole term must fit.
     */
    private val FULL_POSTCODE_1 =
        "^(n|nw|w|wc|sw|se|ec|e)[0-9]{1,2}[a-z|A-Z]?\\s?[0-9][a-z|A-Z]{2}".toRegex() //SW111JQ  N16DA  W1T1JY
    private val FULL_POSTCODE_2 =
        "^[a-z|A-Z]{1,2}[0-9]{1,2}\\s?[0-9][a-z|A-Z]{2}".toRegex() //BN34AB   L120AB  BS41JU
    private val PART_POSTCODE_1 =
        "^(n|nw|w|wc|sw|se|ec|e)[0-9]{1,2}[a-z|A-Z]?\\s?[0-9][a-z|A-Z]".toRegex() //SW111J  N16D
    private val PART_POSTCODE_2 =
        "^[a-z|A-Z]{1,2}[0-9]{1,2}\\s?[0-9][a-z|A-Z]".toRegex() //BN34A   L120A  BS41J
    private val PART_POSTCODE_3 =
        "^(n|nw|w|wc|sw|se|ec|e)[0-9]{1,2}[a-z|A-Z]?\\s?[0-9]".toRegex() //SW111  N16
    private val PART_POSTCODE_4 =
        "^[a-z|A-Z]{1,2}[0-9]{1,2}\\s?[0-9]".toRegex() //L120
    private val INITIAL_POSTCODE_1 =
        "^[a-z|A-Z]{1,2}[0-9]".toRegex() //BS4
    private val INITIAL_POSTCODE_2 =
        "^[a-z|A-Z]{1,2}[0-9]{1,2}\\s?".toRegex() //BN34
    private val INITIAL_POSTCODE_3 =
        "^(n|nw|w|wc|sw|se|ec|e)[0-9]{1,2}[a-z|A-Z]?\\s?".toRegex()

    /**
     * `what` code that identifies the pending debounced query in `mHandler`, so `removeMessages`
     * can drop only that message.
     */
    private const val EVENT_SEND_ADDRESS_QUERY = 324234
    /**
     * Minimum length used both to decide whether to queue a typed query and to reject short terms
     * in `getSearchType`.
     */
    const val EVENT_SEND_ADDRESS_QUERY_MIN_CHAR_COUNT = 3
    /**
     * Debounce delay in milliseconds between the last keystroke and the search.
     */
    private const val EVENT_SEND_ADDRESS_QUERY_HOLD_OFF_PERIOD = 750

    /**
     * Each field keeps the latest in-flight task of its kind, so issuing a new request can cancel
     * the previous one and stale results are not delivered.
     */
    private var mPlacesLookupTask: Deferred? = null
    private var mGetAddressesByQueryTask: Deferred? = null
    private var mAutocompleteLookup: Deferred? = null
    private var mReverseGeocodeTask: Deferred? = null

    init {
        Bus.registerSubscriber(this)
    }

    /**
     * Cached address state is dropped when the app initialises.
     */
    @Subscribe fun handle(event: EVENT_INITIALISE) {
        clear()
    }

    /**
     * Resets every cache and re-enables GPS pickup. Pending `checkPickup` callbacks, the queued
     * query message and in-flight tasks are left untouched.
     */
    fun clear() {
        cachedGPSPickup = null
        getPickupFromGPS = true
        pickupLocation = null
        recentLocation = null
        recentAddresses = null
        recentAddressesForLocation = null
        favourites = null
    }

    @Subscribe fun handle(event: EVENT_LOG_OUT) {
        clear()
    }

    /**
     * Only a successful lookup produces a result, and the predictions are asserted non-null at
     * that point.
     */
    @Subscribe fun handleAutocompleteLookup(autocompleteLookup: AutocompleteLookup) {
        when (autocompleteLookup.state) {
            State.SUCCESS -> EVENT_AUTOCOMPLETE_AVAILABLE(autocompleteLookup.mPredictions!!)
            else -> {}
        }
    }

    /**
     * On success, the favourite is removed locally first so `getFavourite` stops returning it
     * before the refetch finishes. The `!!` holds because `getFavourite` returns non-null only
     * when `favourites` is loaded. The three lists are then requested again before the success
     * response is built.
     */
    @Subscribe fun handleDeleteFavourite(deleteFavourite: DeleteFavourite) {
        when (deleteFavourite.state) {
            State.SUCCESS -> {
                val favourite = getFavourite(deleteFavourite.favouriteId)
                if (favourite != null) {
                    favourites!!.remove(favourite)
                }
                sendGetRecentAddresses()
                sendGetRecentAddressesForLocation()
                sendGetFavouritesRequest()
                EVENT_DELETE_FAVOURITE_RESPONSE(true)
            }
            State.FAILED,
            State.TIMEOUT -> EVENT_DELETE_FAVOURITE_RESPONSE(false)
            else -> {}
        }
    }

    /**
     * Only filtered queries are truncated; `subList` returns a view over the payload list rather
     * than a copy. Non-success states produce no response event, so a listener waiting on this
     * response gets nothing after a failure.
     */
    @Subscribe fun handleGetAddressByQuery(getAddressByQuery: GetAddressByQuery) {
        when (getAddressByQuery.state) {
            State.SUCCESS -> {
                if (getAddressByQuery.isFilter && getAddressByQuery.payload.content.size > MAX_CUSTOM_ADDRESSES) {
                    EVENT_GET_ADDRESS_BY_QUERY_RESPONSE(getAddressByQuery.payload.content.subList(0, MAX_CUSTOM_ADDRESSES))
                } else {
                    EVENT_GET_ADDRESS_BY_QUERY_RESPONSE(getAddressByQuery.payload.content)
                }
            }
            else -> {}
        }
    }

    /**
     * On success, the whole favourites list is replaced before `BookingController` re-checks
     * booking addresses, so that check sees the new list.
     */
    @Subscribe fun handleGetFavouriteAddresses(getFavouriteAddresses: GetFavouriteAddresses) {
        when (getFavouriteAddresses.state) {
            State.SUCCESS -> {
                favourites = getFavouriteAddresses.payload.content
                BookingController.checkBookingAddressesForFavourites()
                EVENT_GET_FAVOURITE_ADDRESSES_RESPONSE(true)
            }
            State.FAILED,
            State.TIMEOUT -> EVENT_GET_FAVOURITE_ADDRESSES_RESPONSE(false)
            else -> {}
        }
    }

    /**
     * `filterNotNull` drops null entries and `onEach` marks every survivor as recent. A null
     * `content` leaves `recentAddresses` null, but the event is still constructed.
     */
    @Subscribe fun handleGetRecentAddresses(getRecentAddresses: GetRecentAddresses) {
        if (getRecentAddresses.state == State.SUCCESS) {
            recentAddresses = getRecentAddresses.payload.content?.filterNotNull()?.onEach {
                it.recent = true
            }
            EVENT_RECENT_ADDRESSES()
        }
    }

    /**
     * Same handling as general recents, applied to the location-specific list.
     */
    @Subscribe fun handleGetRecentAddressesForLocation(getRecentAddressesForLocation: GetRecentAddressesForLocation) {
        if (getRecentAddressesForLocation.state == State.SUCCESS) {
            recentAddressesForLocation = getRecentAddressesForLocation.payload.content?.filterNotNull()?.onEach {
                it.recent = true
            }
            EVENT_RECENT_ADDRESSES_FOR_LOCATION()
        }
    }

    /**
     * Only pickup addresses found while GPS mode is on are cached and confirmed. Results for other
     * stages, or arriving after a manual pickup turned GPS mode off, pass through without action.
     */
    @Subscribe fun handleAddressFound(addressFound: EVENT_ADDRESS_FOUND) {
        if (getPickupFromGPS && addressFound.address != null && addressFound.stageType == StageType.PICKUP) {
            cachedGPSPickup = addressFound.address
            EVENT_ADDRESS_CONFIRMED(addressFound.address, addressFound.stageType)
        }
    }

    /**
     * Results are ordered with entries lacking `latLng` last (false sorts before true), then by
     * distance to the requested point. For example, results at 40 m, 12 m and one with no position
     * end up ordered 12 m, 40 m, then none. With no requested point every distance key is null,
     * and the stable sort keeps the original order.
     */
    @Subscribe fun handleGetReverseGeocode(getReverseGeocode: GetReverseGeocode) {
        when (getReverseGeocode.state) {
            State.SUCCESS -> {
                val latLng = (getReverseGeocode.latLng)
                val location = latLng?.toLocation()
                getReverseGeocode.mResults.sortWith(
                    compareBy<GeocodeAddress>(
                        { it.latLng == null },
                        { result -> location?.let { result.latLng?.toLocation()?.distanceTo(it) } }
                    )
                )
                val firstResult = getReverseGeocode.mResults.firstOrNull()
                if (firstResult != null) {
                    // The chosen result's `location` is overwritten with the requested point, so
                    // the address keeps the coordinates that were asked for rather than the
                    // geocoder's.
                    firstResult.location = location
                    val appAddress = AppAddress(firstResult)
                    appAddress.isGPS = getReverseGeocode.isGPS
                    EVENT_ADDRESS_FOUND(appAddress, getReverseGeocode.stageType)
                } else {
                    // An empty result is reported as a null address, and `checkPickup` is
                    // scheduled to try the current location again after 5 seconds.
                    EVENT_ADDRESS_FOUND(null, getReverseGeocode.stageType)
                    mCheckPickupHandler.postDelayed(checkPickup, FIVE_SECONDS.toLong())
                }
            }
            State.FAILED,
            State.TIMEOUT -> {
                EVENT_ADDRESS_FOUND(null, getReverseGeocode.stageType)
                mCheckPickupHandler.postDelayed(checkPickup,FIVE_SECONDS.toLong())
            }
            else -> {}
        }
    }

    /**
     * Copies the structured format from the autocomplete entry onto the looked-up place before
     * confirming, so the confirmed address keeps the autocomplete entry's structured formatting.
     */
    @Subscribe fun handleGooglePlaceLookup(googlePlaceLookup: GooglePlaceLookup) {
        when (googlePlaceLookup.state) {
            State.SUCCESS -> {
                googlePlaceLookup.mResult.mStructuredFormat =
                    googlePlaceLookup.autocompleteAddress?.mStructuredFormat
                handleAddressConfirm(
                    AppAddress(googlePlaceLookup.mResult),
                    googlePlaceLookup.stageType
                )
            }
            else -> {}
        }
    }

    /**
     * A successful save refreshes all three lists; on failure the response carries no favourite
     * id. Both outcomes pass back the caller's `action`.
     */
    @Subscribe fun handleSaveFavourite(saveFavourite: SaveFavourite) {
        when (saveFavourite.state) {
            State.SUCCESS -> {
                sendGetRecentAddresses()
                sendGetRecentAddressesForLocation()
                sendGetFavouritesRequest()
                EVENT_SAVE_FAVOURITE_RESPONSE(true, saveFavourite.payload.favouriteId, saveFavourite.action)
            }
            State.FAILED,
            State.TIMEOUT -> EVENT_SAVE_FAVOURITE_RESPONSE(false, null, saveFavourite.action)
            else -> {}
        }
    }

    fun cancelCurrentAddressByLatLong() {
        mReverseGeocodeTask?.cancel()
    }

    /**
     * Drops any debounced query that has not yet fired.
     */
    fun cancelQueryAddressText() {
        mHandler.removeMessages(EVENT_SEND_ADDRESS_QUERY)
    }

    /**
     * Linear search by id; returns null when favourites are not loaded or the id is absent.
     */
    fun getFavourite(favouriteId: Long): FavouriteAddress? {
        if (favourites != null) {
            return favourites!!.firstOrNull { it.favouriteId == favouriteId }
        } else {
            return null
        }
    }

    /**
     * Returns the first favourite within `FILTER_RADIUS` of the point; list order decides between
     * several close ones.
     */
    fun getFavouriteAtLatLng(latLng: LatLng?): FavouriteAddress? {
        return favourites?.firstOrNull { isSame(it.latLng, latLng, FILTER_RADIUS) }
    }

    /**
     * Falls back to a new empty Home-category favourite, so callers receive an `AppAddress` even
     * with no favourites loaded.
     */
    fun getHomeFavourites(): AppAddress {
        val favouriteAddress =
            favourites?.firstOrNull { it.category == FavouriteAddress.Category.Home }
                ?: FavouriteAddress(FavouriteAddress.Category.Home)
        return AppAddress(favouriteAddress)
    }

    /**
     * Location-specific recents are added first, so they win over general recents at the same
     * place. `shouldAdd` drops any point within 100 m of a booking point, the current location, or
     * an address already added. For example, a general recent 50 m from a location recent is
     * skipped. The `!!` requires every cached entry to carry a `latLng`.
     */
    fun getRecentAddresses(): List<AppAddress> {
        val avoidLatLngs = getAvoidLatLngs()
        val recents = mutableListOf<AppAddress>()
        recentAddressesForLocation?.forEach {
            val latLng = it.latLng!!
            if (shouldAdd(latLng, avoidLatLngs, recents)) {
                recents.add(AppAddress(it))
            }
        }
        recentAddresses?.forEach {
            val latLng = it.latLng!!
            if (shouldAdd(latLng, avoidLatLngs, recents)) {
                recents.add(AppAddress(it))
            }
        }

        return recents
    }

    /**
     * Same filtering as `getRecentAddresses`, limited to the location-specific list.
     */
    fun getRecentAddressesForLocation(): List<AppAddress> {
        val avoidLatLngs = getAvoidLatLngs()
        val recents = mutableListOf<AppAddress>()
        recentAddressesForLocation?.forEach {
            val latLng = it.latLng!!
            if (shouldAdd(latLng, avoidLatLngs, recents)) {
                recents.add(AppAddress(it))
            }
        }
        return recents
    }

    fun getWorkFavourites(): AppAddress {
        val favouriteAddress =
            favourites?.firstOrNull { it.category == FavouriteAddress.Category.Work }
                ?: FavouriteAddress(FavouriteAddress.Category.Work)
        return AppAddress(favouriteAddress)
    }

    /**
     * A null `stageType` means the address is a favourite being chosen, which requires a non-null
     * address. Once a non-null address is confirmed, any in-flight reverse geocode is cancelled.
     */
    fun handleAddressConfirm(address: AppAddress?, stageType: StageType?) {
        if (stageType != null) {
            EVENT_ADDRESS_CONFIRMED(address, stageType)
        } else {
            EVENT_FAVOURITE_ADDRESS_CONFIRMED(address!!)
        }
        address?.run {
            cancelCurrentAddressByLatLong()
        }
    }

    /**
     * Every call removes the pending message, and only queries of at least 3 characters are queued
     * again with a 750 ms delay. Typing "abc" then "abcd" within 750 ms therefore searches only
     * "abcd". A shorter query cancels the pending search without building any empty-result events.
     */
    fun queryAddressText(query: String, stage: StageType?) {
        mHandler.removeMessages(EVENT_SEND_ADDRESS_QUERY)
        if (query.length >= EVENT_SEND_ADDRESS_QUERY_MIN_CHAR_COUNT) {
            val msg: Message = Message.obtain()
            msg.what = EVENT_SEND_ADDRESS_QUERY
            val bundle = Bundle()
            bundle.putString(AddAddressHandler.LOCATION_KEY, query)
            bundle.putSerializable(AddAddressHandler.STAGE_KEY, stage)
            msg.data = bundle
            mHandler.sendMessageDelayed(msg, EVENT_SEND_ADDRESS_QUERY_HOLD_OFF_PERIOD.toLong())
        }
    }

    /**
     * A null-island location is ignored. Otherwise a cached recent within 30 m is reused, checking
     * location-specific recents before general ones, and a reverse geocode is requested only when
     * neither matches.
     */
    fun requestAddress(location: LatLng?, stage: StageType?, isGPS: Boolean) {
        if (!GeoUtility.isNullIsland(location)) {
            val recentAddressForLocation =
                getClosestRecentAddress(recentAddressesForLocation, location)
            if (recentAddressForLocation != null) {
                val address = AppAddress(recentAddressForLocation)
                address.isGPS = isGPS
                EVENT_ADDRESS_FOUND(address, stage)
            } else {
                val recentAddress = getClosestRecentAddress(recentAddresses, location)
                if (recentAddress != null) {
                    val address = AppAddress(recentAddress)
                    address.isGPS = isGPS
                    EVENT_ADDRESS_FOUND(address, stage)
                } else {
                    sendRequestCurrentAddressByLatLong(location, stage, isGPS)
                }
            }
        }
    }

    fun requestAddressListByName(searchText: String, stageType: StageType?) {
        //Use the pickup location as the search reference for non-pickup stages
        var referenceLatLng: LatLng? = LocationController.getBestLatLng()
        if (stageType != null && stageType != StageType.PICKUP && !isNullIsland(pickupLocation)) {
            referenceLatLng = pickupLocation
        }

        var searchText = searchText
        //Get rid of redundant white space
        if (searchText.length > 1) {
            searchText = searchText.replace("\\s+".toRegex(), " ")
            searchText = if (searchText[0] == ' ') if (searchText.length > 1) searchText.substring(
                1
            ) else "" else searchText
        }
        val searchType: AddressListSearchType = getSearchType(searchText)
        // With no reference point, `sendGetAddressByQuery` sends nothing, so only the autocomplete
        // path (for `FULL`) produces results.
        if (AddressListSearchType.FULL == searchType) {
            sendAutocompleteLookup(searchText, referenceLatLng)
            sendGetAddressByQuery(searchText, referenceLatLng, true)
        } else if (AddressListSearchType.POSTCODE == searchType) {
            sendGetAddressByQuery(searchText, referenceLatLng, false)
            EVENT_AUTOCOMPLETE_AVAILABLE(mutableListOf<AutocompleteAddress>())
        } else {
            EVENT_AUTOCOMPLETE_AVAILABLE(mutableListOf<AutocompleteAddress>())
            EVENT_GET_ADDRESS_BY_QUERY_RESPONSE(mutableListOf<PopularAddress>())
        }
    }

    /**
     * Passes a null id; the overload with an explicit id is at the end of the object.
     */
    fun saveFavourite(
        address: AppAddress?,
        category: FavouriteAddress.Category?,
        name: String?,
        action: SaveFavourite.Action?
    ) {
        SaveFavourite.perform(null, address, category, name, action)
    }

    fun sendDeleteFavourite(favouriteId: Long) {
        DeleteFavourite.perform(favouriteId)
    }

    fun sendGetFavouritesRequest() {
        GetFavouriteAddresses.perform()
    }

    fun sendGetRecentAddresses() {
        GetRecentAddresses.perform()
    }

    /**
     * Requests location-specific recents only once `recentLocation` holds a real point.
     */
    fun sendGetRecentAddressesForLocation() {
        if (!GeoUtility.isNullIsland(recentLocation)) {
            GetRecentAddressesForLocation.perform(recentLocation!!)
        }
    }

    /**
     * The previous place lookup is cancelled, so only the most recent selection gets confirmed.
     */
    fun sendGooglePlacesLookup(placesAddress: AutocompleteAddress, stageType: StageType?) {
        mPlacesLookupTask?.cancel()
        mPlacesLookupTask = GooglePlaceLookup.perform(placesAddress, stageType)
    }

    /**
     * A fresh location removes any pending `checkPickup`. It always updates recents-for-location,
     * but updates the pickup only in GPS mode, and only while the booking has no pickup or its
     * pickup came from GPS.
     */
    fun setCurrentLocation(location: LatLng?) {
        mCheckPickupHandler.removeCallbacks(checkPickup)
        //If new location is available save to recents (locations for locations will then filter)
        setRecentLocation(location)
        if (getPickupFromGPS) {
            if (BookingController.hasPickup()) {
                val pickup = BookingController.pickup!!
                if (!pickup.isGPS) return
            }
            pickupLocation = location
            requestAddress(location, StageType.PICKUP, true)
            VehicleController.setCurrentLocation(location)
        }
    }

    var pickupFromGPS: Boolean
        get() = getPickupFromGPS
        @JvmName("assignPickupFromGPS") set(value) = setPickupFromGPS(value)

    /**
     * Enabling schedules `checkPickup` after 5 seconds. Disabling does not remove a callback that
     * is already scheduled.
     */
    fun setPickupFromGPS(getPickupFromGPS: Boolean) {
        this.getPickupFromGPS = getPickupFromGPS
        if (getPickupFromGPS) {
            mCheckPickupHandler.postDelayed(checkPickup, FIVE_SECONDS.toLong())
        }
    }

    /**
     * Manual pickup points are stored only when GPS mode is off; in GPS mode `setCurrentLocation`
     * owns `pickupLocation`.
     */
    fun setPickupLocation(location: LatLng?) {
        if (!getPickupFromGPS) {
            pickupLocation = location
            VehicleController.setPickupLocation(location)
        }
    }

    /**
     * When `isSame` places the new point within 300 m of the previous one, no refetch is sent. A
     * first real location, or one outside that distance, becomes `recentLocation` and triggers a
     * request.
     */
    fun setRecentLocation(location: LatLng?) {
        //Only new search if there is no previous location or new location is not within rage distance previous location
        if (!isNullIsland(location) && (isNullIsland(recentLocation) || !isSame(
                location,
                recentLocation,
                UPDATE_RECENTS_RADIUS
            ))
        ) {
            recentLocation = location
            sendGetRecentAddressesForLocation()
        }
    }

    /**
     * The no-argument `Handler()` binds to the `Looper` of the creating thread, so the first
     * access to this object must happen on a thread that has one. Debounced searches run on that
     * thread.
     */
    @SuppressLint("HandlerLeak") class AddAddressHandler : Handler() {

        /**
         * Reads the query and stage back from the bundle written by `queryAddressText`; a missing
         * query string is ignored.
         */
        override fun handleMessage(msg: Message) {
            if (msg.what == EVENT_SEND_ADDRESS_QUERY) {
                val requestedAddress: String? = msg.data.getString(LOCATION_KEY)
                if (requestedAddress != null) {
                    requestAddressListByName(requestedAddress, msg.data.getSerializable(STAGE_KEY) as StageType?);
                }
            }
        }

        companion object {
            const val LOCATION_KEY = "LOCATION_KEY"
            const val STAGE_KEY = "STAGE_KEY"
        }
    }

    private val mHandler: AddAddressHandler = AddAddressHandler()

    /**
     * Separate handler for the delayed `checkPickup` runnable, so its callbacks can be removed
     * without touching query messages.
     */
    private val mCheckPickupHandler: Handler = Handler()

    private val checkPickup: Runnable = Runnable {
        // Try to get current lat,long and get recent or reverse geocode address
        checkLocation()
    }

    /**
     * Backing flag for `pickupFromGPS`, initially true. It decides whether location updates and
     * found addresses may set the pickup.
     */
    private var getPickupFromGPS = true

    /**
     * Skips the update when the booking has a manual pickup, or a GPS pickup that `isSame` already
     * matches to the current position. Otherwise it feeds the current position back through
     * `setCurrentLocation`.
     */
    private fun checkLocation() {
        if (BookingController.hasPickup()) {
            val pickup = BookingController.pickup!!
            if (!pickup.isGPS || isSame(
                    BookingController.pickupLatLng,
                    LocationController.getCurrentLatLng()
                )
            ) return
        }
        setCurrentLocation(LocationController.getCurrentLatLng())
    }

    /**
     * Booking points and the current position that recent-address lists must not repeat; unset
     * points stay null and `shouldAdd` skips them.
     */
    private fun getAvoidLatLngs(): Array<LatLng?> {
        return arrayOf(
                BookingController.pickupLatLng,
                BookingController.via1LatLng,
                BookingController.via2LatLng,
                BookingController.destinationLatLng,
                LocationController.getCurrentLatLng()
        )
    }

    /**
     * The first pass keeps only entries within 30 m of the location, and the second picks the
     * nearest of those. For example, candidates at 25 m and 10 m return the 10 m entry. The
     * comparison is strict, so on a tie the earlier entry wins. Null is returned for a null list
     * or when nothing is close enough.
     */
    private fun getClosestRecentAddress(
            addresses: List<PopularAddress>?,
            location: LatLng?
    ): PopularAddress? {
        if (addresses != null) {
            val recentAddressesForLocation: MutableList<PopularAddress> = mutableListOf()
            for (tFavouriteAddressAppVo in addresses) {
                if (isSame(tFavouriteAddressAppVo.latLng, location, MATCH_RADIUS)) {
                    recentAddressesForLocation.add(tFavouriteAddressAppVo)
                }
            }
            if (recentAddressesForLocation.isNotEmpty()) {
                var closestAddress = recentAddressesForLocation[0]
                var distance: Float? = closestAddress.latLng?.distanceTo(location)
                for (i in 1..<recentAddressesForLocation.size) {
                    val address = recentAddressesForLocation[i]
                    var latLng1 = address.latLng?.distanceTo(location)
                    if (distance!! > latLng1!!) {
                        closestAddress = address
                        distance = latLng1
                    }
                }
                return closestAddress
            }
        }
        return null
    }

    /**
     * Terms shorter than 3 characters give `NONE`. A term that is only a short house number, such
     * as "12a", also gives `NONE`. Unless the term starts with 5 or more digits, a leading number
     * token and its following spaces are stripped, so "12 high st" becomes "high st" and is
     * checked for length again.
     */
    private fun getSearchType(searchTerm: String): AddressListSearchType {
        var searchTerm = searchTerm
        if (searchTerm.length < EVENT_SEND_ADDRESS_QUERY_MIN_CHAR_COUNT) {
            return AddressListSearchType.NONE
        } else if (Character.isDigit(searchTerm[0])) {
            if (Pattern.compile("^[0-9]{1,4}[^\\d\\W]{0,2}\\s*").matcher(searchTerm).matches()) {
                return AddressListSearchType.NONE
            } else if (!Pattern.compile("^[0-9]{5,}").matcher(searchTerm).find()) {
                val matcher = Pattern.compile("^[0-9]+\\S{0,2}\\s+").matcher(searchTerm)
                if (matcher.find()) {
                    searchTerm = searchTerm.substring(matcher.end())
                }
            }
        }

        if (searchTerm.length < EVENT_SEND_ADDRESS_QUERY_MIN_CHAR_COUNT) {
            return AddressListSearchType.NONE
        } else {
            // Only terms starting with letters then a digit are tested as postcodes. A complete
            // code such as "bs41jq" gives `POSTCODE`, a leading part such as "bs4" gives `NONE`,
            // and "bs41jq flat" fits no whole-string pattern and falls through to `FULL`.
            // Everything else, such as "high st", gives `FULL`.
            searchTerm = searchTerm.lowercase()
            if (INITIAL_POSTCODE_1.containsMatchIn(searchTerm)) {
                if (FULL_POSTCODE_1.matches(searchTerm) || FULL_POSTCODE_2.matches(searchTerm)) {
                    return AddressListSearchType.POSTCODE
                } else if (PART_POSTCODE_1.matches(searchTerm) || PART_POSTCODE_2.matches(
                        searchTerm
                    ) || PART_POSTCODE_3.matches(searchTerm) ||
                    PART_POSTCODE_4.matches(searchTerm)
                ) {
                    return AddressListSearchType.FULL
                } else if (INITIAL_POSTCODE_1.matches(searchTerm) || INITIAL_POSTCODE_2.matches(
                        searchTerm
                    ) || INITIAL_POSTCODE_3.matches(searchTerm)
                ) {
                    return AddressListSearchType.NONE
                }
            }
            return AddressListSearchType.FULL
        }
    }

    /**
     * The previous autocomplete is cancelled before a new one is started with the current country
     * code.
     */
    private fun sendAutocompleteLookup(searchTerm: String, location: LatLng?) {
        val countryCode = LocationController.countryCode
        mAutocompleteLookup?.cancel()
        mAutocompleteLookup = AutocompleteLookup.perform(searchTerm, location, countryCode)
    }

    /**
     * With a null reference point no query is sent, and no response event follows for this search.
     */
    private fun sendGetAddressByQuery(queryAddress: String, latLng: LatLng?, filter: Boolean) {
        if (latLng != null) {
            mGetAddressesByQueryTask?.cancel()
            mGetAddressesByQueryTask = GetAddressByQuery.perform(queryAddress, latLng, filter)
        }
    }

    /**
     * Any previous reverse geocode is cancelled before a new one starts, so only the latest
     * location produces a result.
     */
    private fun sendRequestCurrentAddressByLatLong(
        location: LatLng?,
        stageType: StageType?,
        isGPS: Boolean
    ) {
        cancelCurrentAddressByLatLong()
        mReverseGeocodeTask = GetReverseGeocode.perform(location, stageType, isGPS)
    }

    /**
     * Returns false when the point is within 100 m of any non-null avoid point or of any address
     * already in the list, and true otherwise.
     */
    private fun shouldAdd(
        address: LatLng,
        avoidLatLngs: Array<LatLng?>,
        addresses: List<AppAddress>
    ): Boolean {
        var avoid = false
        for (latLng in avoidLatLngs) {
            if (latLng != null && isSame(latLng, address, FILTER_RADIUS)) {
                avoid = true
                break
            }
        }
        if (avoid) return false

        for (othAddresses in addresses) {
            if (isSame(othAddresses.latLng, address, FILTER_RADIUS)) {
                return false
            }
        }
        return true
    }

    /**
     * Like the earlier overload, but passes the caller's id to `SaveFavourite.perform` instead of
     * null.
     */
    fun saveFavourite(
        id: Long?,
        address: AppAddress?,
        category: FavouriteAddress.Category?,
        name: String?,
        action: SaveFavourite.Action?
    ) {
        SaveFavourite.perform(id, address, category, name, action)
    }
}
