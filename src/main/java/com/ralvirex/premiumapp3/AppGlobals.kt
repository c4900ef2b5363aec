package com.ralvirex.premiumapp3

import android.net.Uri

import com.ralvirex.premiumapp3.services.SettingsController

object AppGlobals {
    const val TARGET_PATH = "TaxiProApi.svc"
    const val PAYPAL_PATH = "api/paypal"

    // -Dpremiumapp3.server=http://127.0.0.1:PORT points every URL at the stand-in server (default: the real hosts)
    internal val SERVER: Uri? = System.getProperty("premiumapp3.server")?.let { Uri.parse(it) }
    internal fun host(real: String) = SERVER?.encodedAuthority ?: real
    private fun base(real: String) = SERVER?.toString()?.trimEnd('/') ?: real

    private fun getNewUri(api: String): String {
        return Uri.Builder().scheme(SERVER?.scheme ?: "https")
                .encodedAuthority(host("gateway.cabplatform.example"))
                .appendEncodedPath(api)
                .build().toString()
    }

    private fun getUri(api: String): String {
        return Uri.Builder().scheme(SERVER?.scheme ?: "https")
                .encodedAuthority(host("papp-beta.cabplatform.example"))
                .appendPath(TARGET_PATH)
                .appendEncodedPath(api)
                .build().toString()
    }

    private fun getProxyUri(api: String): String {
        return Uri.Builder().scheme(SERVER?.scheme ?: "https")
                .encodedAuthority(host("papp-beta.cabplatform.example"))
                .appendPath(TARGET_PATH)
                .appendPath(api)
                .appendPath("ExampleCabsAppV3_0000000_1")
                .appendPath("00000000")
                .build().toString()
    }

    private fun getPayPalUri(api: String): String {
        return Uri.Builder().scheme(SERVER?.scheme ?: "https")
                .encodedAuthority(host("papp-beta.cabplatform.example"))
                .appendEncodedPath(PAYPAL_PATH)
                .appendPath(api)
                .build().toString()

    }

    val sendPasswordEmail = getUri("SendPasswordEmail")
    val addressByQuery = getUri("AppGetAddressesByQuery")
    val registerNotifications = getUri("RegisterDeviceForNotifications")
    val unregisterNotifications = getUri("UnRegisterDeviceForNotifications")
    val rateJourney = getUri("RateJourney")
    val deletePaymentMethod = getUri("AppDeletePaymentMethod")
    val setDefaultPaymentMethod = getUri("SetAppDefaultPaymentMethod")
    val appEventsForUser = getUri("GetAppEventsForUser")
    val appBookingListForUser = getUri("GetAppBookingListForUser")
    val register = getUri("Register")
    val login = getUri("Login")
    val applicationPreferences = getUri("GetAppPreferences")
    val bookingCancellation = getUri("AppCancelBooking")
    val searchBestOffer = getUri("SearchBestOfferPapp4")
    val confirmOffer = getUri("AppConfirmOffer")
    val bookingById = getUri("GetAppBookingById")
    val carLocation = getUri("GetCarLocation")
    val carDetails = getUri("GetCarDetails")
    val vehicleMarkers = getUri("GetVehicleMarkers")
    val paymentMethods = getUri("GetPaymentMethods")
    val travelPrograms = getUri("GetTravelPrograms")
    val appRecentsForLocation = getUri("GetAppRecentsForLocation")
    val recentAddresses = getUri("GetAppRecents")
    val saveTalroNoCreditCardUsingToken = getUri("SaveTalroNoCreditCardUsingToken")
    val saveMyPosCreditCardUsingToken = getUri("SaveMyPosCreditCardUsingToken")
    val paypalSaveCreditCard: String
        get() {
            return if (SettingsController.isPayPalSandbox)
                base("https://api-m.sandbox.paypal.com") + "/v2/vault/payment-tokens"
            else
                base("https://api-m.paypal.com") + "/v2/vault/payment-tokens"
        }

    val favouriteAddresses = getUri("GetMapMarkers")
    val deleteFavourite = getUri("DeleteFavourite")
    val saveFavourite = getUri("SaveFavourite")
    val saveProfile = getUri("SaveProfile")
    val changePassword = saveProfile
    val saveCreditCard = getUri("CreateCreditCardWithThreeDSecure")
    val flightsByAirportAndAirline = getUri("GetFlightsByAirportAndAirline")
    val flightAirlines = getUri("GetAirlines")
    val bookingRelease = getUri("ReleaseBooking")
    val validateEmailAddress = getUri("ValidateEmailAddress")
    val validateTelephone = getUri("ValidateTelephone")
    val sendValidationCode = getUri("SendValidationCode")
    val confirmValidationCode = getUri("ConfirmValidationCode")
    val confirmValidationCodeForEmail = getUri("ConfirmValidationCodeForEmail")
    val passwordValidationRegex = getUri("GetPasswordValidationRegex")
    val bookingRoute = getUri("GetBookingRoute")
    val validateTravelProgramQA = getUri("ValidateTravelProgramQA")
    val transactionStatus = getUri("GetTransactionStatus")
    val deleteProfile = getUri("MyProfile/Delete")

    // Requests routed through the server proxy
    val routing = getProxyUri("Route")
    val snapToRoad = getProxyUri("SnapToRoads")
    val geocode = getProxyUri("Geocode")
    val autocomplete = getProxyUri("Autocomplete")
    val addressDetail = getProxyUri("AddressDetail")
    val passengerImage = getNewUri("passengerprofile/image")

    const val HTTP_CDN_DRIVER_API = "GetDriverImageForBooking"

    // PremiumApp
    val isPremiumAppV4EnabledInRegistration = getUri("IsPremiumAppV4EnabledInRegistration")

    //Loyalty programme
    val loyaltyCardTransactionsFromDate = getUri("GetLoyaltyCardTransactionsFromDate")

    //CAP account
    val validateNonPurseBookingAccount = getUri("ValidateNonPurseBookingAccount")
    val saveNonPurseBookingAccount = getUri("SaveNonPurseBookingAccount")

    val capVehicleSpecifications = getUri("GetAppVehicleSpecifications")
    val getBookingIsLocal = getUri("GetBookingIsLocal")
    val getMyProfile = getUri("GetMyProfile")
    val getPassengerCreditCard = getUri("GetPassengerCreditCard")
    val updatePassengerCreditCard = getUri("UpdatePassengerCreditCardWithToken")

    //PayPal API endpoints
    val GetPayPalOAuthToken = getPayPalUri("GetOAuthToken")
    val savePayPalCreditCardUsingToken = getPayPalUri("SaveCardToken")
    val savePayPalAccountUsingToken = getPayPalUri("SaveAccountToken")
    val paypalTakePayment: String
        get() {
            return if (SettingsController.isPayPalSandbox) base("https://api-m.sandbox.paypal.com") + "/v2/checkout/orders/"
            else base("https://api-m.paypal.com") + "/v2/checkout/orders/"
        }

    val checkPayPalOrderStatus = getPayPalUri("CheckOrderStatus")
}
