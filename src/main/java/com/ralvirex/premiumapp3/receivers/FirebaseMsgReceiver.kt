/*
 * Turns push messages into booking notifications and forwards new device tokens. onMessageReceived
 * logs each message, and while ServiceController reports running it only restarts the events
 * cycle. Otherwise it reads an event type number, a booking id and a JSON list of strings from the
 * message data and passes them to handleBackgroundNotification. That method picks a title, text
 * and optional rating action for each event type, using fixed positions in the list.
 * showNotification then posts the result with a tap intent to MainActivity that carries the
 * booking id.
 */
package com.ralvirex.premiumapp3.receivers

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.feed.RegisterDeviceForToken
import com.ralvirex.premiumapp3.feeddata.AppEventType
import com.ralvirex.premiumapp3.services.EventController
import com.ralvirex.premiumapp3.services.PreferencesController
import com.ralvirex.premiumapp3.services.ProfileController
import com.ralvirex.premiumapp3.services.ServiceController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.activities.MainActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

class FirebaseMsgReceiver : FirebaseMessagingService() {

    companion object {
        const val POB_FIRST_STAGE = "1"
        /**
         * These integers are positions in the parameters list, and each event type gives them its
         * own meaning: index 4 is the fee for NoFare but the currency for Cancelled.
         */
        const val VEHICLE_ARRIVED_REGISTRATION = 0
        const val VEHICLE_ARRIVED_MAKE = 1
        const val VEHICLE_ARRIVED_MODEL = 2
        const val VEHICLE_ARRIVED_COLOUR = 3
        const val PAYMENT_REQUIRED_AMOUNT = 0
        const val PAYMENT_REQUIRED_CURRENCY = 1
        const val PAYMENT_REQUIRED_DATA = 8
        const val PASSENGER_ON_BOARD_STAGE = 0
        const val NO_FARE_FEE = 3
        const val NO_FARE_CURRENCY = 4
        const val CANCELLED_FEE = 4
        const val CANCELLED_CURRENCY = 5
        const val CANCELLED_CANCELLATION_REASON = 6
        /**
         * Compared exactly and case-sensitively with the entry at CANCELLED_CANCELLATION_REASON;
         * any other or missing value selects the remote-cancel title.
         */
        const val CANCELLED_BY_AGENT = "CancelledByAgent"
        const val COMPLETED_RATE = 3
        const val EVENT_RATE_BOOKING = "event_rate_booking"

        const val EVENT_SERVICE_CHANNEL_ID = "EVENT_SERVICE_CHANNEL_ID"
        /**
         * Keys into RemoteMessage.data; EVENT_BOOKING_ID is also reused as the extra key on both
         * intents opened from the notification.
         */
        const val EVENT_TYPE = "event_type"
        const val EVENT_BOOKING_ID = "booking_id"
        const val EVENT_PARAMETERS = "parameters"
    }

    /**
     * Gson is given this concrete subclass rather than a generic list type, so a JSON string array
     * deserializes with String elements.
     */
    class Parameters : ArrayList<String>()
    class PaymentParameters : ArrayList<Any>()

    /**
     * With FLAG_UPDATE_CURRENT, a later PendingIntent that matches an existing one replaces its
     * extras, so the newest booking id wins; FLAG_IMMUTABLE is added only from API 23.
     */
    private val flags: Int
        get() = if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        else PendingIntent.FLAG_UPDATE_CURRENT

    /**
     * Returns null when rating is suppressed, so the caller's action stays null and only the main
     * tap intent remains.
     */
    private fun getRatingAction(bookingId: Int, noRate: Boolean): NotificationCompat.Action? {
        if (noRate)
            return null

        val ratingIntent = Intent(this, MainActivity::class.java)
        ratingIntent.action = EVENT_RATE_BOOKING
        ratingIntent.putExtra(EVENT_BOOKING_ID, bookingId)

        // Request code 0 is shared with the main intent, but the action set here makes this Intent
        // compare as different, so the two PendingIntents stay separate.
        val ratingPendingIntent = PendingIntent.getActivity(
            this, 0, ratingIntent, flags)

        return NotificationCompat.Action(
            0, getString(R.string.rate_journey), ratingPendingIntent)
    }

    /**
     * Returns without notifying for event types not listed here and for any passenger-on-board
     * stage other than "1".
     */
    private fun handleBackgroundNotification(
        event: AppEventType, bookingId: Int, parameters: List<String>) {

        var title: String
        var text: String
        var action: NotificationCompat.Action? = null

        when (event) {
            AppEventType.Confirmed -> {
                title = getString(R.string.notification_booking_confirmed_title)
                text = getString(R.string.notification_booking_confirmed_info)
            }
            AppEventType.Dispatched -> {
                title = getString(R.string.notification_booking_dispatched_title)
                text = getString(R.string.notification_booking_dispatched_info)
            }
            AppEventType.VehicleArrived -> {
                title = getString(R.string.notification_booking_vehicle_arrived_title)

                // Listed as colour, make, model, registration. For example,
                // ["AB12","Ford","Focus","Blue"] gives "Blue, Ford, Focus, AB12".
                val info = listOf(
                    parameters.getOrNull(VEHICLE_ARRIVED_COLOUR),
                    parameters.getOrNull(VEHICLE_ARRIVED_MAKE),
                    parameters.getOrNull(VEHICLE_ARRIVED_MODEL),
                    parameters.getOrNull(VEHICLE_ARRIVED_REGISTRATION)
                )

                // Missing and blank entries are dropped. If all four are dropped, the fallback
                // text is used with no vehicle details.
                val infoString = info.filter { !it.isNullOrBlank() }.joinToString()

                text = if (infoString.isNotEmpty())
                    getString(R.string.notification_booking_vehicle_arrived_info, infoString)
                else
                    getString(R.string.notification_booking_vehicle_arrived_no_info)
            }
            AppEventType.PassengerOnBoard -> {
                val stage = parameters.getOrNull(PASSENGER_ON_BOARD_STAGE)

                //We only show one notification, for the first stage
                if (stage != POB_FIRST_STAGE)
                    return

                title = getString(R.string.notification_booking_passenger_on_board_title)
                text = getString(R.string.notification_booking_passenger_on_board_info)
            }
            AppEventType.Completed -> {
                // Only the text "false", in any case, suppresses rating; a missing entry or any
                // other value keeps the rating text and action.
                val doNotRateParameter =
                    parameters.getOrNull(COMPLETED_RATE)?.lowercase() == "false"

                title = getString(R.string.notification_booking_completed_title)

                text =
                    if (doNotRateParameter) getString(R.string.notification_booking_completed_info_no_rate)
                    else getString(R.string.notification_booking_completed_info)

                action = getRatingAction(bookingId, doNotRateParameter)
            }
            AppEventType.Cancelled -> {
                val cancelledByAgent =
                    parameters.getOrNull(CANCELLED_CANCELLATION_REASON) == CANCELLED_BY_AGENT

                val currency = parameters.getOrNull(CANCELLED_CURRENCY)

                // A missing or unparsable fee becomes 0.0, which selects the plain cancelled text
                // below.
                val amount = parameters.getOrNull(CANCELLED_FEE)?.toDoubleOrNull() ?: 0.0

                title =
                    if (cancelledByAgent) getString(R.string.notification_booking_cancelled_title)
                    else getString(R.string.notification_booking_cancelled_remote_title)

                // A positive fee such as "2.5" is shown through the currency formatter. The
                // currency may be null when index 5 is absent.
                text =
                    if (amount > 0) getString( R.string.cancel_fee_warning,
                        SettingsController.getCurrencyFormattedString(currency, amount))
                    else
                        getString(R.string.notification_booking_cancelled_info)
            }
            AppEventType.NoFare -> {
                val currency = parameters.getOrNull(NO_FARE_CURRENCY)
                // Same fee handling as Cancelled, read from NoFare's positions 3 and 4, with the
                // same cancelled text as the fallback.
                val amount = parameters.getOrNull(NO_FARE_FEE)?.toDoubleOrNull() ?: 0.0
                title = getString(R.string.notification_booking_no_fare_title)

                text =
                    if (amount > 0) getString(R.string.cancel_fee_warning,
                        SettingsController.getCurrencyFormattedString(currency, amount))
                    else getString(R.string.notification_booking_cancelled_info)
            }
            AppEventType.PaymentRequired -> {
                val currency = parameters.getOrNull(PAYMENT_REQUIRED_CURRENCY)
                val amount = parameters.getOrNull(PAYMENT_REQUIRED_AMOUNT)?.toDoubleOrNull() ?: 0.0
                title = getString(R.string.notification_booking_payment_required_title)

                // A zero, missing or unparsable amount gives empty body text. Any non-zero amount,
                // including a negative one, is formatted.
                text =
                    if (amount == 0.0) ""
                    else getString(
                        R.string.notification_booking_payment_required_message,
                        SettingsController.getCurrencyFormattedString(currency, amount)
                    )
            }
            else -> return
        }

        val auxData = Bundle()
        // The Int is boxed and stored under the same key that the rating intent uses as an extra.
        auxData.putSerializable(EVENT_BOOKING_ID, bookingId)

        // The notification icon follows the map marker preference: taxi or car.
        showNotification(title, text, action, auxData, PreferencesController.isCentreMarkerIconTaxi())
    }

    private fun showNotification(title: String, message: String,
                                 action: NotificationCompat.Action?,
                                 auxData: Bundle,
                                 taxiIcon: Boolean) {
        val iconId =
            if (taxiIcon) R.drawable.ic_notification_taxi
            else R.drawable.ic_notification_car

        val mainIntent = Intent(this, MainActivity::class.java)
        mainIntent.putExtras(auxData)
        // Has no action, unlike the rating intent, so a tap opens MainActivity with only the
        // booking id bundle.
        val mainPendingIntent =
            PendingIntent.getActivity(this, 0, mainIntent, flags)

        val builder = NotificationCompat.Builder(
            this,
            EVENT_SERVICE_CHANNEL_ID)

        builder.setSmallIcon(iconId)
        builder.setContentTitle(title)
        builder.setContentText(message)
        builder.setContentIntent(mainPendingIntent)
        builder.addAction(action)
        val notification: Notification = builder.build()

        // The fixed id 1 means each new notification replaces the one shown before, so only the
        // latest event stays visible.
        NotificationManagerCompat.from(this).notify(1, notification)
    }

    /**
     * Runs for each incoming data message; anything thrown while parsing or notifying is caught
     * below.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            ApplicationInstance.log("Notifications: Message Received - " +
                    "${remoteMessage.data[EVENT_TYPE]}, ${remoteMessage.data[EVENT_BOOKING_ID]}, ${remoteMessage.data[EVENT_PARAMETERS]}")

            //if service running, re-start events cycle
            if (ServiceController.isRunning()) {
                // The running service picks up the change through its own events cycle, so no
                // notification is built in this case.
                EventController.startEventsCycle()
                return
            }

            //if service not running, show a notification based on the message content
            val event = remoteMessage.data[EVENT_TYPE]
                ?.toIntOrNull()
                ?.let { n -> AppEventType.values().firstOrNull { x -> x.eventTypeNumber == n } }

            // A missing or non-numeric id gives null, and the message is dropped by the check
            // below.
            val bookingId = remoteMessage.data[EVENT_BOOKING_ID]?.toIntOrNull()

            // A missing parameters field gives an empty list, so every positional lookup returns
            // null. Malformed JSON throws and is recorded to Crashlytics.
            val parameters: List<String> =
                remoteMessage.data[EVENT_PARAMETERS]
                    ?.let { p-> Gson().fromJson(p, Parameters::class.java) }
                    ?: emptyList()

            // An unknown event type number or a missing booking id silently skips the
            // notification.
            if (event != null && bookingId != null)
                handleBackgroundNotification(event, bookingId, parameters)
        }
        catch (e : Exception) {
            // The exception is reported and not rethrown, so a bad message only loses its
            // notification.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onNewToken(token: String) {
        // The token is sent only while a profile is logged in; a token arriving while logged out
        // is not stored here.
        if (ProfileController.isLoggedIn())
            RegisterDeviceForToken.perform(token)
    }
}
