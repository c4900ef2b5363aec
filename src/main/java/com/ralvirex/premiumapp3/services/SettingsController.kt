/*
 * Holds the app's runtime configuration in one Settings object, taken from the saved copy when one
 * exists and otherwise built from bundled preload resources on first access. A server refresh
 * begins with sendGetAppPreferences and arrives as an AppPreferences event. Each server preference
 * is matched to a Settings field through its SerializedName annotation and written by reflection.
 * Required blob preferences are then fetched one by one through GetBlobPreference. Only when every
 * blob in that batch has arrived does preferencesDownloaded save the settings, build the country
 * tables, set up the payment SDKs and start login. Nearly everything else is getters that read
 * Settings, apply fallbacks and derive colours, prices and lists.
 */
package com.ralvirex.premiumapp3.services

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.ralvirex.preloadpreferences.PreloadConfig
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_COUNTRY_CODES_READY
import com.ralvirex.premiumapp3.events.EVENT_INITIALISE
import com.ralvirex.premiumapp3.events.EVENT_PREFERENCES_DOWNLOADED
import com.ralvirex.premiumapp3.feed.AppPreferences
import com.ralvirex.premiumapp3.feed.CheckForceUpdate
import com.ralvirex.premiumapp3.feed.GetBlobPreference
import com.ralvirex.premiumapp3.feed.IsPremiumAppV4EnabledInRegistration
import com.ralvirex.premiumapp3.feeddata.AppPreferencesResult
import com.ralvirex.premiumapp3.feeddata.DisplayPrice
import com.ralvirex.premiumapp3.feeddata.PaymentMethod
import com.ralvirex.premiumapp3.feeddata.Preference
import com.ralvirex.premiumapp3.services.data.BlobPreference
import com.ralvirex.premiumapp3.services.data.BookingModes
import com.ralvirex.premiumapp3.services.data.CreditCardFields
import com.ralvirex.premiumapp3.services.data.CreditCardProvider
import com.ralvirex.premiumapp3.services.data.CreditCardTypes
import com.ralvirex.premiumapp3.services.data.EtaSource
import com.ralvirex.premiumapp3.services.data.RatingOption
import com.ralvirex.premiumapp3.services.data.Settings
import com.ralvirex.premiumapp3.services.data.ValidationMethod
import com.ralvirex.premiumapp3.services.data.VehicleSpecification
import com.ralvirex.premiumapp3.ui.datatype.CityEntry
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.FormatUtility
import com.ralvirex.premiumapp3.utils.GeoUtility
import com.ralvirex.premiumapp3.utils.Tasks
import com.ralvirex.premiumapp3.utils.Timer
import com.ralvirex.premiumapp3.utils.UiUtility
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.fenlalio.mobilepaymentssdk.MyPos
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import kotlin.reflect.KMutableProperty
import kotlin.reflect.full.declaredMemberProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.android.paypal.com.magnessdk.MagnesSDK
import lib.android.paypal.com.magnessdk.MagnesSettings
import org.greenrobot.eventbus.Subscribe

@PreloadConfig(
    scheme = "https",
    target = "papp-beta.example",
    agentId = "AGENT_ID_PLACEHOLDER",
    clientApiApplicationId = "CLIENT_API_APPLICATION_ID_PLACEHOLDER",
    preloadBlobPreferences = ["MapStyle", "StartupLogo"]
)
/**
 * As a Kotlin object, its init block runs once, on the first access to any member, so that first
 * access decides whether settings come from storage or from the bundled JSON, and it registers the
 * event handlers below.
 */
object SettingsController {
    /**
     * The blob batch currently being downloaded; handle(GetBlobPreference) compares completed
     * against it, so it must be set before any result arrives, and clear() sets it back to null.
     */
    private var preferences: List<BlobPreference>? = null
    private val gson = Gson()
    /**
     * Set to true only after every country map has been filled on the main thread; clear() sets it
     * back to false until preferencesDownloaded rebuilds the tables.
     */
    var countryCodesReady = false

    /**
     * Preference names that trigger a blob download; containsBlobRequired tests only the name,
     * while getBlobRequired also requires a non-empty string value.
     */
    private val requiredBlobPreferences = arrayOf(
        "MapStyle",
        "StartupLogo",
        "VehicleMarkerIconUrl"
    )

    /**
     * Read from the blob file on every access, with no caching; null when the file is missing or
     * cannot be read.
     */
    val vehicleMarkerIconZip: ByteArray?
        get() {
            return getBlobByteArray(settings.vehicleMarkerIconZip)
        }

    val startupLogo: ByteArray?
        get() {
            return getBlobByteArray(settings.startupLogo)
        }

    /**
     * Cached after the first non-null read; a null result is not cached, so the next access tries
     * the file again, and clear() resets it through the private setter so a new download is read.
     */
    var mapStyle: String? = null
        get() {
            if (field == null) {
                field = getBlobString(settings.mapStyle)
            }
            return field
        }
        private set

    // Display names whose English Locale name differs, mapped to their ISO codes
    private val countryCodes: Map<String, String> = mapOf(
        Pair("NETHERLANDS ANTILLES", "AN"),
        Pair("SAINT BARTHELEMY", "BL"),
        Pair("DEMOCRATIC REPUBLIC OF THE CONGO", "CD"),
        Pair("REPUBLIC OF THE CONGO", "CG"),
        Pair("IVORY COAST", "CI"),
        Pair("CZECH REPUBLIC", "CZ"),
        Pair("FALKLAND ISLANDS", "FK"),
        Pair("KOSOVO", "XK"),
        Pair("MACEDONIA", "MK"),
        Pair("BURMA (MYANMAR)", "MM"),
        Pair("MACAU", "MO"),
        Pair("GAZA STRIP", "PS"),
        Pair("SAO TOME AND PRINCIPE", "ST"),
        Pair("SWAZILAND", "SZ"),
        Pair("TURKS AND CAICOS ISLANDS", "TC"),
        Pair("SAINT VINCENT AND THE GRENADINES", "VC"),
        Pair("US VIRGIN ISLANDS", "VI")
    )

    /**
     * Like the four maps below, filled only by buildCountryCodesBody and emptied by clear(); every
     * lookup returns null until countryCodesReady is true.
     */
    private val countryCodeToDisplayCountry: HashMap<String, String> = HashMap()
    private val countryCodeToDialCode: HashMap<String, String> = HashMap()
    /**
     * Country id and ISO code are the same string here, so this map and countryIDToCountryCode map
     * each code to itself.
     */
    private val countryCodeToCountryID: HashMap<String, String> = HashMap()
    private val countryIDToCountryCode: HashMap<String, String> = HashMap()
    private val countryIdToDialCode: HashMap<String, String> = HashMap()
    /**
     * Holds each code once, in the order it first appears in the raw file.
     */
    val applicableCountryCodesList: ArrayList<String> = ArrayList()

    fun getCountryDisplayName(code: String): String? {
        return countryCodeToDisplayCountry[code]
    }

    fun getDialCode(code: String): String? {
        return countryCodeToDialCode[code]
    }

    fun getCountryID(code: String): String? {
        return countryCodeToCountryID[code]
    }

    fun getCountryCodeById(id: String): String? {
        return countryIDToCountryCode[id]
    }

    fun getDialCodeFromCountryID(id: String): String? {
        return countryIdToDialCode[id]
    }

    /**
     * Compared with the setting after lowercasing, so this constant must stay in lower case.
     */
    private const val CV2 = "cv2"

    /**
     * Successful blob results for the current batch; it is emptied whenever a new batch starts.
     */
    private val completed: ConcurrentLinkedQueue<BlobPreference> = ConcurrentLinkedQueue()
    /**
     * Blobs whose preload resource was not found in the bundle; after a later successful
     * AppPreferences response they are fetched together with the server's blobs, unless the server
     * payload names them itself.
     */
    private val missingBlobPreference = ArrayList<BlobPreference>()

    /**
     * Assigned in init before anything else can read it, either from the saved settings or as a
     * new Settings filled by preLoadedSettings.
     */
    internal var settings: Settings

    /**
     * Saved settings take priority, so the bundled JSON is parsed only when nothing has been
     * saved; registering on the Bus comes last so the handlers see a ready settings object.
     */
    init {
        val savedSettings = PreferencesController.settings
        if (savedSettings == null) {
            settings = Settings()
            preLoadedSettings()
        } else {
            settings = savedSettings
        }
        Bus.registerSubscriber(this)
    }

    /**
     * The raw file is read on the IO dispatcher, and buildCountryCodesBody then moves to Main to
     * write the maps.
     */
    private fun buildCountryCodes() {
        CoroutineScope(Dispatchers.IO).launch {
            buildCountryCodesBody()
        }
    }

    // Fills the country maps from the bundled list of dialling codes (the ISO code is the country's id)
    private suspend fun buildCountryCodesBody() {
        // Each non-blank line is trimmed and split on commas, and the destructuring below keeps
        // the first two fields; for example, the line "AB,12" gives code "AB" and dial code "12",
        // while a line with a single field throws IndexOutOfBoundsException inside the coroutine.
        val entries = ApplicationInstance.context.resources.openRawResource(R.raw.country_dial_codes).bufferedReader()
            .useLines { lines -> lines.filter { it.isNotBlank() }.map { it.trim().split(',') }.toList() }
        // The maps are written on Main so that main-thread readers never see half-filled tables.
        // The flag is set, and the event posted, only after the last entry.
        withContext(Dispatchers.Main) {
            for ((code, dialCode) in entries) {
                countryCodeToDisplayCountry[code] = Locale("", code).getDisplayCountry(Locale.ENGLISH)
                countryCodeToDialCode[code] = dialCode
                countryCodeToCountryID[code] = code
                countryIDToCountryCode[code] = code
                countryIdToDialCode[code] = dialCode
                // A repeated code is added to the list only once, while the maps simply keep the
                // later line's values.
                if (code !in applicableCountryCodesList) applicableCountryCodesList.add(code)
            }
            countryCodesReady = true
            EVENT_COUNTRY_CODES_READY()
        }
    }

    /**
     * Preferences with null values are skipped. Each remaining preference is matched by
     * SerializedName to a Java field of Settings, converted according to its declared type, and
     * written through the Kotlin mutable property with the same name. Names that match no field
     * are ignored. Any conversion or setter exception is recorded to Crashlytics, and the loop
     * moves on to the next preference.
     */
    private fun buildSettings(appPreferences: AppPreferencesResult) {
        val preferences = ArrayList<Preference>()
        appPreferences.content.preferences
            .filter { it.value != null }
            .forEach { preferences.add(it) }

        for (preference in preferences) {
            try {
                val field =
                    Settings::class.java.declaredFields
                        .find { it.annotations.filterIsInstance<SerializedName>().firstOrNull()?.value == preference.name }
                if (field != null) {
                    // Int accepts any Number, so 3.0 becomes 3. List parses a JSON string into an
                    // ArrayList. Colour converts a hex string through FormatUtility. Blob wraps
                    // the string in a BlobPreference whose signature is the current time, so every
                    // rebuild gives a new signature. Any other type is parsed as JSON into the
                    // field's own type.
                    val value: Any? = when (preference.type) {
                        Preference.ValueType.String,
                        Preference.ValueType.Boolean,
                        Preference.ValueType.Float -> preference.value
                        Preference.ValueType.Int -> (preference.value as Number).toInt()
                        Preference.ValueType.List -> gson.fromJson(
                            preference.value as String,
                            ArrayList::class.java
                        )
                        Preference.ValueType.Colour -> FormatUtility.getIntFromHexValue(preference.value as String)
                        Preference.ValueType.Blob -> {
                            val newBlob = BlobPreference()
                            newBlob.name = preference.name
                            newBlob.value = preference.value as String
                            newBlob.signature = System.currentTimeMillis()
                            newBlob
                        }
                        else -> gson.fromJson(preference.value as String, field.type)
                    }
                    // Only mutable properties can be set, so a field found through Java reflection
                    // that backs a val is skipped without error.
                    val memberProperty = Settings::class.declaredMemberProperties
                        .filterIsInstance<KMutableProperty<*>>()
                        .find { it.name == field.name }
                    if (memberProperty != null) {
                        memberProperty.setter.call(settings, value)
                    }
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * True when any preference has a required blob name, whether or not its value is empty.
     */
    private fun containsBlobRequired(preferences: List<Preference>): Boolean {
        return preferences.any { requiredBlobPreferences.contains(it.name) }
    }

    /**
     * Sizes the buffer from the file's length and reads into it with one call; callers open the
     * stream on that same file.
     */
    private fun convertStreamToByteArray(fin: FileInputStream, file: File): ByteArray {
        val bytes = ByteArray(file.length().toInt())
        fin.read(bytes, 0, bytes.size)
        return bytes
    }

    /**
     * Re-joins the lines with "\n" after each one, so non-empty output always ends in a newline
     * and "\r\n" endings become "\n"; use closes the reader and the stream.
     */
    @Throws(java.lang.Exception::class)
    private fun convertStreamToString(inputStream: InputStream): String {
        val text = StringBuilder()
        BufferedReader(InputStreamReader(inputStream)).use { br ->
            var line: String?
            while (br.readLine().also { line = it } != null) {
                text.append(line)
                text.append("\n")
            }
        }
        return text.toString()
    }

    /**
     * The file is found by the preference name inside blobPrefsDirectory; any exception, including
     * a null name, gives null.
     */
    private fun getBlobByteArray(blobPreference: BlobPreference): ByteArray? {
        var bytes: ByteArray? = null
        try {
            val blobFile = File(ApplicationInstance.blobPrefsDirectory, blobPreference.name!!)
            FileInputStream(blobFile).use { fin ->
                bytes = convertStreamToByteArray(fin, blobFile)
            }
        } catch (_: Exception) {
        }
        return bytes
    }

    /**
     * For each blob with a name, looks for a classpath resource named "preload_" plus the
     * lowercased name, so "MapStyle" becomes "preload_mapstyle". A found resource is copied into
     * the blob directory, and a missing one is queued in missingBlobPreference for download. An
     * IOException from setBlobFile is not caught here, so it ends the loop.
     */
    private fun getBlobPreferencesFromFile(preferences: List<BlobPreference>) {
        for (blobPreference in preferences) {
            val blobPreferenceName = blobPreference.name
            blobPreferenceName?.let {
                var fin: InputStream? = null
                try {
                    val resName = "preload_" + blobPreferenceName.lowercase(Locale.ENGLISH)
                    fin = SettingsController::class.java.classLoader?.getResourceAsStream(resName)
                } catch (_: Exception) {
                }
                if (fin == null) {
                    missingBlobPreference.add(blobPreference)
                } else {
                    setBlobFile(blobPreferenceName, fin)
                }
            }
        }
    }

    /**
     * Runs in three steps: keep the required names that have non-empty string values, find the
     * Settings field whose SerializedName equals each name, then read that property's current
     * BlobPreference from settings. It must run after buildSettings so that it returns the freshly
     * built blobs; properties that hold null are dropped.
     */
    private fun getBlobRequired(preferences: List<Preference>): List<BlobPreference> {
        return preferences
            .filter { preference ->
                requiredBlobPreferences.contains(preference.name) && (preference.value as String?)?.isNotEmpty() ?: false
            }
            .mapNotNull { preference ->
                Settings::class.java.declaredFields.find {
                    it.annotations.filterIsInstance<SerializedName>().firstOrNull()?.value == preference.name
                }
            }
            .mapNotNull { field ->
                Settings::class.declaredMemberProperties.find {
                    it.name == field.name
                }?.get(settings) as BlobPreference?
            }
    }

    /**
     * Returns the whole file as text, or null on any failure; the return inside use leaves the
     * function directly after closing the stream.
     */
    private fun getBlobString(blobPreference: BlobPreference): String? {
        return try {
            val blobFile = File(ApplicationInstance.blobPrefsDirectory, blobPreference.name!!)
            FileInputStream(blobFile).use { return convertStreamToString(it) }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Expects an upper-case English display name. The override map is checked first; otherwise
     * every ISO country's English name is uppercased, "ST." is replaced by "SAINT" and "&" by
     * "AND", and the names are compared exactly. So a locale name "A & B" matches only the input
     * "A AND B". Returns null when nothing matches.
     */
    internal fun getCountryCode(countryDisplayName: String): String? {
        val countryCode = countryCodes[countryDisplayName]
        if (countryCode != null)
            return countryCode

        // Uses the fully qualified java.util.Locale, which is the same class as the imported
        // Locale.
        val countries = java.util.Locale.getISOCountries()
        var foundCountryCode: String? = null
        for (code in countries) {
            val gameCountry = java.util.Locale("", code)
            val displayName = gameCountry.getDisplayCountry(java.util.Locale.ENGLISH)
                .uppercase(java.util.Locale.ENGLISH).replace("ST.", "SAINT").replace("&", "AND")
            if (countryDisplayName == displayName) {
                foundCountryCode = code
                break
            }
        }
        return foundCountryCode?.uppercase(java.util.Locale.ENGLISH)
    }

    /**
     * Formats a currency value to correct locale currency
     */
    fun getCurrencyFormattedString(currencyType: String?, value: Double, isFixed: Boolean = true): String {
        // Returns "" when the currency code is null or empty, or when anything throws, for example
        // Currency.getInstance rejecting an unknown code. Fixed prices keep the currency's default
        // number of digits. Estimated prices use estimatedPriceDecimalPlaces, with negatives
        // raised to 0. With 0 places, 12.5 formats as 12, because NumberFormat rounds half-even by
        // default.
        var formattedValue = ""
        try {
            if (!currencyType.isNullOrEmpty()) {
                val format: NumberFormat = NumberFormat.getCurrencyInstance()
                format.currency = Currency.getInstance(currencyType)
                if (!isFixed) {
                    format.maximumFractionDigits = estimatedPriceDecimalPlaces.coerceAtLeast(0)
                    format.minimumFractionDigits = estimatedPriceDecimalPlaces.coerceAtLeast(0)
                }
                formattedValue = format.format(value)
            }
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        return formattedValue
    }

    /**
     * Formats a low-to-high range using the locale's currency pattern with
     * estimatedPriceDecimalPlaces digits. If both ends look the same once rounded, a single price
     * is shown. Otherwise the symbol appears only at the end where the locale puts it: "¤10 - 12"
     * when the symbol comes first, or "10 - 12 ¤" when it comes last.
     */
    private fun getCurrencyFormattedString(currencyType: String?, value: Pair<Double, Double>): String {
        var formattedValue = ""
        try {
            if (!currencyType.isNullOrEmpty()) {
                val decimalPlaces = estimatedPriceDecimalPlaces.coerceAtLeast(0)
                val baseFormat: DecimalFormat = NumberFormat.getCurrencyInstance() as DecimalFormat
                baseFormat.currency = Currency.getInstance(currencyType)
                baseFormat.maximumFractionDigits = decimalPlaces
                baseFormat.minimumFractionDigits = decimalPlaces

                // The symbol counts as leading only when ¤ is the pattern's first character;
                // withoutCurrency uses the same pattern with ¤ removed and the surrounding
                // whitespace trimmed.
                val pattern: String = baseFormat.toPattern()
                val currencySymbolFirst = pattern.indexOf("¤") == 0
                val patternWithoutCurrencySymbol = pattern.replace("¤", "").trim { it <= ' ' }

                val withCurrency = DecimalFormat(pattern)
                withCurrency.currency = baseFormat.currency
                withCurrency.maximumFractionDigits = baseFormat.maximumFractionDigits
                withCurrency.minimumFractionDigits = baseFormat.minimumFractionDigits

                val withoutCurrency = DecimalFormat(patternWithoutCurrencySymbol)
                withoutCurrency.maximumFractionDigits = baseFormat.maximumFractionDigits
                withoutCurrency.minimumFractionDigits = baseFormat.minimumFractionDigits

                val formattedFirst = withCurrency.format(value.first)
                val formattedSecond = withCurrency.format(value.second)
                // The comparison happens after rounding, so at 2 places 10.001 and 10.004 both
                // become "¤10.00" and only one price is shown.
                val samePrices = formattedFirst == formattedSecond

                formattedValue = if (samePrices) {
                    formattedFirst
                } else {
                    if (currencySymbolFirst) {
                        String.format("%s - %s", withCurrency.format(value.first), withoutCurrency.format(value.second))
                    } else {
                        String.format("%s - %s", withoutCurrency.format(value.first), withCurrency.format(value.second))
                    }
                }
            }
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        return formattedValue
    }

    /**
     * Read from settings on every use; both currency formatters raise negative values to 0 before
     * using them.
     */
    private val estimatedPriceDecimalPlaces: Int
        get() {
            return settings.estimatedPriceDecimalPlaces
        }

    /**
     * JvmStatic on the getter lets Java callers reach it as a static method of SettingsController.
     */
    val payInTaxiDescription: String?
        @JvmStatic get() {
            return settings.payInTaxiDescription
        }

    /**
     * Called only from preferencesDownloaded when the provider is MyPOS; it passes the
     * configuration pack, currency and sandbox flag from paymentDetails, then sets the SDK
     * language to the device's default language.
     */
    private fun initMyPos() {
        val myPos = MyPos.getInstance()
        val settings = settings
        myPos.init(
            settings.paymentDetails.configurationPack,
            settings.paymentDetails.currency,
            settings.paymentDetails.environment.isSandbox
        )
        myPos.setLanguage(Locale.getDefault().language)
    }

    /**
     * Parses the bundled JSON as if it were a server response. It builds settings, copies required
     * blobs from bundled resources and stores lastModified, which sendGetAppPreferences later
     * sends with its request. Any failure is swallowed, such as a missing resource, a null payload
     * or a null lastModified. Settings then keep whatever was built up to that point, and
     * lastModified stays unset.
     */
    private fun preLoadedSettings() {
        try {
            val inputStream: InputStream? = SettingsController::class.java.classLoader?.getResourceAsStream("preload_app_preferences.json")
            inputStream!!.use {
                val responseString = convertStreamToString(it)
                val appPreferences = Gson().fromJson<AppPreferences>(responseString, AppPreferences::class.java)
                val payload: AppPreferencesResult? = appPreferences.payload
                buildSettings(payload!!)
                if (containsBlobRequired(payload.content.preferences)) {
                    val blobPreferences = getBlobRequired(payload.content.preferences)
                    getBlobPreferencesFromFile(blobPreferences)
                }
                PreferencesController.settingsLastModified = payload.content.lastModified!!
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Order matters here. Settings are saved and preferencesLoaded is set before the event, so
     * listeners and startLogin see them. Country codes are then built in the background and the
     * images decoded. The user's country is taken from defaultLocation unless GeoUtility reports
     * null island, which covers the 0,0 fallback. The payment SDK is set up, and login starts
     * last.
     */
    private fun preferencesDownloaded(lastModified: String) {
        PreferencesController.settingsLastModified = lastModified
        PreferencesController.settings = this.settings
        PreferencesController.setCentreMarkerIconTaxi(isCentreMarkerIconTaxi)
        ServiceController.preferencesLoaded = true
        EVENT_PREFERENCES_DOWNLOADED()
        buildCountryCodes()
        ImageController.createStartupLogoBitmap()
        ImageController.decodeVehicleMarkerIconZip()

        // Set user's country code
        if (!GeoUtility.isNullIsland(defaultLocation)) {
            LocationController.calculateCountryCode(GeoUtility.toLocation(defaultLocation))
        }

        // Init reusable payment SDKs
        when (creditCardProvider) {
            CreditCardProvider.MyPOS -> initMyPos()
            CreditCardProvider.PayPal -> {
                MagnesSDK.getInstance().setUp(MagnesSettings.Builder(ApplicationInstance.context).build())
            }
            else -> {}
        }

        startLogin()
    }

    /**
     * Stores the batch before sending any request, so handle(GetBlobPreference) has a full list to
     * compare against; the results arrive later as events.
     */
    private fun sendGetBlobPreferences(preferences: List<BlobPreference>, lastModified: String) {
        this.preferences = preferences
        completed.clear()
        for (preference in preferences) {
            GetBlobPreference.perform(preference, lastModified)
        }
    }

    /**
     * True when bookingMode includes either ASAP mode.
     */
    fun allowAsap(): Boolean {
        return allowAsapAny() || allowAsapSpecific()
    }

    val agentCountryCode: String?
        get() {
            return settings.agentCountryCode
        }

    /**
     * 0 gives GOOGLE and any other value gives GHOST.
     */
    val androidEtaSource: EtaSource
        get() {
            return if (settings.androidEtaSource == 0) EtaSource.GOOGLE else EtaSource.GHOST
        }

    val appTagLine: String?
        get() {
            return settings.appTagLine
        }

    val appTitle: String?
        get() = settings.appTitle

    fun allowAsapAny(): Boolean {
        return BookingModes.ASAP_ANY.isIn(settings.bookingMode)
    }

    fun allowAsapSpecific(): Boolean {
        return BookingModes.ASAP_SPECIFIC.isIn(settings.bookingMode)
    }

    fun allowLoyaltyBelowQuote(): Boolean {
        return settings.allowLoyaltyBelowQuote
    }

    /**
     * Needs PRE_BOOKING in bookingMode and either no day limit or a limit above 0; with the limit
     * enabled and set to 0 days, pre-booking is refused even when the mode allows it.
     */
    fun allowPreBooking(): Boolean {
        return (!hasMaximumPreBookingDate() || maximumPreBookingDays > 0) && BookingModes.PRE_BOOKING.isIn(settings.bookingMode)
    }

    /**
     * Resets download, map style and country state, but leaves settings itself and
     * missingBlobPreference untouched; sendGetAppPreferences calls this before each new request.
     */
    fun clear() {
        preferences = null
        completed.clear()
        mapStyle = null
        countryCodeToDisplayCountry.clear()
        countryCodeToDialCode.clear()
        countryCodeToCountryID.clear()
        countryIDToCountryCode.clear()
        applicableCountryCodesList.clear()
        countryIdToDialCode.clear()
        countryCodesReady = false
    }

    val bookingConfirmationTimeout: Int
        get() {
            return settings.bookingConfirmationTimeout
        }

    /**
     * A null URL becomes "", so hasBookingPointURL only has to test for emptiness.
     */
    val bookingPointDeliveryUrl: String
        get() {
            return settings.bookingPointDeliveryUrl ?: ""
        }

    val businessAddress: String?
        get() {
            return settings.businessAddress
        }

    /**
     * Each entry is split on "|" and its first two parts become a CityEntry, so "A|B" gives
     * CityEntry("A", "B"). Parts after the second are ignored, and an entry with no "|" throws
     * ArrayIndexOutOfBoundsException. A new list is built on every access.
     */
    val cities: List<CityEntry>
        get() {
            val nationalAppCitiesList = settings.nationalAppCitiesList
            var splitList: ArrayList<Array<String>> = ArrayList()
            for (city in nationalAppCitiesList) {
                splitList.add(city.split("\\|".toRegex()).toTypedArray())
            }
            var citiesList: ArrayList<CityEntry> = ArrayList()
            for (splitCity in splitList) {
                citiesList.add(CityEntry(splitCity[0], splitCity[1]))
            }
            return citiesList
        }

    val creditCardDisclaimer: String?
        get() {
            return settings.creditCardDisclaimer
        }

    /**
     * Matches case-insensitively using the root locale; a null or unrecognised value gives None.
     */
    val creditCardProvider: CreditCardProvider
        get() {
            return when (settings.creditCardProvider?.lowercase(Locale.ROOT)) {
                "none" -> CreditCardProvider.None
                "talrono" -> CreditCardProvider.TalroNo
                "custom" -> CreditCardProvider.Custom
                "paypal" -> CreditCardProvider.PayPal
                "mypos" -> CreditCardProvider.MyPOS
                else -> CreditCardProvider.None
            }
        }

    /**
     * Keeps only entries that equal some CreditCardFields type, in their original order; unknown
     * entries are dropped.
     */
    val customCreditCardOptionalFields: List<CreditCardFields>
        get() {
            val customCreditCardOptionalFields =
                settings.customCreditCardOptionalFields.toList()
            return customCreditCardOptionalFields.mapNotNull { field ->
                (CreditCardFields.values().find {
                    field == it.type
                })
            }
        }

    val defaultCurrency: String
        get() {
            return settings.defaultCurrency
        }

    /**
     * Falls back to 0,0 when unset, and preferencesDownloaded checks for that point before looking
     * up a country code.
     */
    val defaultLocation: LatLng
        get() {
            return settings.defaultLocation ?: LatLng(0.0, 0.0)
        }

    val deferredWarningText: String?
        get() {
            return settings.deferredWarningText
        }

    val drawerBackgroundImage: String?
        get() {
            return settings.drawerBackgroundImage
        }

    val driverOnBoardingText: String?
        get() {
            return settings.driverOnboardingText
        }

    val driverOnBoardingURL: String?
        get() {
            return settings.driverOnboardingURL
        }

    // SETTINGS
    // Colours
    val dropOffColour: Int
        get() {
            // A null or 0 setting counts as unset and falls back to the app's colour resource;
            // pickup and the three loyalty colours follow the same rule, while primary, secondary
            // and tertiary do not.
            return settings.archEndColour?.takeIf { it != 0 } ?: ContextCompat.getColor(ApplicationInstance.context, R.color.destination_colour)
        }

    val dropOffColourStateList: ColorStateList
        get() {
            return UiUtility.colorStateList(dropOffColour)
        }

    val dropOffContrastColour: Int
        get() {
            return UiUtility.contrastColour(dropOffColour)
        }

    val dropOffDarkenedColour: Int
        get() {
            return UiUtility.darkenColour(dropOffColour)
        }

    val email: String?
        get() {
            return settings.email
        }

    val estimatedPriceInfo: String?
        get() {
            return settings.estimatedPriceInfo
        }

    val fixedPriceInfo: String?
        get() {
            return settings.fixedPriceInfo
        }

    val igoMaxDirectETABeforeAverage: Int
        get() {
            return settings.igoMaxDirectETABeforeAverage
        }

    /**
     * Always "0.00", whatever the settings hold; Locale.ENGLISH keeps "." as the decimal
     * separator.
     */
    val judoAmount: String
        get() {
            return String.format(Locale.ENGLISH, "%.2f", 0.0)
        }

    val judoCurrency: String?
        get() {
            return settings.creditCardCurrency
        }

    /**
     * Dashes are removed, so "123-456" becomes "123456".
     */
    val judoId: String
        get() {
            return settings.judoId.replace("-", "")
        }

    val judoSecret: String?
        get() {
            return settings.judoSecret
        }

    val judoToken: String?
        get() {
            return settings.judoToken
        }

    val loyaltyColour1: Int
        get() {
            return settings.loyaltyColour1?.takeIf { it != 0 } ?: ContextCompat.getColor(ApplicationInstance.context, R.color.loyaltyColour1)
        }

    val loyaltyColour2: Int
        get() {
            return settings.loyaltyColour2?.takeIf { it != 0 } ?: ContextCompat.getColor(ApplicationInstance.context, R.color.loyaltyColour2)
        }

    val loyaltyColour3: Int
        get() {
            return settings.loyaltyColour3?.takeIf { it != 0 } ?: ContextCompat.getColor(ApplicationInstance.context, R.color.loyaltyColour3)
        }

    /**
     * Derived from loyaltyColour2 alone, after that colour's own fallback has been applied.
     */
    val loyaltyContrastColour: Int
        get() {
            return UiUtility.contrastColour(loyaltyColour2)
        }

    val maxDirectETABeforeAverage: Int
        get() {
            return settings.maxDirectETABeforeAverage
        }

    val maxDistanceBeforeAverage: Int
        get() {
            return settings.maxDistanceBeforeAverage
        }

    val maxIgoDistanceBeforeAverage: Int
        get() {
            return settings.igoMaxDistanceBeforeAverage
        }

    val maximumPreBookingDays: Int
        get() {
            return settings.maxDaysForPreBooking
        }

    val myPosCreditCardCurrency: String
        get() {
            return settings.paymentDetails.currency
        }

    val myPosRegistrationAmount: Float
        get() {
            return settings.paymentDetails.testTransactionAmount
        }

    val numberOfVehiclesOnMap: Int
        get() {
            return settings.numberOfVehiclesOnMap
        }

    val payPalCancelUrl: String
        get() {
            return settings.payPalCancelUrl
        }

    val payPalReturnUrl: String
        get() {
            return settings.payPalReturnUrl
        }

    val pickupColour: Int
        get() {
            return settings.archStartColour?.takeIf { it != 0 } ?: ContextCompat.getColor(ApplicationInstance.context, R.color.pickup_colour)
        }

    val pickupColourStateList: ColorStateList
        get() {
            return UiUtility.colorStateList(pickupColour)
        }

    val pickupContrastColour: Int
        get() {
            return UiUtility.contrastColour(pickupColour)
        }

    val pickupDarkenedColour: Int
        get() {
            return UiUtility.darkenColour(pickupColour)
        }

    /**
     * Returned exactly as stored, with no fallback for 0.
     */
    val primaryColour: Int
        get() {
            return settings.primaryColour
        }

    val primaryColourStateList: ColorStateList
        get() {
            return UiUtility.colorStateList(primaryColour)
        }

    val primaryContrastColour: Int
        get() {
            return UiUtility.contrastColour(primaryColour)
        }

    val primaryDarkenedColour: Int
        get() {
            return UiUtility.darkenColour(primaryColour)
        }

    val privacyURL: String?
        get() {
            return settings.privacyURL
        }

    /**
     * Whether a quote is shown for the type of the given payment method
     */
    fun showBookingQuote(paymentMethod: PaymentMethod?): Boolean {
        // Each configured entry is converted with toInt before it is compared with the payment
        // method's type; an empty list or a null payment method gives false.
        val showBookingQuotes = settings.showBookingQuotes
        return when {
            showBookingQuotes.isEmpty() -> false
            paymentMethod != null && showBookingQuotes.any { it.toInt() == paymentMethod.type } -> true
            else -> false
        }
    }

    /**
     * Returns the formatted original price on the left and the current price on the right. A range
     * is used only for non-fixed prices when usePriceRange is on. For example, with both flags
     * allowing a range, priceLower 10 and priceUpper 12 give "¤10 - 12" on the right, and a
     * missing original bound leaves the left as "".
     */
    fun getQuotes(isFixed: Boolean, currencyType: String?, displayPrice: DisplayPrice): Pair<String, String> {
        // A price range is shown only for non-fixed prices when price ranges are in use
        val isPriceRange = !isFixed && !shouldShowPriceTypeLabel()

        var leftPriceString = ""
        var rightPriceString = ""

        val originalPrice = displayPrice.originalPrice
        val originalPriceLower = displayPrice.originalPriceLower
        val originalPriceUpper = displayPrice.originalPriceUpper

        // Outside range mode, the left side is filled only when originalPrice is present; in range
        // mode, both original bounds are needed.
        if (!isPriceRange && originalPrice != null) {
            leftPriceString = getCurrencyFormattedString(currencyType, originalPrice, isFixed)
        } else if (isPriceRange && originalPriceLower != null && originalPriceUpper != null) {
            leftPriceString = getCurrencyFormattedString(currencyType, originalPriceLower to originalPriceUpper)
        }

        val price = displayPrice.price
        val priceLower = displayPrice.priceLower
        val priceUpper = displayPrice.priceUpper

        // Outside range mode, the right side is always formatted from price; in range mode, it
        // stays "" unless both bounds are present.
        if (!isPriceRange) {
            rightPriceString = getCurrencyFormattedString(currencyType, price, isFixed)
        } else if (priceLower != null && priceUpper != null) {
            rightPriceString = getCurrencyFormattedString(currencyType, priceLower to priceUpper)
        }

        return Pair(leftPriceString, rightPriceString)
    }

    fun hasBookingPointURL(): Boolean {
        return bookingPointDeliveryUrl.isNotEmpty()
    }

    fun hasMaximumPreBookingDate(): Boolean {
        return settings.maxDaysForPreBookingEnabled
    }

    val isAllowAddressEdit: Boolean
        get() {
            return settings.allowAddressEdit
        }

    val isAlwaysEnableAccounts: Boolean
        get() {
            return settings.alwaysEnableAccounts
        }

    val isCanAddVias: Boolean
        get() {
            return settings.canAddVias
        }

    /**
     * True only when notificationIcon is exactly 1.
     */
    val isCentreMarkerIconTaxi: Boolean
        get() {
            return settings.notificationIcon == 1
        }

    val isCreditCardSecurityCV2: Boolean
        get() {
            return settings.creditCardSecurityCheck?.lowercase(Locale.ROOT) == CV2
        }

    /**
     * String.toBoolean gives true only for "true", ignoring case; any other text gives false.
     */
    val isDrawerBackgroundImageEnabled: Boolean
        get() {
            return settings.isDrawerBackgroundImageEnabled.toBoolean()
        }

    /**
     * The flag alone is not enough: a non-empty URL is also required.
     */
    val isDriverOnBoardingEnabled: Boolean
        get() {
            return settings.driverOnboardingEnabled && !driverOnBoardingURL.isNullOrEmpty()
        }

    val isForceConfirmPickupAddress: Boolean
        get() {
            return settings.forceConfirmPickupAddress
        }

    val isJudoAVSEnabled: Boolean
        get() {
            return settings.judoAVSEnabled
        }

    val isJudoSandbox: Boolean
        get() {
            return settings.judoSandbox
        }

    val isLoyaltyEnabled: Boolean
        get() {
            return settings.loyaltyEnabled
        }

    val isNationalApp: Boolean
        get() = settings.nationalApp

    val isPayPalSandbox: Boolean
        get() = settings.paypalSandbox

    val isPromotionEnabled: Boolean
        get() {
            return settings.promotionEnabled
        }

    val isRatingEnabled: Boolean
        get() {
            return settings.ratingEnabled
        }

    val isShowBookingConfirmationOnAsapBookings: Boolean
        get() {
        return settings.showBookingConfirmationOnAsapBookings
    }

    val isStartupLogoImageEnabled: Boolean
        get() {
            return settings.isStartupLogoImageEnabled.toBoolean()
        }

    /**
     * State is cleared before EVENT_INITIALISE, so listeners start from empty state. The
     * preferences request carries the stored lastModified, and its response arrives in
     * handle(AppPreferences). The registration check runs alongside it, and both paths end in
     * startLogin. A UI state request follows 5000 ms later.
     */
    fun sendGetAppPreferences() {
        Tasks.clearToken()
        clear()
        EVENT_INITIALISE()
        AppPreferences.perform(PreferencesController.settingsLastModified)
        IsPremiumAppV4EnabledInRegistration.perform()
        Timer.schedule(5000L) {
            ServiceController.sendUIStateRequest()
        }
    }

    /**
     * The file is named after the preference and placed in blobPrefsDirectory. Any existing copy
     * is deleted and the stream is copied in full; use closes both streams, and a write failure
     * throws IOException to the caller.
     */
    @Throws(IOException::class)
    fun setBlobFile(name: String, inputStream: InputStream) {
        val file = File(ApplicationInstance.blobPrefsDirectory, name)
        if (file.exists()) {
            file.delete()
        }
        file.outputStream().use { fileOut ->
            inputStream.buffered().use { fileIn ->
                fileIn.copyTo(fileOut)
            }
        }
    }

    /**
     * The price-type label is shown exactly when price ranges are off; getQuotes uses the negation
     * of this to decide on range mode.
     */
    fun shouldShowPriceTypeLabel(): Boolean {
        return !settings.usePriceRange
    }

    val secondaryColour: Int
        get() {
            return settings.secondaryColour
        }

    val secondaryColourStateList: ColorStateList
        get() {
            return UiUtility.colorStateList(secondaryColour)
        }

    val secondaryContrastColour: Int
        get() {
            return UiUtility.contrastColour(secondaryColour)
        }

    val secondaryDarkenedColour: Int
        get() {
            return UiUtility.darkenColour(secondaryColour)
        }

    /**
     * Converts the stored seconds to milliseconds, so 30 gives 30000.
     */
    val sendValidationCodeBtnDisabledTime: Long
        get() {
            return TimeUnit.SECONDS.toMillis(settings.sendValidationCodeBtnDisabledTime.toLong())
        }

    val taxiServiceTelephoneNumber: String?
        get() {
            return settings.telephone
        }

    val termsURL: String?
        get() {
            return settings.termsURL
        }

    val termsVersion: Int
        get() = settings.termsVersion

    fun startScanImmediately(): Boolean = settings.startScanImmediately

    val tertiaryColour: Int
        get() {
            return settings.tertiaryColour
        }

    val tertiaryColourStateList: ColorStateList
        get() {
            return UiUtility.colorStateList(tertiaryColour)
        }

    val tertiaryContrastColour: Int
        get() {
            return UiUtility.contrastColour(tertiaryColour)
        }

    val tertiaryDarkenedColour: Int
        get() {
            return UiUtility.darkenColour(tertiaryColour)
        }

    val twitter: String?
        get() {
            return settings.twitter
        }

    val facebook: String?
        get() {
            return settings.facebook
        }

    val facebookUrl: String?
        get() {
            var facebookUrl = this.facebook
            val packageManager = ApplicationInstance.context.packageManager
            try {
                val info = packageManager.getPackageInfo("com.facebook.katana", 0)
                if (info.applicationInfo!!.enabled) {
                    if (info.versionCode >= 3002850) {
                        facebookUrl = "fb://facewebmodal/f?href=$facebookUrl"
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                val appList: List<PackageInfo> = packageManager.getInstalledPackages(0)
                val appInfo: PackageInfo? = appList.firstOrNull { app: PackageInfo ->
                    app.packageName.startsWith("com.facebook") && packageManager.getApplicationLabel(app.applicationInfo!!) == "Facebook"
                }
                if (appInfo?.applicationInfo?.enabled == true) {
                    if (appInfo.versionCode >= 3002850) {
                        facebookUrl = "fb://facewebmodal/f?href=$facebookUrl"
                    }
                }
            }
            return facebookUrl
        }

    fun getUserProfileImageHeight(): Int = settings.userProfileImageHeight

    fun getUserProfileImageWidth(): Int = settings.userProfileImageWidth

    /**
     * Keeps only entries that equal some CreditCardTypes type, in their original order; unknown
     * entries are dropped.
     */
    val validCreditCardTypes: List<CreditCardTypes>
        get() {
            val creditCardTypes = settings.customCreditCardTypes.toList()
            return creditCardTypes.mapNotNull { s ->
                (CreditCardTypes.values().find {
                    s == it.type
                })
            }
        }

    /**
     * Email and none are matched case-insensitively; null or any other value falls back to SMS.
     */
    val validationMethod: ValidationMethod
        get() {
            return when (settings.telephoneNumberValidationType?.lowercase(Locale.ROOT)) {
                "email" -> ValidationMethod.Email
                "none" -> ValidationMethod.None
                else -> ValidationMethod.SMS
            }
        }

    /**
     * Always has five slots, built fresh on each access in settings order.
     */
    val vehicleImages: ArrayList<BlobPreference>
        get() {
            return arrayListOf(
                settings.vehicleImage0,
                settings.vehicleImage1,
                settings.vehicleImage2,
                settings.vehicleImage3,
                settings.vehicleImage4
            )
        }

    /**
     * Searches the filtered list, so an account-only specification is not found for a non-travel
     * account; returns null when no id matches.
     */
    fun getVehicleSpecification(vehicleTypeID: Int): VehicleSpecification? {
        val vehicleSpecifications = vehicleSpecifications

        return vehicleSpecifications.find {
            it.id == vehicleTypeID
        }
    }

    /**
     * Returns the first visible specification when the name is null or unmatched; throws
     * NoSuchElementException when no specification is visible.
     */
    fun getMatchingVehicleSpecification(vehicleSpecificationName: String?): VehicleSpecification {
        val vehicleSpecifications = vehicleSpecifications

        if (vehicleSpecificationName != null) {
            val matchingSpecification = vehicleSpecifications.find {
                it.name == vehicleSpecificationName
            }
            if (matchingSpecification != null) {
                return matchingSpecification
            }
        }

        return vehicleSpecifications.first()
    }

    /**
     * Returns 0 both when the id matches the first entry and when nothing matches; the index
     * refers to the sorted, filtered list.
     */
    fun getVehicleSpecificationsIndex(vehicleTypeID: Int): Int {
        vehicleSpecifications.forEachIndexed { index, vehicleSpec ->
            if (vehicleSpec.id == vehicleTypeID) {
                return index
            }
        }
        return 0
    }

    /**
     * Returns the vehicle specifications available to the current account, ordered by position
     */
    val vehicleSpecifications: List<VehicleSpecification>
        get() {
            // Built fresh on every access. Account-only specifications are included only when
            // BookingController reports a travel account, and sortedWith is stable, so equal
            // positions keep their settings order.
            val listVehicleSpecifications: MutableList<VehicleSpecification> = ArrayList()
            for (spec in settings.vehicleSpecifications) {
                if (BookingController.isTravelAccount() || !spec.isAccountOnly)
                    listVehicleSpecifications.add(spec)
            }
            // Sort types by position
            return listVehicleSpecifications.sortedWith { a, b -> a.position.compareTo(b.position) }
        }

    val website: String?
        get() = settings.website

    /**
     * One of the two paths into startLogin, the other being preferencesDownloaded; startLogin
     * checks preferencesLoaded and appDisabled, so a call made before preferences are loaded does
     * nothing.
     */
    @Subscribe
    fun handle(event: IsPremiumAppV4EnabledInRegistration) {
        ServiceController.appDisabled = event.isDisabled
        startLogin()
    }

    /**
     * The payload is read only after isPayloadInitialised confirms it, and the update URL is
     * stored only when an update is required; the UI state is refreshed in both cases.
     */
    @Subscribe
    fun handle(event: CheckForceUpdate) {
        ServiceController.isUpdateRequired = event.isPayloadInitialised() && event.payload.isVersionOutOfDate
        if (ServiceController.isUpdateRequired) {
            ProfileController.updateUrl = event.payload.url
        }
        ServiceController.sendUIStateRequest()
    }

    /**
     * Each success is added to completed, and once completed holds every blob of the current
     * batch, preferencesDownloaded runs with that event's lastModified. A failure retries the same
     * blob after 5000 ms, with no limit on retries.
     */
    @Subscribe
    fun handle(event: GetBlobPreference) {
        if (event.isSuccess) {
            completed.add(event.blobPreference)
            if (completed.containsAll(preferences!!)) {
                preferencesDownloaded(event.lastModified)
            }
        } else {
            Timer.schedule(5000L) {
                GetBlobPreference.perform(event.blobPreference, event.lastModified)
            }
        }
    }

    /**
     * SUCCESS either starts a blob batch and returns, leaving preferencesDownloaded to the blob
     * handler, or calls preferencesDownloaded directly. FAILED and TIMEOUT restart the whole cycle
     * after 5000 ms. Any other state is ignored.
     */
    @Subscribe
    fun handle(event: AppPreferences) {
        when (event.state) {
            Tasks.State.SUCCESS -> {
                val payload = event.payload
                val filter = missingBlobPreference

                // filter is the same list object as missingBlobPreference, so this removes entries
                // from it. Blobs the payload names are dropped here because getBlobRequired
                // supplies those.
                filter.removeAll { missing ->
                    payload.content.preferences.any { it.name == missing.name }
                }
                // Stays at the stored value unless the payload has preferences and a non-null
                // lastModified; an empty payload with nothing missing goes straight to
                // preferencesDownloaded with this stored value.
                var settingsLastModified = PreferencesController.settingsLastModified

                // For example, if the payload holds a non-empty MapStyle and StartupLogo was
                // missing from the bundle, the batch is the new MapStyle blob followed by
                // StartupLogo.
                if (payload.content.preferences.isNotEmpty() || filter.isNotEmpty()) {
                    buildSettings(payload)
                    if (payload.content.preferences.isNotEmpty() && payload.content.lastModified != null) {
                        settingsLastModified = payload.content.lastModified!!
                    }
                    if (containsBlobRequired(payload.content.preferences) || filter.isNotEmpty()) {
                        val blobPreferences = getBlobRequired(payload.content.preferences)
                        val blobPreferencesFinal = blobPreferences + filter
                        sendGetBlobPreferences(blobPreferencesFinal, settingsLastModified)
                        ServiceController.sendUIStateRequest()
                        return
                    }
                }
                preferencesDownloaded(settingsLastModified)
            }
            // sendGetAppPreferences runs clear() again before the retry, so partial state from the
            // failed attempt is dropped.
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> {
                Timer.schedule(5000L) {
                    sendGetAppPreferences()
                }
                ServiceController.sendUIStateRequest()
            }
            else -> {}
        }
    }

    /**
     * With preferences loaded and the app enabled, saved credentials lead to an auto-login;
     * otherwise a force-update check runs, whose handler sends the UI state. When either gate
     * fails, nothing happens.
     */
    private fun startLogin() {
        if (ServiceController.preferencesLoaded && !ServiceController.appDisabled && PreferencesController.hasAutoLoginCredentials()) {
            ProfileController.sendAutoLoginRequest()
            ServiceController.sendUIStateRequest()
        } else if (ServiceController.preferencesLoaded && !ServiceController.appDisabled) {
            CheckForceUpdate.perform()
        }
    }

    fun supportUserAccountDeletion(): Boolean = settings.supportUserAccountDeletion

    fun useJudoCheckCard(): Boolean {
        return settings.judoUseCheckCard
    }

    /**
     * Holds the five configured options in order when rating is enabled, and is empty otherwise.
     */
    val ratingOptions: List<RatingOption>
        get() {
            val list: MutableList<RatingOption> = ArrayList()
            if (isRatingEnabled) {
                with(settings) {
                    list.add(ratingOption1)
                    list.add(ratingOption2)
                    list.add(ratingOption3)
                    list.add(ratingOption4)
                    list.add(ratingOption5)
                }
            }
            return list
        }
}
