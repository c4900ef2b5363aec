package com.ralvirex.premiumapp3.services

import android.content.Context
import android.content.SharedPreferences
import android.location.Location
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.services.data.Settings
import com.google.gson.Gson
import java.util.Calendar

/**
 * The app's stored preferences: the app-wide ones, and those of the logged-in user.
 */
object PreferencesController {

    private const val APP_PREFERENCES = "AppPreferences"
    private const val USER_PREFERENCES = "UserPreferences_"
    private const val AUTO_LOGIN_TOKEN = "AutoLoginToken"
    private const val AUTO_LOGIN_USER_NAME = "AutoLoginUserName"
    private const val AUTO_LOGIN_PASSWORD = "AutoLoginPassword"
    private const val CURRENT_USER = "CurrentUser"
    private const val PASSENGER_IMAGE_DATE = "PassengerImageDate"
    private const val LAST_KNOWN_LATITUDE = "LastKnownLatitude"
    private const val LAST_KNOWN_LONGITUDE = "LastKnownLongitude"
    private const val LAST_KNOWN_TIME = "LastKnownTime"
    private const val SETTINGS = "Settings"
    private const val SETTINGS_LAST_MODIFIED = "SettingsLastModified"
    private const val CENTRE_MARKER_ICON_TAXI = "CentreMarkerIconTaxi"
    private const val DELIVERY_HINT_DISMISSED = "DeliveryHintDismissed"
    private const val VIA_HINT_DISMISSED = "ViaHintDismissed"
    private const val SHOW_DEFERRED_WARNING_DIALOG = "ShowDeferredWarningDialog"
    private const val BOOKING_ROUTE = "BookingRoute_"
    private const val BOOKING_RATING_PROMPTED = "BookingRatingPrompted_"
    private const val LOYALTY_BALANCE = "LoyaltyBalance"

    private val appPreferences: SharedPreferences
        get() = ApplicationInstance.context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE)

    private fun userPreferences(userName: String): SharedPreferences =
        ApplicationInstance.context.getSharedPreferences(USER_PREFERENCES + userName.lowercase(), Context.MODE_PRIVATE)

    // The preferences of the user last logged in
    private val userPreferences: SharedPreferences
        get() = userPreferences(appPreferences.getString(CURRENT_USER, "")!!)

    var autoLoginToken: String
        get() = appPreferences.getString(AUTO_LOGIN_TOKEN, "")!!
        set(value) = appPreferences.edit().putString(AUTO_LOGIN_TOKEN, value).apply()

    var autoLoginUserName: String
        get() = appPreferences.getString(AUTO_LOGIN_USER_NAME, "")!!
        set(value) = appPreferences.edit().putString(AUTO_LOGIN_USER_NAME, value).apply()

    var autoLoginPassword: String
        get() = appPreferences.getString(AUTO_LOGIN_PASSWORD, "")!!
        set(value) = appPreferences.edit().putString(AUTO_LOGIN_PASSWORD, value).apply()

    fun hasAutoLoginCredentials(): Boolean =
        autoLoginToken.isNotEmpty() || (autoLoginUserName.isNotEmpty() && autoLoginPassword.isNotEmpty())

    var passengerImageDate: Calendar
        get() = Calendar.getInstance().apply { timeInMillis = appPreferences.getLong(PASSENGER_IMAGE_DATE, 0L) }
        set(value) = appPreferences.edit().putLong(PASSENGER_IMAGE_DATE, value.timeInMillis).apply()

    var lastKnownLocation: Location?
        get() {
            val preferences = appPreferences
            if (!preferences.contains(LAST_KNOWN_LATITUDE)) return null
            return Location("preferences").apply {
                latitude = java.lang.Double.longBitsToDouble(preferences.getLong(LAST_KNOWN_LATITUDE, 0L))
                longitude = java.lang.Double.longBitsToDouble(preferences.getLong(LAST_KNOWN_LONGITUDE, 0L))
                time = preferences.getLong(LAST_KNOWN_TIME, 0L)
            }
        }
        set(value) {
            val editor = appPreferences.edit()
            if (value == null) {
                editor.remove(LAST_KNOWN_LATITUDE).remove(LAST_KNOWN_LONGITUDE).remove(LAST_KNOWN_TIME)
            } else {
                editor.putLong(LAST_KNOWN_LATITUDE, java.lang.Double.doubleToRawLongBits(value.latitude))
                    .putLong(LAST_KNOWN_LONGITUDE, java.lang.Double.doubleToRawLongBits(value.longitude))
                    .putLong(LAST_KNOWN_TIME, value.time)
            }
            editor.apply()
        }

    var settings: Settings?
        get() = appPreferences.getString(SETTINGS, null)?.let {
            try {
                Gson().fromJson(it, Settings::class.java)
            } catch (e: Exception) {
                null
            }
        }
        set(value) = appPreferences.edit().putString(SETTINGS, value?.let { Gson().toJson(it) }).apply()

    var settingsLastModified: String
        get() = appPreferences.getString(SETTINGS_LAST_MODIFIED, "")!!
        set(value) = appPreferences.edit().putString(SETTINGS_LAST_MODIFIED, value).apply()

    fun setCentreMarkerIconTaxi(centreMarkerIconTaxi: Boolean) =
        appPreferences.edit().putBoolean(CENTRE_MARKER_ICON_TAXI, centreMarkerIconTaxi).apply()

    fun isCentreMarkerIconTaxi(): Boolean = appPreferences.getBoolean(CENTRE_MARKER_ICON_TAXI, false)

    /** Makes [userName] the user whose preferences are read and written. */
    fun initialiseUserPreferences(userName: String) {
        appPreferences.edit().putString(CURRENT_USER, userName).apply()
    }

    /** Moves the current user's preferences to the user's new name. */
    fun migrateUserPreferences(newUserName: String) {
        val oldPreferences = userPreferences
        val newPreferences = userPreferences(newUserName)
        if (oldPreferences !== newPreferences) {
            val editor = newPreferences.edit()
            for ((key, value) in oldPreferences.all) {
                when (value) {
                    is Boolean -> editor.putBoolean(key, value)
                    is Int -> editor.putInt(key, value)
                    is Long -> editor.putLong(key, value)
                    is Float -> editor.putFloat(key, value)
                    is String -> editor.putString(key, value)
                }
            }
            editor.apply()
            oldPreferences.edit().clear().apply()
        }
        initialiseUserPreferences(newUserName)
    }

    var isDeliveryHintDismissed: Boolean
        get() = userPreferences.getBoolean(DELIVERY_HINT_DISMISSED, false)
        set(value) = userPreferences.edit().putBoolean(DELIVERY_HINT_DISMISSED, value).apply()

    var isViaHintDismissed: Boolean
        get() = userPreferences.getBoolean(VIA_HINT_DISMISSED, false)
        set(value) = userPreferences.edit().putBoolean(VIA_HINT_DISMISSED, value).apply()

    var showDeferredWarningDialog: Boolean
        get() = userPreferences.getBoolean(SHOW_DEFERRED_WARNING_DIALOG, true)
        set(value) = userPreferences.edit().putBoolean(SHOW_DEFERRED_WARNING_DIALOG, value).apply()

    fun saveBookingRoute(bookingId: Int, encodedPolyline: String) {
        userPreferences.edit().putString(BOOKING_ROUTE + bookingId, encodedPolyline).apply()
    }

    fun saveBookingRatingPrompted(bookingId: Int) {
        userPreferences.edit().putBoolean(BOOKING_RATING_PROMPTED + bookingId, true).apply()
    }

    fun loadBookingRatingPrompted(bookingId: Int): Boolean =
        userPreferences.getBoolean(BOOKING_RATING_PROMPTED + bookingId, false)

    fun saveLoyaltyBalance(balance: Double) {
        userPreferences.edit().putLong(LOYALTY_BALANCE, java.lang.Double.doubleToRawLongBits(balance)).apply()
    }

    fun loadLoyaltyBalance(): Double =
        java.lang.Double.longBitsToDouble(userPreferences.getLong(LOYALTY_BALANCE, java.lang.Double.doubleToRawLongBits(0.0)))
}
