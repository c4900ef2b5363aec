package com.ralvirex.premiumapp3.services.data

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The app preferences the server sends (GetAppPreferences), each field under its preference name.
 * SettingsController sets them by reflection from the preferences list; PreferencesController keeps the whole.
 */
class Settings : Serializable {

    @SerializedName("agentCountryCode")
    var agentCountryCode: String? = null

    @SerializedName("allowAddressEdit")
    var allowAddressEdit: Boolean = false

    @SerializedName("allowLoyaltyBelowQuote")
    var allowLoyaltyBelowQuote: Boolean = false

    @SerializedName("alwaysEnableAccounts")
    var alwaysEnableAccounts: Boolean = false

    @SerializedName("androidEtaSource")
    var androidEtaSource: Int = 0

    @SerializedName("appTagLine")
    var appTagLine: String? = null

    @SerializedName("appTitle")
    var appTitle: String? = null

    @SerializedName("archEndColour")
    var archEndColour: Int? = null

    @SerializedName("archStartColour")
    var archStartColour: Int? = null

    @SerializedName("bookingConfirmationTimeout")
    var bookingConfirmationTimeout: Int = 0

    @SerializedName("bookingMode")
    var bookingMode: Int = 7

    @SerializedName("bookingPointDeliveryUrl")
    var bookingPointDeliveryUrl: String? = null

    @SerializedName("businessAddress")
    var businessAddress: String? = null

    @SerializedName("canAddVias")
    var canAddVias: Boolean = false

    @SerializedName("creditCardCurrency")
    var creditCardCurrency: String? = null

    @SerializedName("creditCardDisclaimer")
    var creditCardDisclaimer: String? = null

    @SerializedName("creditCardProvider")
    var creditCardProvider: String? = null

    @SerializedName("creditCardSecurityCheck")
    var creditCardSecurityCheck: String? = null

    @SerializedName("customCreditCardOptionalFields")
    var customCreditCardOptionalFields: ArrayList<String> = ArrayList()

    @SerializedName("customCreditCardTypes")
    var customCreditCardTypes: ArrayList<String> = ArrayList()

    @SerializedName("defaultCurrency")
    var defaultCurrency: String = "GBP"

    @SerializedName("defaultLocation")
    var defaultLocation: LatLng? = null

    @SerializedName("deferredWarningText")
    var deferredWarningText: String? = null

    @SerializedName("drawerBackgroundImage")
    var drawerBackgroundImage: String? = null

    @SerializedName("driverOnboardingEnabled")
    var driverOnboardingEnabled: Boolean = false

    @SerializedName("driverOnboardingText")
    var driverOnboardingText: String? = null

    @SerializedName("driverOnboardingURL")
    var driverOnboardingURL: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("estimatedPriceDecimalPlaces")
    var estimatedPriceDecimalPlaces: Int = 2

    @SerializedName("estimatedPriceInfo")
    var estimatedPriceInfo: String? = null

    @SerializedName("facebook")
    var facebook: String? = null

    @SerializedName("fixedPriceInfo")
    var fixedPriceInfo: String? = null

    @SerializedName("forceConfirmPickupAddress")
    var forceConfirmPickupAddress: Boolean = false

    @SerializedName("igoMaxDirectETABeforeAverage")
    var igoMaxDirectETABeforeAverage: Int = 0

    @SerializedName("igoMaxDistanceBeforeAverage")
    var igoMaxDistanceBeforeAverage: Int = 0

    @SerializedName("isDrawerBackgroundImageEnabled")
    var isDrawerBackgroundImageEnabled: String? = null

    @SerializedName("isStartupLogoImageEnabled")
    var isStartupLogoImageEnabled: String? = null

    @SerializedName("judoAVSEnabled")
    var judoAVSEnabled: Boolean = false

    @SerializedName("judoId")
    var judoId: String = ""

    @SerializedName("judoSandbox")
    var judoSandbox: Boolean = true

    @SerializedName("judoSecret")
    var judoSecret: String? = null

    @SerializedName("judoToken")
    var judoToken: String? = null

    @SerializedName("judoUseCheckCard")
    var judoUseCheckCard: Boolean = false

    @SerializedName("loyaltyColour1")
    var loyaltyColour1: Int? = null

    @SerializedName("loyaltyColour2")
    var loyaltyColour2: Int? = null

    @SerializedName("loyaltyColour3")
    var loyaltyColour3: Int? = null

    @SerializedName("loyaltyEnabled")
    var loyaltyEnabled: Boolean = false

    @SerializedName("MapStyle")
    var mapStyle: BlobPreference = BlobPreference()

    @SerializedName("maxDaysForPreBooking")
    var maxDaysForPreBooking: Int = 0

    @SerializedName("maxDaysForPreBookingEnabled")
    var maxDaysForPreBookingEnabled: Boolean = false

    @SerializedName("maxDirectETABeforeAverage")
    var maxDirectETABeforeAverage: Int = 0

    @SerializedName("maxDistanceBeforeAverage")
    var maxDistanceBeforeAverage: Int = 0

    @SerializedName("nationalApp")
    var nationalApp: Boolean = false

    @SerializedName("nationalAppCitiesList")
    var nationalAppCitiesList: ArrayList<String> = ArrayList()

    @SerializedName("notificationIcon")
    var notificationIcon: Int = 0

    @SerializedName("numberOfVehiclesOnMap")
    var numberOfVehiclesOnMap: Int = 0

    @SerializedName("payInTaxiDescription")
    var payInTaxiDescription: String? = null

    @SerializedName("payPalCancelUrl")
    var payPalCancelUrl: String = ""

    @SerializedName("payPalReturnUrl")
    var payPalReturnUrl: String = ""

    @SerializedName("paymentDetails")
    var paymentDetails: PaymentDetails = PaymentDetails()

    @SerializedName("paypalSandbox")
    var paypalSandbox: Boolean = true

    @SerializedName("primaryColour")
    var primaryColour: Int = DEFAULT_COLOUR

    @SerializedName("privacyURL")
    var privacyURL: String? = null

    @SerializedName("promotionEnabled")
    var promotionEnabled: Boolean = false

    @SerializedName("ratingEnabled")
    var ratingEnabled: Boolean = false

    @SerializedName("ratingOption1")
    var ratingOption1: RatingOption = RatingOption()

    @SerializedName("ratingOption2")
    var ratingOption2: RatingOption = RatingOption()

    @SerializedName("ratingOption3")
    var ratingOption3: RatingOption = RatingOption()

    @SerializedName("ratingOption4")
    var ratingOption4: RatingOption = RatingOption()

    @SerializedName("ratingOption5")
    var ratingOption5: RatingOption = RatingOption()

    @SerializedName("secondaryColour")
    var secondaryColour: Int = DEFAULT_COLOUR

    @SerializedName("sendValidationCodeBtnDisabledTime")
    var sendValidationCodeBtnDisabledTime: Int = 0

    @SerializedName("showBookingConfirmationOnAsapBookings")
    var showBookingConfirmationOnAsapBookings: Boolean = false

    @SerializedName("showBookingQuotes")
    var showBookingQuotes: ArrayList<String> = ArrayList()

    @SerializedName("StartupLogo")
    var startupLogo: BlobPreference = BlobPreference()

    @SerializedName("startScanImmediately")
    var startScanImmediately: Boolean = false

    @SerializedName("supportUserAccountDeletion")
    var supportUserAccountDeletion: Boolean = false

    @SerializedName("telephone")
    var telephone: String? = null

    @SerializedName("telephoneNumberValidationType")
    var telephoneNumberValidationType: String? = null

    @SerializedName("termsURL")
    var termsURL: String? = null

    @SerializedName("termsVersion")
    var termsVersion: Int = 0

    @SerializedName("tertiaryColour")
    var tertiaryColour: Int = DEFAULT_COLOUR

    @SerializedName("twitter")
    var twitter: String? = null

    @SerializedName("usePriceRange")
    var usePriceRange: Boolean = false

    @SerializedName("userProfileImageHeight")
    var userProfileImageHeight: Int = 0

    @SerializedName("userProfileImageWidth")
    var userProfileImageWidth: Int = 0

    @SerializedName("vehicleImage0")
    var vehicleImage0: BlobPreference = BlobPreference()

    @SerializedName("vehicleImage1")
    var vehicleImage1: BlobPreference = BlobPreference()

    @SerializedName("vehicleImage2")
    var vehicleImage2: BlobPreference = BlobPreference()

    @SerializedName("vehicleImage3")
    var vehicleImage3: BlobPreference = BlobPreference()

    @SerializedName("vehicleImage4")
    var vehicleImage4: BlobPreference = BlobPreference()

    @SerializedName("VehicleMarkerIconUrl")
    var vehicleMarkerIconZip: BlobPreference = BlobPreference()

    @SerializedName("vehicleSpecifications")
    var vehicleSpecifications: Array<VehicleSpecification> = emptyArray()

    @SerializedName("website")
    var website: String? = null

    /** The myPOS card-payment settings. */
    class PaymentDetails : Serializable {
        @SerializedName("configurationPack")
        var configurationPack: String = ""

        @SerializedName("currency")
        var currency: String = ""

        @SerializedName("testTransactionAmount")
        var testTransactionAmount: Float = 0f

        @SerializedName("environment")
        var environment: Environment = Environment()
    }

    class Environment : Serializable {
        @SerializedName("isSandbox")
        var isSandbox: Boolean = true
    }

    companion object {
        private const val DEFAULT_COLOUR = -0x1000000 // opaque black
    }
}
