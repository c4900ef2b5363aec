/*
 * Keeps an in-memory, sorted list of the user's bookings and turns booking-related task results
 * from the event bus into list updates, saved routes and UI events. Callers start work through the
 * send methods (list and single-booking fetches, cancel, rating, release, car details and
 * location, routes, snap-to-road), and the matching @Subscribe handler later receives the finished
 * task object, checks its state and reacts. bookingList is the shared state behind every getter
 * and is re-sorted after each change, so the getters that return the first match return the
 * highest-ranked booking. Several requests keep their last task in a field so that a new request
 * cancels the old one. Booked routes go through CheckRouteCache first, and a cache miss falls back
 * to GetGoogleRoute, whose result is then cached.
 */
package com.ralvirex.premiumapp3.services

import com.ralvirex.premiumapp3.events.EVENT_BOOKING_CANCELLATION_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_BOOKING_LIST_FOR_USER_ERROR
import com.ralvirex.premiumapp3.events.EVENT_BOOKING_LIST_FOR_USER_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_BOOKING_RATING_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_CHECK_BOOKING_STATUS_ERROR
import com.ralvirex.premiumapp3.events.EVENT_CHECK_BOOKING_STATUS_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_GET_BOOKING_ROUTE_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_GET_CAR_DETAILS_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_GET_CAR_LOCATION
import com.ralvirex.premiumapp3.events.EVENT_GET_GOOGLE_ROUTE_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_GET_POINT_SNAP_TO_ROAD_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_INITIALISE
import com.ralvirex.premiumapp3.events.EVENT_LOG_OUT
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW
import com.ralvirex.premiumapp3.events.EVENT_RELEASE_BOOKING_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_UI_BOOKING_LIST_UPDATED
import com.ralvirex.premiumapp3.feed.AppCancelBooking
import com.ralvirex.premiumapp3.feed.GetAppBookingById
import com.ralvirex.premiumapp3.feed.GetAppBookingListForUser
import com.ralvirex.premiumapp3.feed.GetBookingRoute
import com.ralvirex.premiumapp3.feed.GetCarDetails
import com.ralvirex.premiumapp3.feed.GetCarLocation
import com.ralvirex.premiumapp3.feed.GetGoogleRoute
import com.ralvirex.premiumapp3.feed.GetPointSnapToRoad
import com.ralvirex.premiumapp3.feed.GetRouteSnapToRoad
import com.ralvirex.premiumapp3.feed.RateJourney
import com.ralvirex.premiumapp3.feed.ReleaseBooking
import com.ralvirex.premiumapp3.feed.cache.CheckRouteCache
import com.ralvirex.premiumapp3.feeddata.AppEvent
import com.ralvirex.premiumapp3.feeddata.BookingContent
import com.ralvirex.premiumapp3.feeddata.BookingStatus
import com.ralvirex.premiumapp3.feeddata.GetSnapToRoadResult
import com.ralvirex.premiumapp3.services.data.Route
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.TaskClientBuilder
import com.ralvirex.premiumapp3.utils.Tasks
import com.jalvibex.library.Jalvibex
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedList
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Deferred
import org.greenrobot.eventbus.Subscribe

/**
 * A single shared instance whose state lives for the whole process; the list is emptied only by
 * the initialise and log-out handlers and replaced by a successful list fetch.
 */
object BookingListController {
    /**
     * In-flight single-booking lookups keyed by booking id; an entry is replaced in
     * sendCheckBookingStatus and removed when the result reaches handleGetAppBookingById.
     */
    private var getAppBookingByIdTasks: MutableMap<Int, Tasks.Deferred> = HashMap()
    @JvmStatic
    val bookingList = ArrayList<BookingContent>()
    /**
     * Last GetGoogleRoute task for the active-booking route, stored by handleCheckRouteCache on a
     * cache miss so that the next sendGetGoogleActiveBooking can cancel it.
     */
    private var mGetGoogleActiveBookingTask: Tasks.Deferred? = null
    private var mGetGoogleConfirmedBookingTask: Tasks.Deferred? = null

    /**
     * Subscribing in init means the handlers only start receiving events once something first
     * touches this object.
     */
    init {
        Bus.registerSubscriber(this)
    }

    @Subscribe
    fun handle(event: EVENT_INITIALISE) {
        bookingList.clear()
    }

    @JvmStatic
    fun sendCheckBookingStatus(bookingId: Int) {
        // When preferences are not loaded yet, the request is dropped and nothing is posted back.
        if (ServiceController.isPreferencesLoaded()) {
            var t: Tasks.Deferred? = getAppBookingByIdTasks[bookingId]
            // Cancelling the earlier lookup for the same id keeps at most one map entry per
            // booking; lookups for other ids are left running.
            t?.cancel()
            t = GetAppBookingById.perform(bookingId)
            getAppBookingByIdTasks[bookingId] = t
        }
    }

    /**
     * Returns true for an ASAP booking in Confirmed or BookedActive only while the ASAP
     * confirmation setting is on; for a pre-booking in BookedActive, BookedNotActive or Confirmed;
     * and for a pre-booking in Unknown or Any only while the pickup time is still ahead. Every
     * other case returns false, e.g. an ASAP Confirmed booking with the setting off.
     */
    @JvmStatic
    fun showBookingConfirmation(booking: BookingContent): Boolean {
        val bookingStatus = booking.bookingStatus
        // We should show Confirmation Screen for ASAP Booking only when the ASAP Setting is enabled
        if (!booking.isPreBook && SettingsController.isShowBookingConfirmationOnAsapBookings && (bookingStatus == BookingStatus.Confirmed || bookingStatus == BookingStatus.BookedActive)) {
            return true
        }
        if (booking.isPreBook) {
            var isBeforeNow = false
            try {
                // Calendar.before is true when now comes before the pickup time; any exception
                // leaves the flag false, so Unknown or Any bookings are then not shown.
                isBeforeNow =
                    Calendar.getInstance().before(booking.utcPickupDate_2)
            } catch (e: Exception) {
            }
            when (bookingStatus) {
                BookingStatus.BookedActive,
                BookingStatus.BookedNotActive,
                BookingStatus.Confirmed -> return true
                BookingStatus.Unknown,
                BookingStatus.Any -> {
                    // No known booking state: show it while the pickup time is still ahead
                    return isBeforeNow
                }
                else -> {}
            }
        }
        return false
    }

    /**
     * Mirrors showBookingConfirmation for ASAP bookings and returns false for every pre-booking.
     * Example: an ASAP Confirmed booking gives false here with the setting on, because the
     * confirmation screen takes it, and true with the setting off. BookedNotActive ASAP bookings
     * return true either way.
     */
    @JvmStatic
    fun showPlaceBooking(booking: BookingContent): Boolean {
        val bookingStatus = booking.bookingStatus
        // Active ASAP Booking That Requires the Content of "Booking Confirmation Screen"
        // In this case, the UI shouldn't see it as "Placing Booking"
        if (!booking.isPreBook && SettingsController.isShowBookingConfirmationOnAsapBookings && (bookingStatus == BookingStatus.Confirmed || bookingStatus == BookingStatus.BookedActive)) {
            return false
        }
        if (!booking.isPreBook) {
            var isBeforeNow = false
            try {
                isBeforeNow =
                    Calendar.getInstance().before(booking.utcPickupDate_2)
            } catch (e: Exception) {
            }
            when (bookingStatus) {
                BookingStatus.BookedActive,
                BookingStatus.BookedNotActive,
                BookingStatus.Confirmed -> return true
                BookingStatus.Unknown,
                BookingStatus.Any -> {
                    // No known booking state: show it as placing only while the pickup
                    // time is still in the future
                    return isBeforeNow
                }
                else -> {}
            }
        }
        return false
    }

    /**
     * Orders bookings by rank: 1 for Dispatched, PassengerOnBoard and VehicleArrived, 2 for
     * BookedActive, BookedNotActive and Confirmed, 3 for every other status, with the lower rank
     * first. Within a rank, when both bookings are upcoming the earlier pickup goes first;
     * otherwise the later one does. Example: two Completed bookings at 9:00 and 10:00 both rank 3,
     * so 10:00 sorts first.
     */
    private fun sortBookingList() {
        bookingList.sortWith(Comparator { lhs: BookingContent, rhs: BookingContent ->
            val lhsRank: Int = when (lhs.bookingStatus) {
                BookingStatus.Dispatched,
                BookingStatus.PassengerOnBoard,
                BookingStatus.VehicleArrived -> // we want the rank to be the lowest to put the active booking first
                    1
                BookingStatus.BookedActive,
                BookingStatus.BookedNotActive,
                BookingStatus.Confirmed -> 2
                else -> 3
            }
            val rhsRank: Int = when (rhs.bookingStatus) {
                BookingStatus.Dispatched,
                BookingStatus.PassengerOnBoard,
                BookingStatus.VehicleArrived -> 1
                BookingStatus.BookedActive,
                BookingStatus.BookedNotActive,
                BookingStatus.Confirmed -> 2
                else -> 3
            }
            // Equal pickup times compare as 0. A null utcPickupDate_2 on the left side falls
            // through to -1 in both date branches, placing that booking first.
            if (lhsRank == rhsRank) { // see if we need to compare on date
                if (lhs.utcPickupDate == rhs.utcPickupDate) { // bookings are equal so just return that
                    0
                } else if (lhs.isUpcoming && rhs.isUpcoming) {
                    // upcoming bookings: earliest pick up first
                    if (lhs.utcPickupDate_2?.after(rhs.utcPickupDate_2) == true) 1 else -1
                } else {
                    // other bookings: latest pick up first
                    if (lhs.utcPickupDate_2?.before(rhs.utcPickupDate_2) == true) 1 else -1
                }
            } else if (lhsRank <= rhsRank) -1 else 1
        })
    }

    /**
     * Linear count over the list; 0 when it is empty.
     */
    val activeBookingCount: Int
        get() {
            var count = 0
            for (booking in bookingList) {
                if (booking.isActive) {
                    count++
                }
            }
            return count
        }
    /**
     * Together the two checks accept any ASAP booking in BookedActive, BookedNotActive or
     * Confirmed whatever the setting, plus an ASAP Unknown or Any booking whose pickup is ahead.
     * The second check catches exactly the Confirmed and BookedActive cases the first one rejects
     * while the setting is on. The first such booking in sort order is returned, or null.
     */
    val asapUpcomingBooking: BookingContent?
        get() {
            for (booking in bookingList) {
                if (showPlaceBooking(booking) || !booking.isPreBook && showBookingConfirmation(
                        booking
                    )
                ) {
                    return booking
                }
            }
            return null
        }

    /**
     * Inserts or replaces the booking, then re-sorts so the new entry takes its ranked place
     * before the UI is told the list changed.
     */
    fun addBooking(booking: BookingContent) {
        // Update the data being passed to Jalvibex
        Jalvibex.setAttribute("Booking ID", booking.bookingId)
        Jalvibex.setAttribute("Booking Ref", booking.authorizationReference)
        // The lookup is by id, not by identity, because the incoming object is usually a fresh
        // copy of a booking already held; only the first entry with that id is removed.
        val content = getBooking(booking.bookingId)
        if (content != null) {
            bookingList.remove(content)
        }
        bookingList.add(booking)
        sortBookingList()
        EVENT_UI_BOOKING_LIST_UPDATED()
    }

    /**
     * Linear scan that returns the first entry with this id, or null.
     */
    fun getBooking(bookingId: Int): BookingContent? {
        for (booking in bookingList) {
            if (booking.bookingId == bookingId) {
                return booking
            }
        }
        return null
    }

    /**
     * Builds a new list each call, keeping sort order, so a caller's changes to it never touch
     * bookingList.
     */
    val currentBookings: List<BookingContent>
        get() {
            val currentBookingList: MutableList<BookingContent> = ArrayList()
            for (booking in bookingList) {
                if (booking.isCurrent) {
                    currentBookingList.add(booking)
                }
            }
            return currentBookingList
        }

    /**
     * First active booking in the current sort order, or null.
     */
    val latestActiveBooking: BookingContent?
        get() {
            for (booking in bookingList) {
                if (booking.isActive) {
                    return booking
                }
            }
            return null
        }

    /**
     * Completed bookings rank 3, so the one returned here is the first under the date rules of
     * sortBookingList.
     */
    val latestCompletedBooking: BookingContent?
        get() {
            for (booking in bookingList) {
                if (booking.bookingStatus == BookingStatus.Completed) {
                    return booking
                }
            }
            return null
        }
    /**
     * Because showPlaceBooking is false for every pre-booking, this can only return an ASAP
     * booking.
     */
    val placingBooking: BookingContent?
        get() {
            for (booking in bookingList) {
                if (showPlaceBooking(booking)) {
                    return booking
                }
            }
            return null
        }

    /**
     * The list update event is raised even when no booking with that id was present; removal keeps
     * the remaining order, so no re-sort is needed.
     */
    fun removeBooking(booking: BookingContent) {
        val content = getBooking(booking.bookingId)
        if (content != null) {
            bookingList.remove(content)
        }
        EVENT_UI_BOOKING_LIST_UPDATED()
    }

    /**
     * Replaces the whole list; a null or empty input leaves it empty. No list-updated event is
     * raised here; the caller raises EVENT_BOOKING_LIST_FOR_USER_RESPONSE instead.
     */
    private fun updateBookingList(updateBookingList: List<BookingContent>?) {
        bookingList.clear()
        if (updateBookingList != null && updateBookingList.isNotEmpty()) {
            bookingList.addAll(updateBookingList)
        }
        sortBookingList()
    }

    /**
     * Applies each event to the booking with its id, skipping ids not in the list, then re-sorts
     * because state changes can move a booking to another rank. An empty list does nothing and
     * raises no event.
     */
    fun updateBookings(events: List<AppEvent>) {
        if (events.isNotEmpty()) {
            for (e in events) {
                getBooking(e.bookingId)?.setBookingState(e)
            }
            sortBookingList()
            EVENT_UI_BOOKING_LIST_UPDATED()
        }
    }

    @Subscribe
    fun handle(event: EVENT_LOG_OUT) {
        bookingList.clear()
    }

    /**
     * True only when neither the confirmation nor the placing screen applies, e.g. for a Completed
     * pre-booking.
     */
    fun showBookingDetails(bookingContent: BookingContent): Boolean {
        return !showBookingConfirmation(bookingContent) && !showPlaceBooking(bookingContent)
    }

    /**
     * Time of the last list request, used for the one-minute throttle; null means none has been
     * made or the last one failed.
     */
    private var lastGetAppBookingListForUser: Calendar? = null
    private var mCheckCacheConfirmedBookingTask: Deferred<Unit>? = null
    private var mCheckCacheActiveBookingTask: Deferred<Unit>? = null
    private var mGetPointSnapToRoadTask: Tasks.Deferred? = null

    /***
     * Requests the list of the bookings for the stored user
     *
     * @param force [Boolean] If true, the request is sent even if one was sent within the last minute
     */
    fun sendGetAppBookingList(
        force: Boolean,
        dismissLoading: Boolean = false,
        login: Boolean = false
    ) {
        // minute buffer to stop repeated requests
        val cal = Calendar.getInstance()
        // Skips the call unless forced or the last request is older than one minute. Example: last
        // at 10:00:30, now 10:01:00, so cal is 10:00:00, not after it, and the call is skipped; at
        // 10:01:31 it goes through.
        cal.add(Calendar.MINUTE, -1)
        if (!force && lastGetAppBookingListForUser != null && !cal.after(
                lastGetAppBookingListForUser
            )
        ) {
            return
        }
        // Stamped before the request starts, so calls made while it is pending are throttled too.
        lastGetAppBookingListForUser = Calendar.getInstance()
        GetAppBookingListForUser.perform(dismissLoading, login)
    }

    fun sendCancelBooking(bookingId: Int) {
        // The spinner shown here is dismissed in handleBookingCanceled for every result state.
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
        AppCancelBooking.perform(bookingId)
    }

    fun sendJourneyRating(bookingId: Int, starRating: Int, feedback: String) {
        RateJourney.perform(bookingId, starRating, feedback)
    }

    fun sendGetCarDetails(bookingId: Int) {
        GetCarDetails.perform(bookingId)
    }

    fun sendGetCarLocation(bookingId: Int) {
        // Sends the passenger's current location along with the booking id.
        GetCarLocation.perform(bookingId, LocationController.currentLocation)
    }

    fun sendGetBookingRoute(bookingID: Int) {
        GetBookingRoute.perform(bookingID)
    }

    fun sendBookingReleaseRequest(bookingId: Int) {
        ReleaseBooking.perform(bookingId)
    }

    /**
     * Ignored unless both ends are known. Cancelling both the Google task and the cache check
     * leaves only the newest request able to start a route fetch; the result arrives in
     * handleCheckRouteCache.
     */
    fun sendGetGoogleActiveBooking(pickup: LatLng?, destination: LatLng?) {
        if (pickup != null && destination != null) {
            mGetGoogleActiveBookingTask?.cancel()
            mCheckCacheActiveBookingTask?.cancel()
            mCheckCacheActiveBookingTask = CheckRouteCache.perform(
                pickup,
                null,
                null,
                destination,
                GetGoogleRoute.RouteType.ACTIVE_BOOKING
            )
        }
    }

    /**
     * Same flow as the active-booking route, but with up to two via points and the CONFIRMED route
     * type, tracked in its own pair of task fields.
     */
    fun sendGetGoogleConfirmedBooking(
        pickup: LatLng?,
        via1: LatLng?,
        via2: LatLng?,
        destination: LatLng?
    ) {
        if (pickup != null && destination != null) {
            mGetGoogleConfirmedBookingTask?.cancel()
            mCheckCacheConfirmedBookingTask?.cancel()
            mCheckCacheConfirmedBookingTask = CheckRouteCache.perform(
                pickup,
                via1,
                via2,
                destination,
                GetGoogleRoute.RouteType.CONFIRMED
            )
        }
    }

    /**
     * An empty path is ignored; otherwise any earlier snap request is cancelled before the new one
     * starts.
     */
    fun sendGetPointSnapToRoad(
        path: ArrayList<LatLng>,
        vehicleHeading: Float,
        callSign: String?
    ) {
        if (path.isNotEmpty()) {
            mGetPointSnapToRoadTask?.cancel()
            mGetPointSnapToRoadTask =
                GetPointSnapToRoad.perform(path, vehicleHeading, callSign)
        }
    }

    /**
     * Only booked route types are handled. A cache hit is emitted straight away; a miss starts
     * GetGoogleRoute with the same points, and the task is stored by route type so the matching
     * send method can cancel it later.
     */
    @Subscribe
    fun handleCheckRouteCache(checkRouteCache: CheckRouteCache) {
        if (checkRouteCache.routeType.isBooked) {
            if (checkRouteCache.isSuccess) {
                EVENT_GET_GOOGLE_ROUTE_RESPONSE(checkRouteCache.route)
            } else {
                val task = GetGoogleRoute.perform(
                    checkRouteCache.origin,
                    checkRouteCache.via1,
                    checkRouteCache.via2,
                    checkRouteCache.destination,
                    checkRouteCache.routeType
                )
                if (checkRouteCache.routeType.isConfirmed) {
                    mGetGoogleConfirmedBookingTask = task
                } else {
                    mGetGoogleActiveBookingTask = task
                }
            }
        }
    }

    /**
     * The spinner is dismissed for every state, even the ones that do nothing else.
     */
    @Subscribe
    fun handleBookingCanceled(appCancelBooking: AppCancelBooking) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        when (appCancelBooking.state) {
            // Marks the booking cancelled locally, then refetches it from the server so the list
            // gets the server's copy through handleGetAppBookingById. That refetch is skipped when
            // preferences are not loaded.
            Tasks.State.SUCCESS -> {
                cancelAndUpdateBookingListCache(appCancelBooking.bookingId)
                sendCheckBookingStatus(appCancelBooking.bookingId)
                EVENT_BOOKING_CANCELLATION_RESPONSE()
            }
            // The booking passed to the failure message is null when the id is not in the list.
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> PresentationController.showBookingCancellationFailure(
                getBooking(appCancelBooking.bookingId)
            )
            else -> {}
        }
    }

    /**
     * Re-sorts after the local cancellation so the changed booking moves to its new place; no
     * list-updated event is raised here.
     */
    private fun cancelAndUpdateBookingListCache(bookingId: Int) {
        getBooking(bookingId)?.setBookingCancelled()
        sortBookingList()
    }

    @Subscribe
    fun handleGetAppBookingById(getAppBookingById: GetAppBookingById) {
        // The entry is removed for every state, so the next status check starts without cancelling
        // anything.
        getAppBookingByIdTasks.remove(getAppBookingById.bookingId)
        when (getAppBookingById.state) {
            Tasks.State.SUCCESS -> {
                // addBooking replaces the stale copy and raises the list update before the status
                // response goes out.
                addBooking(getAppBookingById.payload.content)
                EVENT_CHECK_BOOKING_STATUS_RESPONSE(
                    getAppBookingById.bookingId,
                    getAppBookingById.payload.content
                )
            }
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> {
                //no internet or some other exceptional
                EVENT_CHECK_BOOKING_STATUS_ERROR(getAppBookingById.bookingId)
            }
            else -> {}
        }
    }

    /**
     * Runs for every state: it dismisses the spinner if the request asked for it, marks the list
     * as attempted, and starts the event cycle for login requests whether the fetch worked or not.
     */
    @Subscribe
    fun handleGetAppBookingListForUser(getAppBookingListForUser: GetAppBookingListForUser) {
        // dismiss the progress spinner if requested
        if (getAppBookingListForUser.dismissLoading()) EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        // Specify that the booking list has been attempted at least
        ServiceController.setBookingListAttempted(true)
        when (getAppBookingListForUser.state) {
            Tasks.State.SUCCESS -> {
                // Replaces the whole list with the server's content before the UI state request
                // and the response event.
                updateBookingList(getAppBookingListForUser.payload.content)
                ServiceController.sendUIStateRequest()
                EVENT_BOOKING_LIST_FOR_USER_RESPONSE()
            }
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> {
                // Clearing the timestamp lets the next sendGetAppBookingList go through at once
                // instead of waiting out the one-minute throttle.
                lastGetAppBookingListForUser = null
                ServiceController.sendUIStateRequest()
                EVENT_BOOKING_LIST_FOR_USER_ERROR()
            }
            else -> {}
        }
        // If this is from the call from login then we should start the event cycle now
        if (getAppBookingListForUser.isLogin) {
            EventController.startEventsCycle()
        }
    }

    @Subscribe
    fun handleGetBookingRoute(getBookingRoute: GetBookingRoute) {
        when (getBookingRoute.state) {
            Tasks.State.SUCCESS -> {
                // Saves the raw encoded route first and reports success, then snaps the decoded
                // points to roads with a long timeout; handleGetRouteSnapToRoad later overwrites
                // the saved route.
                PreferencesController.saveBookingRoute(
                    getBookingRoute.bookingId,
                    getBookingRoute.payload.bookingRoute
                )
                EVENT_GET_BOOKING_ROUTE_RESPONSE(getBookingRoute.bookingId, true)
                GetRouteSnapToRoad.perform(
                    getBookingRoute.bookingId,
                    ArrayList(PolyUtil.decode(getBookingRoute.payload.bookingRoute)),
                    TaskClientBuilder.TIMEOUT.LONG
                )
            }
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> {
                EVENT_GET_BOOKING_ROUTE_RESPONSE(getBookingRoute.bookingId, false)
            }
            else -> {}
        }
    }

    @Subscribe
    fun handleGetCarDetails(getCarDetails: GetCarDetails) {
        // Only success is handled: the car details are marked loaded and the vehicle position is
        // passed to LocationController before the response event.
        when (getCarDetails.state) {
            Tasks.State.SUCCESS -> {
                getCarDetails.payload.content.setLoaded(true)
                LocationController.checkWithPassengerLocation(getCarDetails.payload.vehicleLatLng)
                EVENT_GET_CAR_DETAILS_RESPONSE(getCarDetails.bookingId, getCarDetails.payload.content)
            }
            else -> {}
        }
    }

    @Subscribe
    fun handleGetCarLocation(getCarLocation: GetCarLocation) {
        // Only success is handled; the vehicle position is checked against the passenger location,
        // then forwarded with the whole payload.
        when (getCarLocation.state) {
            Tasks.State.SUCCESS -> {
                LocationController.checkWithPassengerLocation(getCarLocation.payload.vehicleLatLng)
                EVENT_GET_CAR_LOCATION(getCarLocation.bookingId, getCarLocation.payload)
            }
            else -> {}
        }
    }

    @Subscribe
    fun handleGetGoogleRoute(getGoogleRoute: GetGoogleRoute) {
        // Only booked route types are handled, and failures raise no event, so listeners get
        // nothing back when the route fetch fails.
        if (getGoogleRoute.routeType.isBooked) {
            when (getGoogleRoute.state) {
                Tasks.State.SUCCESS -> {
                    val route = Route(
                        getGoogleRoute.origin,
                        getGoogleRoute.via1,
                        getGoogleRoute.via2,
                        getGoogleRoute.destination,
                        getGoogleRoute.route?.let { ArrayList(it) },
                        getGoogleRoute.bounds,
                        getGoogleRoute.durationInSeconds,
                        getGoogleRoute.distanceInMeters,
                        getGoogleRoute.routeType
                    )
                    // Caching before emitting lets a later CheckRouteCache for the same points
                    // hit.
                    CheckRouteCache.addToCache(route)
                    EVENT_GET_GOOGLE_ROUTE_RESPONSE(route)
                }
                else -> {}
            }
        }
    }

    @Subscribe
    fun handleGetPointSnapToRoad(getPointSnapToRoad: GetPointSnapToRoad) {
        when (getPointSnapToRoad.state) {
            Tasks.State.SUCCESS -> {
                val path = LinkedList<LatLng>()
                // Keeps the snapped points in payload order, dropping the other result fields.
                for (snappedPoint in getPointSnapToRoad.payload) {
                    path.add(snappedPoint.point)
                }
                EVENT_GET_POINT_SNAP_TO_ROAD_RESPONSE(
                    path, getPointSnapToRoad.heading, getPointSnapToRoad.callSign
                )
            }
            // On failure the original path, or an empty list when it is null, is sent back so the
            // caller still gets its heading and call sign.
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> {
                EVENT_GET_POINT_SNAP_TO_ROAD_RESPONSE(
                    LinkedList(getPointSnapToRoad.path ?: LinkedList()),
                    getPointSnapToRoad.heading,
                    getPointSnapToRoad.callSign
                )
            }
            else -> {}
        }
    }

    @Subscribe
    fun handleGetRouteSnapToRoad(getRouteSnapToRoad: GetRouteSnapToRoad) {
        when (getRouteSnapToRoad.state) {
            Tasks.State.SUCCESS -> {
                // Rebuilds the path from the snapped points, puts the start point first and the
                // end point last when they are set, then encodes it and overwrites the route saved
                // by handleGetBookingRoute.
                val path = getRouteSnapToRoad.payload.map(GetSnapToRoadResult::point).toMutableList()
                getRouteSnapToRoad.start?.let { path.add(0, it) }
                getRouteSnapToRoad.end?.let { path.add(it) }
                PreferencesController.saveBookingRoute(
                    getRouteSnapToRoad.bookingId,
                    PolyUtil.encode(path)
                )
                EVENT_GET_BOOKING_ROUTE_RESPONSE(getRouteSnapToRoad.bookingId, true)
            }
            // On failure the unsnapped route saved earlier stays in preferences.
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> {}
            else -> {}
        }
    }

    @Subscribe
    fun handleRateJourney(rateJourney: RateJourney) {
        when (rateJourney.state) {
            Tasks.State.SUCCESS -> {
                // The rating is stored locally only when the booking is in the list; the success
                // event is raised either way.
                getBooking(rateJourney.bookingId)?.vendorRating = rateJourney.rating
                EVENT_BOOKING_RATING_RESPONSE(true)
            }
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> {
                EVENT_BOOKING_RATING_RESPONSE(false)
            }
            else -> {}
        }
    }

    @Subscribe
    fun handleReleaseBooking(releaseBooking: ReleaseBooking) {
        when (releaseBooking.state) {
            // Only success raises an event; failures are dropped silently.
            Tasks.State.SUCCESS -> EVENT_RELEASE_BOOKING_RESPONSE()
            else -> {}
        }
    }

}
