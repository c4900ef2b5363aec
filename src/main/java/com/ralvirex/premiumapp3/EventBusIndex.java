/*
 * Gives the greenrobot EventBus a prebuilt table of subscriber methods, so the bus can find
 * handlers without scanning each class by reflection. A static initializer builds one
 * SimpleSubscriberInfo per subscriber class. Each lists method name and event parameter type pairs
 * and is stored in a static map keyed by that class. getSubscriberInfo answers the bus's per-class
 * lookups from that map. The map is filled once during class initialization and only read after
 * that. Each pair must match a method declared in the named class, because the bus resolves
 * entries by name and parameter type when an instance of that class is registered.
 */
package com.ralvirex.premiumapp3;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * The bus consults this index once an instance is added to its builder through addIndex. The class
 * keeps no per-instance state, so every instance shares the same static table.
 */
public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class, never by a superclass or interface. A plain HashMap is
     * enough because it is written only inside the static initializer, which the JVM finishes
     * before any thread can call getSubscriberInfo, and it is only read afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Every SimpleSubscriberInfo below passes true, which tells the bus to move on to the
        // superclass after this entry, so registered subclasses also pick up handlers listed for
        // parent classes such as BaseViewModel. Entries without a ThreadMode argument get the
        // library defaults: POSTING, priority 0 and not sticky. Such handlers run synchronously on
        // the thread that posts the event. None is sticky, so an instance registered after a post
        // does not receive it.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // All three entries for ChangePasswordViewModel are overloads named handle, and the bus
        // picks one by the posted event's class. For example, posting an
        // EVENT_CHANGE_PASSWORD_ERROR invokes handle(EVENT_CHANGE_PASSWORD_ERROR), not the
        // response overload. EVENT_GET_PASSWORD_VALIDATION is also listed for
        // SignUpCredentialsViewModel, so both get it when both are registered.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.userprofile.ChangePasswordViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_CHANGE_PASSWORD_RESPONSE.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_CHANGE_PASSWORD_ERROR.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_GET_PASSWORD_VALIDATION.class),
        }));

        // TalroNoController handles two feed types plus EVENT_LOG_OUT and EVENT_INITIALISE. That
        // lifecycle pair is also listed for many controllers below, including WalletController,
        // ServiceController, ProfileController and BookingController. One post of EVENT_INITIALISE
        // therefore reaches each of them registered at that moment, one after another on the
        // posting thread.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.services.wallets.TalroNoController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.UpdatePassengerCreditCard.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.SaveTalroNoCreditCardUsingToken.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_LOG_OUT.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_INITIALISE.class),
        }));

        // The last DrawerViewModel entry names its method event rather than handle. The bus
        // resolves that exact name with EVENT_PROFILE_BITMAP_LOADED as the parameter, so renaming
        // the method also requires changing this string. UserProfileViewModel also subscribes to
        // EVENT_PROFILE_BITMAP_LOADED and EVENT_PROFILE_IMAGE.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.DrawerViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SAVE_PROFILE_RESPONSE.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SHOW_DRAWER.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_UPLOAD_PASSENGER_IMAGE_ERROR.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_PROFILE_IMAGE.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_DRAWER_BACKGROUND_BITMAP_LOADED.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_UPLOAD_PASSENGER_IMAGE_RESPONSE.class),
            new SubscriberMethodInfo("event", com.ralvirex.premiumapp3.events.EVENT_PROFILE_BITMAP_LOADED.class),
        }));

        // All thirteen MapViewModel entries share the name handleEvent and differ only by
        // parameter type. Adding a new map event needs both a new overload and a new line here.
        // EVENT_SHOW_MAP also reaches VehicleController.handleShowMapMarkers, and
        // EVENT_UI_UPDATE_MAP_PADDING also reaches MeetingPointMapViewChildFragment.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.MapViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEvent", com.ralvirex.premiumapp3.events.EVENT_CLEAR_TAXI_LOCATION.class),
            new SubscriberMethodInfo("handleEvent", com.ralvirex.premiumapp3.events.EVENT_TAXI_LOCATION.class),
            new SubscriberMethodInfo("handleEvent", com.ralvirex.premiumapp3.events.EVENT_TRACKING_MARKERS.class),
            new SubscriberMethodInfo("handleEvent", com.ralvirex.premiumapp3.events.EVENT_GET_VEHICLE_MARKERS_RESPONSE.class),
            new SubscriberMethodInfo("handleEvent", com.ralvirex.premiumapp3.events.EVENT_CHANGE_SHOWN_CAR_TYPE_MAIN_MAP.class),
            new SubscriberMethodInfo("handleEvent", com.ralvirex.premiumapp3.events.EVENT_SHOW_ROUTE.class),
            new SubscriberMethodInfo("handleEvent", com.ralvirex.premiumapp3.events.EVENT_MAP_CONFIG.class),
            new SubscriberMethodInfo("handleEvent", com.ralvirex.premiumapp3.events.EVENT_UI_UPDATE_MAP_PADDING.class),
            new SubscriberMethodInfo("handleEvent", com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP.class),
            new SubscriberMethodInfo("handleEvent", com.ralvirex.premiumapp3.events.EVENT_MAP_BOUNDS_UPDATED.class),
            new SubscriberMethodInfo("handleEvent", com.ralvirex.premiumapp3.events.EVENT_MOVE_MAP_POSITION.class),
            new SubscriberMethodInfo("handleEvent", com.ralvirex.premiumapp3.events.EVENT_PERMISSION_ACTION_REQUEST.class),
            new SubscriberMethodInfo("handleEvent", com.ralvirex.premiumapp3.events.EVENT_GET_SCREEN_POSITION.class),
        }));

        // AddCardViewModel lists thirteen handle overloads covering token, save, update and
        // payment-list results. EVENT_GET_PAYPAL_TOKEN_SUCCESS and EVENT_GET_PAYPAL_TOKEN_ERROR
        // are also listed for AddPayPalAccountViewModel and PlaceBookingController, so one token
        // result reaches all three when they are registered together.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.registration.AddCardViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_GET_PAYPAL_TOKEN_SUCCESS.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_GET_PAYPAL_TOKEN_ERROR.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SAVE_PAYPAL_CREDIT_CARD_ERROR.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SAVE_PAYPAL_CARD_APPROVAL_REQUIRED.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SAVE_CREDIT_CARD_3DS.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SAVE_CREDIT_CARD_ERROR.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SAVE_TALRONO_CREDIT_CARD_ERROR.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_UPDATE_PASSENGER_CREDIT_CARD_SUCCESS.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SAVE_CREDIT_CARD_ADDED.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_PAYMENT_METHODS_UPDATED.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_ADDING_PAYMENT_COMPLETE.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SET_DEFAULT_PAYMENT_RESPONSE_ERROR.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_COUNTRY_CODES_READY.class),
        }));

        // CameraBottomSheetDialogFragment has a single subscription on
        // EVENT_PERMISSION_ACTION_REQUEST. The same type is listed for MapViewModel,
        // LocationController and CurrentLocationFragment, so each registered one of them receives
        // every such post.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.ui.dialogs.CameraBottomSheetDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_PERMISSION_ACTION_REQUEST.class),
        }));

        // VehicleController uses a distinct method name per feed type, and each name must exist
        // with exactly the listed parameter. CheckRouteCache and GetGoogleRoute are also handled
        // by BookingController and BookingListController, so one posted instance of either type
        // can reach three controllers. EVENT_CLEAR_BOOKING and EVENT_LOG_OUT go to the handle
        // overloads.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.services.VehicleController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleCheckRouteCache", com.ralvirex.premiumapp3.feed.cache.CheckRouteCache.class),
            new SubscriberMethodInfo("handleGetGoogleRoute", com.ralvirex.premiumapp3.feed.GetGoogleRoute.class),
            new SubscriberMethodInfo("handleMapMove", com.ralvirex.premiumapp3.events.EVENT_MAP_MOVE.class),
            new SubscriberMethodInfo("handleShowMapMarkers", com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP.class),
            new SubscriberMethodInfo("handleCheckCapVehicleSpecificationCache", com.ralvirex.premiumapp3.feed.cache.CheckCapVehicleSpecificationsCache.class),
            new SubscriberMethodInfo("handleGetCapVehicleSpecifications", com.ralvirex.premiumapp3.feed.GetCapVehicleSpecifications.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_CLEAR_BOOKING.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_LOG_OUT.class),
            new SubscriberMethodInfo("handleCheckVehicleMarkersCache", com.ralvirex.premiumapp3.feed.cache.CheckVehicleMarkersCache.class),
            new SubscriberMethodInfo("handleGetVehicleMarkers", com.ralvirex.premiumapp3.feed.GetVehicleMarkers.class),
        }));

        // ChangeLastNameViewModel subscribes to EVENT_SAVE_PROFILE_ERROR and
        // EVENT_SAVE_PROFILE_RESPONSE. ChangeFirstNameViewModel, ChangeEmailViewModel,
        // ChangeTelephoneViewModel and TermsUpdateDialogViewModel are listed for both types, and
        // DrawerViewModel for the response. A single save result therefore reaches every one of
        // these that is registered.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.userprofile.ChangeLastNameViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SAVE_PROFILE_ERROR.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SAVE_PROFILE_RESPONSE.class),
        }));

        // AddPayPalAccountViewModel lists eight handle overloads. EVENT_PAYMENT_METHODS_UPDATED,
        // EVENT_ADDING_PAYMENT_COMPLETE and EVENT_SET_DEFAULT_PAYMENT_RESPONSE_ERROR are shared
        // with AddCardViewModel and other payment screens below.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.registration.AddPayPalAccountViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SAVE_PAYPAL_ACCOUNT_FAILED.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_GET_PAYPAL_TOKEN_ERROR.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_GET_PAYPAL_TOKEN_SUCCESS.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SAVE_PAYPAL_ACCOUNT_APPROVAL_REQUIRED.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_PAYMENT_METHODS_UPDATED.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SAVE_PAYPAL_ACCOUNT_ADDED.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_ADDING_PAYMENT_COMPLETE.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SET_DEFAULT_PAYMENT_RESPONSE_ERROR.class),
        }));

        // WalletController combines three lifecycle events, EVENT_CLEAR_BOOKING, EVENT_LOG_OUT and
        // EVENT_INITIALISE, with five feed types, all under handle. EVENT_CLEAR_BOOKING is also
        // listed for VehicleController and BookingController.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.services.wallets.WalletController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_CLEAR_BOOKING.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_LOG_OUT.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_INITIALISE.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.SetDefaultPaymentMethod.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.GetPaymentMethods.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.ValidateAccount.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.SaveAccount.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.DeletePaymentMethod.class),
        }));

        // ForgotPasswordViewModel has one named handler for EVENT_SEND_PASSWORD_EMAIL_RESPONSE. It
        // runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.registration.ForgotPasswordViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleSendPassword", com.ralvirex.premiumapp3.events.EVENT_SEND_PASSWORD_EMAIL_RESPONSE.class),
        }));

        // handleState is declared with ThreadMode.MAIN. If the post happens on the Android main
        // thread, the handler is called directly. Otherwise the bus queues it to the main looper
        // and the poster continues without waiting. The other two entries here use POSTING.
        // Dropping the MAIN argument would make handleState run on whichever thread posts
        // EVENT_PLACE_BOOKING_STATE.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.ui.fragments.PlaceBookingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleState", com.ralvirex.premiumapp3.events.EVENT_PLACE_BOOKING_STATE.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("handleEventInset", com.ralvirex.premiumapp3.events.EVENT_INSETS.class),
            new SubscriberMethodInfo("handleBookingCancellation", com.ralvirex.premiumapp3.events.EVENT_BOOKING_CANCELLATION_RESPONSE.class),
        }));

        // ServiceController subscribes only to the EVENT_LOG_OUT and EVENT_INITIALISE pair, both
        // through handle overloads.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.services.ServiceController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_LOG_OUT.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_INITIALISE.class),
        }));

        // The bus posts SubscriberExceptionEvent itself when a subscriber method throws, provided
        // sending such events is enabled on the builder (it is by default). The bus does not post
        // a new SubscriberExceptionEvent for an exception thrown inside a handler of that same
        // type, so a failure in handleSubscriptionException is only logged and does not loop.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.ApplicationInstance.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleSubscriptionException", org.greenrobot.eventbus.SubscriberExceptionEvent.class),
        }));

        // ChangeValidationViewModel handles EVENT_CONFIRM_VALIDATION_CODE_RESPONSE and
        // EVENT_CONFIRM_VALIDATION_CODE_ERROR. ValidationCodeFragment is listed for the same two
        // types under different method names, so both receive each result when both are
        // registered.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.userprofile.ChangeValidationViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_CONFIRM_VALIDATION_CODE_RESPONSE.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_CONFIRM_VALIDATION_CODE_ERROR.class),
        }));

        // RewardsFragment subscribes handleEventInset to EVENT_INSETS, a type also listed for
        // several fragments and for BaseViewModel. The loyalty transaction success and error
        // events also go to ApplyRewardFragment, BookingConfirmationFragment,
        // BookingDetailsFragment and AreYouSureViewModel, and the success event to
        // BookingFragment.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.ui.fragments.RewardsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", com.ralvirex.premiumapp3.events.EVENT_INSETS.class),
            new SubscriberMethodInfo("handleGetLoyaltyCardFromTransactionsSuccess", com.ralvirex.premiumapp3.events.EVENT_GET_LOYALTY_CARD_TRANSACTIONS_SUCCESS.class),
            new SubscriberMethodInfo("handleGetLoyaltyCardFromTransactionsError", com.ralvirex.premiumapp3.events.EVENT_GET_LOYALTY_CARD_TRANSACTIONS_ERROR.class),
        }));

        // EVENT_ADDRESS_FOUND reaches LocationPickerFragment, AddressController and
        // ConfirmPickupViewModel. EVENT_REQUEST_ADDRESS is shared with ConfirmPickupViewModel, and
        // EVENT_MAP_MOVE with several other screens.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.ui.fragments.LocationPickerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", com.ralvirex.premiumapp3.events.EVENT_INSETS.class),
            new SubscriberMethodInfo("handleRequestAddress", com.ralvirex.premiumapp3.events.EVENT_REQUEST_ADDRESS.class),
            new SubscriberMethodInfo("handleAddressFound", com.ralvirex.premiumapp3.events.EVENT_ADDRESS_FOUND.class),
            new SubscriberMethodInfo("handleMapMoving", com.ralvirex.premiumapp3.events.EVENT_MAP_MOVE.class),
        }));

        // EditFavouriteViewModel uses two distinct handler names. EVENT_DELETE_FAVOURITE_RESPONSE
        // is also listed for FavouritesListViewModel. EVENT_SAVE_FAVOURITE_RESPONSE is also listed
        // for FavouriteLocationPickerFragment, AddFavouriteAddressViewModel and
        // AddFavouriteNameViewModel.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.EditFavouriteViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleDeleteFavourite", com.ralvirex.premiumapp3.events.EVENT_DELETE_FAVOURITE_RESPONSE.class),
            new SubscriberMethodInfo("handleSaveFavourite", com.ralvirex.premiumapp3.events.EVENT_SAVE_FAVOURITE_RESPONSE.class),
        }));

        // LocationController puts the lifecycle pair under handle overloads and gives
        // EVENT_PERMISSION_ACTION_REQUEST its own name, handlePermissionActionRequest. That name
        // must stay in step with this string.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.services.LocationController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_LOG_OUT.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_INITIALISE.class),
            new SubscriberMethodInfo("handlePermissionActionRequest", com.ralvirex.premiumapp3.events.EVENT_PERMISSION_ACTION_REQUEST.class),
        }));

        // BookingConfirmationFragment has eleven entries, each with its own name.
        // checkBookingStatus breaks the handle prefix, and the bus looks it up by exactly this
        // string. EVENT_CHECK_BOOKING_STATUS_RESPONSE is also listed for BookingDetailsFragment,
        // MainActivity and PlaceBookingController.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.ui.fragments.BookingConfirmationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", com.ralvirex.premiumapp3.events.EVENT_INSETS.class),
            new SubscriberMethodInfo("handleGoogleRouteResponse", com.ralvirex.premiumapp3.events.EVENT_GET_GOOGLE_ROUTE_RESPONSE.class),
            new SubscriberMethodInfo("handlePaymentMethodsUpdated", com.ralvirex.premiumapp3.events.EVENT_PAYMENT_METHODS_UPDATED.class),
            new SubscriberMethodInfo("handleBookingCancellation", com.ralvirex.premiumapp3.events.EVENT_BOOKING_CANCELLATION_RESPONSE.class),
            new SubscriberMethodInfo("handleReleaseBookingResponse", com.ralvirex.premiumapp3.events.EVENT_RELEASE_BOOKING_RESPONSE.class),
            new SubscriberMethodInfo("handleUserEventMessage", com.ralvirex.premiumapp3.events.EVENT_UI_USER_EVENT_MESSAGE.class),
            new SubscriberMethodInfo("checkBookingStatus", com.ralvirex.premiumapp3.events.EVENT_CHECK_BOOKING_STATUS_RESPONSE.class),
            new SubscriberMethodInfo("handleGetCapVehicleSpecificationsSuccess", com.ralvirex.premiumapp3.events.EVENT_CAP_VEHICLE_SPECIFICATIONS_SUCCESS.class),
            new SubscriberMethodInfo("handleGetCapVehicleSpecificationsError", com.ralvirex.premiumapp3.events.EVENT_CAP_VEHICLE_SPECIFICATIONS_ERROR.class),
            new SubscriberMethodInfo("handleGetLoyaltyTransactionsSuccess", com.ralvirex.premiumapp3.events.EVENT_GET_LOYALTY_CARD_TRANSACTIONS_SUCCESS.class),
            new SubscriberMethodInfo("handleGetLoyaltyTransactionsError", com.ralvirex.premiumapp3.events.EVENT_GET_LOYALTY_CARD_TRANSACTIONS_ERROR.class),
        }));

        // ProfileImageViewModel receives EVENT_NEW_PROFILE_IMAGE and
        // EVENT_UPLOAD_PASSENGER_IMAGE_ERROR. The error type is also delivered to DrawerViewModel
        // and UserProfileViewModel.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.registration.ProfileImageViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("eventNewProfileImage", com.ralvirex.premiumapp3.events.EVENT_NEW_PROFILE_IMAGE.class),
            new SubscriberMethodInfo("handleSendPassengerImageDataError", com.ralvirex.premiumapp3.events.EVENT_UPLOAD_PASSENGER_IMAGE_ERROR.class),
        }));

        // SettingsController handles four feed types through handle overloads. The bus separates
        // them only by parameter class, so each overload must take exactly the listed type.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.services.SettingsController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.IsPremiumAppV4EnabledInRegistration.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.CheckForceUpdate.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.GetBlobPreference.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.AppPreferences.class),
        }));

        // CurrentLocationFragment has twelve named handlers. The address lookup results,
        // EVENT_GET_ADDRESS_BY_QUERY_RESPONSE, EVENT_AUTOCOMPLETE_AVAILABLE and both
        // recent-address events, are also listed for AddFavouriteAddressViewModel,
        // UpdateAddressViewModel and AddAddressViewModel. All registered ones receive each result.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.ui.fragments.CurrentLocationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleBookingListUpdated", com.ralvirex.premiumapp3.events.EVENT_UI_BOOKING_LIST_UPDATED.class),
            new SubscriberMethodInfo("handleMapMoving", com.ralvirex.premiumapp3.events.EVENT_MAP_MOVE.class),
            new SubscriberMethodInfo("handleAddressSet", com.ralvirex.premiumapp3.events.EVENT_ADDRESS_SET.class),
            new SubscriberMethodInfo("handleEventInset", com.ralvirex.premiumapp3.events.EVENT_INSETS.class),
            new SubscriberMethodInfo("handleGetAddressByQueryResponse", com.ralvirex.premiumapp3.events.EVENT_GET_ADDRESS_BY_QUERY_RESPONSE.class),
            new SubscriberMethodInfo("handleAutocompleteAvailable", com.ralvirex.premiumapp3.events.EVENT_AUTOCOMPLETE_AVAILABLE.class),
            new SubscriberMethodInfo("handleRecentAddressesForLocationAvailable", com.ralvirex.premiumapp3.events.EVENT_RECENT_ADDRESSES_FOR_LOCATION.class),
            new SubscriberMethodInfo("handleRecentAddressesAvailable", com.ralvirex.premiumapp3.events.EVENT_RECENT_ADDRESSES.class),
            new SubscriberMethodInfo("handleGetFavouriteAddressesResponse", com.ralvirex.premiumapp3.events.EVENT_GET_FAVOURITE_ADDRESSES_RESPONSE.class),
            new SubscriberMethodInfo("handlePermissionActionRequest", com.ralvirex.premiumapp3.events.EVENT_PERMISSION_ACTION_REQUEST.class),
            new SubscriberMethodInfo("handleShowFooter", com.ralvirex.premiumapp3.events.EVENT_SHOW_FOOTER.class),
            new SubscriberMethodInfo("handleNewLocation", com.ralvirex.premiumapp3.events.EVENT_NEW_LOCATION.class),
        }));

        // handleUIShowDialog runs on the main thread through ThreadMode.MAIN. handleUIHideDialog
        // has the default POSTING mode and runs on whichever thread posts
        // EVENT_UI_HIDE_MESSAGE_DIALOG.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.ui.dialogs.CustomMessageDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleUIShowDialog", com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_MESSAGE_DIALOG.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("handleUIHideDialog", com.ralvirex.premiumapp3.events.EVENT_UI_HIDE_MESSAGE_DIALOG.class),
        }));

        // AddressController gives each of its nine feed types a distinct handler name. It adds the
        // lifecycle pair under handle and handleAddressFound for EVENT_ADDRESS_FOUND, the same
        // type LocationPickerFragment and ConfirmPickupViewModel receive.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.services.AddressController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleAutocompleteLookup", com.ralvirex.premiumapp3.feed.AutocompleteLookup.class),
            new SubscriberMethodInfo("handleGetAddressByQuery", com.ralvirex.premiumapp3.feed.GetAddressByQuery.class),
            new SubscriberMethodInfo("handleGetRecentAddresses", com.ralvirex.premiumapp3.feed.GetRecentAddresses.class),
            new SubscriberMethodInfo("handleGetRecentAddressesForLocation", com.ralvirex.premiumapp3.feed.GetRecentAddressesForLocation.class),
            new SubscriberMethodInfo("handleGetReverseGeocode", com.ralvirex.premiumapp3.feed.GetReverseGeocode.class),
            new SubscriberMethodInfo("handleGooglePlaceLookup", com.ralvirex.premiumapp3.feed.GooglePlaceLookup.class),
            new SubscriberMethodInfo("handleGetFavouriteAddresses", com.ralvirex.premiumapp3.feed.GetFavouriteAddresses.class),
            new SubscriberMethodInfo("handleDeleteFavourite", com.ralvirex.premiumapp3.feed.DeleteFavourite.class),
            new SubscriberMethodInfo("handleSaveFavourite", com.ralvirex.premiumapp3.feed.SaveFavourite.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_LOG_OUT.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_INITIALISE.class),
            new SubscriberMethodInfo("handleAddressFound", com.ralvirex.premiumapp3.events.EVENT_ADDRESS_FOUND.class),
        }));

        // MyPosController is listed both for a feed type and for
        // EVENT_SAVE_MY_POS_CREDIT_CARD_ERROR, and both go to handle overloads.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.services.wallets.MyPosController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.SaveMyPosCreditCardUsingToken.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SAVE_MY_POS_CREDIT_CARD_ERROR.class),
        }));

        // AddAccountViewModel has four handle overloads. The last two types are shared with the
        // card and PayPal view models and AddMyPosCardViewModel.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.AddAccountViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SAVE_ACCOUNT_ADDED.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SAVE_ACCOUNT_ERROR.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_ADDING_PAYMENT_COMPLETE.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SET_DEFAULT_PAYMENT_RESPONSE_ERROR.class),
        }));

        // ApplyRewardFragment pairs handleOfferEvent for EVENT_SEARCH_LOYALTY_RESPONSE with the
        // shared inset and loyalty transaction handlers.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.ui.fragments.ApplyRewardFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleOfferEvent", com.ralvirex.premiumapp3.events.EVENT_SEARCH_LOYALTY_RESPONSE.class),
            new SubscriberMethodInfo("handleEventInset", com.ralvirex.premiumapp3.events.EVENT_INSETS.class),
            new SubscriberMethodInfo("handleGetLoyaltyCardFromTransactionsSuccess", com.ralvirex.premiumapp3.events.EVENT_GET_LOYALTY_CARD_TRANSACTIONS_SUCCESS.class),
            new SubscriberMethodInfo("handleGetLoyaltyCardFromTransactionsError", com.ralvirex.premiumapp3.events.EVENT_GET_LOYALTY_CARD_TRANSACTIONS_ERROR.class),
        }));

        // BookingDetailsFragment has eighteen entries, and several names do not start with handle:
        // onBitmapLoaded, onNewLocation, onBookingRouteEvent, moveTaxi and checkBookingStatus.
        // Each string must match the declared method. EVENT_DRIVER_BITMAP_LOADED is also listed
        // for RateBookingDialogFragment.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.ui.fragments.BookingDetailsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", com.ralvirex.premiumapp3.events.EVENT_INSETS.class),
            new SubscriberMethodInfo("handleMapMoving", com.ralvirex.premiumapp3.events.EVENT_MAP_MOVE.class),
            new SubscriberMethodInfo("handlePaymentMethodsUpdated", com.ralvirex.premiumapp3.events.EVENT_PAYMENT_METHODS_UPDATED.class),
            new SubscriberMethodInfo("handleUserEventMessage", com.ralvirex.premiumapp3.events.EVENT_UI_USER_EVENT_MESSAGE.class),
            new SubscriberMethodInfo("checkBookingStatus", com.ralvirex.premiumapp3.events.EVENT_CHECK_BOOKING_STATUS_RESPONSE.class),
            new SubscriberMethodInfo("onBitmapLoaded", com.ralvirex.premiumapp3.events.EVENT_DRIVER_BITMAP_LOADED.class),
            new SubscriberMethodInfo("handleGetCarDetails", com.ralvirex.premiumapp3.events.EVENT_GET_CAR_DETAILS_RESPONSE.class),
            new SubscriberMethodInfo("handleGetCarLocation", com.ralvirex.premiumapp3.events.EVENT_GET_CAR_LOCATION.class),
            new SubscriberMethodInfo("onNewLocation", com.ralvirex.premiumapp3.events.EVENT_NEW_LOCATION.class),
            new SubscriberMethodInfo("onBookingRouteEvent", com.ralvirex.premiumapp3.events.EVENT_GET_BOOKING_ROUTE_RESPONSE.class),
            new SubscriberMethodInfo("handleSnapToRoad", com.ralvirex.premiumapp3.events.EVENT_GET_POINT_SNAP_TO_ROAD_RESPONSE.class),
            new SubscriberMethodInfo("handleGoogleRouteResponse", com.ralvirex.premiumapp3.events.EVENT_GET_GOOGLE_ROUTE_RESPONSE.class),
            new SubscriberMethodInfo("handleBookingCancellation", com.ralvirex.premiumapp3.events.EVENT_BOOKING_CANCELLATION_RESPONSE.class),
            new SubscriberMethodInfo("moveTaxi", com.ralvirex.premiumapp3.events.EVENT_MOVE_TAXI.class),
            new SubscriberMethodInfo("handleGetCapVehicleSpecificationsSuccess", com.ralvirex.premiumapp3.events.EVENT_CAP_VEHICLE_SPECIFICATIONS_SUCCESS.class),
            new SubscriberMethodInfo("handleGetCapVehicleSpecificationsError", com.ralvirex.premiumapp3.events.EVENT_CAP_VEHICLE_SPECIFICATIONS_ERROR.class),
            new SubscriberMethodInfo("handleGetLoyaltyTransactionsSuccess", com.ralvirex.premiumapp3.events.EVENT_GET_LOYALTY_CARD_TRANSACTIONS_SUCCESS.class),
            new SubscriberMethodInfo("handleGetLoyaltyTransactionsError", com.ralvirex.premiumapp3.events.EVENT_GET_LOYALTY_CARD_TRANSACTIONS_ERROR.class),
        }));

        // TermsUpdateDialogViewModel uses named handlers for the same profile save response and
        // error types the profile edit view models handle with handle overloads.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.dialogs.TermsUpdateDialogViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleSaveProfileResponse", com.ralvirex.premiumapp3.events.EVENT_SAVE_PROFILE_RESPONSE.class),
            new SubscriberMethodInfo("handleSaveProfileResponseError", com.ralvirex.premiumapp3.events.EVENT_SAVE_PROFILE_ERROR.class),
        }));

        // SearchBestOfferPapp is listed here and for BookingController, PlaceBookingController and
        // PromotionController. One posted instance therefore runs up to four handlers in turn on
        // the posting thread.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.services.LoyaltyController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleSearchBestOfferPapp", com.ralvirex.premiumapp3.feed.SearchBestOfferPapp.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_LOG_OUT.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_INITIALISE.class),
            new SubscriberMethodInfo("handleCheckLoyaltyTransactionCache", com.ralvirex.premiumapp3.feed.cache.CheckLoyaltyTransactionCache.class),
            new SubscriberMethodInfo("handleGetLoyaltyCardTransactions", com.ralvirex.premiumapp3.feed.GetLoyaltyCardTransactionsFromDate.class),
        }));

        // PromotionViewModel subscribes only to EVENT_SEARCH_PROMO_RESPONSE.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.PromotionViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleSearchBestOfferResponse", com.ralvirex.premiumapp3.events.EVENT_SEARCH_PROMO_RESPONSE.class),
        }));

        // PayPalController lists nine types from the feed.paypal package plus the lifecycle pair,
        // eleven handle overloads in all. The bus distinguishes them only by parameter class.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.services.wallets.PayPalController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.paypal.GetPayPalOAuthToken.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.paypal.SavePayPalCreditCard.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.paypal.SavePayPayCreditCardUsingToken.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.paypal.CheckPayPalCreditCard.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.paypal.ConfirmPayPalCreditCard.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.paypal.SavePayPalAccount.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.paypal.CheckPayPalAccount.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.paypal.ConfirmPayPalAccount.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.paypal.SavePayPalAccountUsingToken.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_LOG_OUT.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_INITIALISE.class),
        }));

        // CustomPayController has a single handle overload for SaveCreditCard.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.services.wallets.CustomPayController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.SaveCreditCard.class),
        }));

        // ConfirmPickupViewModel uses the same three handler names and types as
        // LocationPickerFragment.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.ConfirmPickupViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleRequestAddress", com.ralvirex.premiumapp3.events.EVENT_REQUEST_ADDRESS.class),
            new SubscriberMethodInfo("handleAddressFound", com.ralvirex.premiumapp3.events.EVENT_ADDRESS_FOUND.class),
            new SubscriberMethodInfo("handleMapMoving", com.ralvirex.premiumapp3.events.EVENT_MAP_MOVE.class),
        }));

        // EVENT_VALIDATE_TELEPHONE and EVENT_COUNTRY_CODES_READY are also listed for
        // ChangeTelephoneViewModel. EVENT_COUNTRY_CODES_READY also reaches AddCardViewModel.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.registration.TelephoneViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_VALIDATE_TELEPHONE.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_COUNTRY_CODES_READY.class),
        }));

        // FavouriteLocationPickerFragment receives only EVENT_SAVE_FAVOURITE_RESPONSE.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.ui.fragments.FavouriteLocationPickerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleSaveFavouriteResponse", com.ralvirex.premiumapp3.events.EVENT_SAVE_FAVOURITE_RESPONSE.class),
        }));

        // The bus matches these two entries by parameter type:
        // EVENT_GET_FAVOURITE_ADDRESSES_RESPONSE and EVENT_DELETE_FAVOURITE_RESPONSE. The method
        // name strings are used only to find the declared methods.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.FavouritesListViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleGetFavouritesRequest", com.ralvirex.premiumapp3.events.EVENT_GET_FAVOURITE_ADDRESSES_RESPONSE.class),
            new SubscriberMethodInfo("handleDeleteFavouriteRequest", com.ralvirex.premiumapp3.events.EVENT_DELETE_FAVOURITE_RESPONSE.class),
        }));

        // AddFavouriteAddressViewModel handles EVENT_FAVOURITE_ADDRESS. EditFavouriteController is
        // listed for EVENT_FAVOURITE_ADDRESS_CONFIRMED, which is a separate type, so a post of one
        // does not reach the other's handler unless one type extends the other.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.AddFavouriteAddressViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleAddressConfirm", com.ralvirex.premiumapp3.events.EVENT_FAVOURITE_ADDRESS.class),
            new SubscriberMethodInfo("handleSaveFavouriteResponse", com.ralvirex.premiumapp3.events.EVENT_SAVE_FAVOURITE_RESPONSE.class),
            new SubscriberMethodInfo("handleGetAddressByQueryResponse", com.ralvirex.premiumapp3.events.EVENT_GET_ADDRESS_BY_QUERY_RESPONSE.class),
            new SubscriberMethodInfo("handleAutocompleteAddressAvailable", com.ralvirex.premiumapp3.events.EVENT_AUTOCOMPLETE_AVAILABLE.class),
            new SubscriberMethodInfo("handleRecentAddressesForLocationAvailable", com.ralvirex.premiumapp3.events.EVENT_RECENT_ADDRESSES_FOR_LOCATION.class),
            new SubscriberMethodInfo("handleRecentAddressesAvailable", com.ralvirex.premiumapp3.events.EVENT_RECENT_ADDRESSES.class),
        }));

        // EVENT_ADDRESS_CONFIRMED reaches StagesController.handleAddressSet and
        // BookingController.handleAddressConfirmed.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.services.StagesController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleAddressSet", com.ralvirex.premiumapp3.events.EVENT_ADDRESS_CONFIRMED.class),
        }));

        // BookingFragment has nine handlers. EVENT_BOOKING_UPDATE and EVENT_VEHICLE_BITMAP_LOADED
        // are also listed for VehicleDetailViewModel.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.ui.fragments.BookingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", com.ralvirex.premiumapp3.events.EVENT_INSETS.class),
            new SubscriberMethodInfo("handleBookingUpdate", com.ralvirex.premiumapp3.events.EVENT_BOOKING_UPDATE.class),
            new SubscriberMethodInfo("handleScreenPosition", com.ralvirex.premiumapp3.events.EVENT_SCREEN_POSITION.class),
            new SubscriberMethodInfo("handleMapMoving", com.ralvirex.premiumapp3.events.EVENT_MAP_MOVE.class),
            new SubscriberMethodInfo("handleBitmapLoaded", com.ralvirex.premiumapp3.events.EVENT_VEHICLE_BITMAP_LOADED.class),
            new SubscriberMethodInfo("handlePaymentMethodsUpdated", com.ralvirex.premiumapp3.events.EVENT_PAYMENT_METHODS_UPDATED.class),
            new SubscriberMethodInfo("handleGetLoyaltyCardTransactions", com.ralvirex.premiumapp3.events.EVENT_GET_LOYALTY_CARD_TRANSACTIONS_SUCCESS.class),
            new SubscriberMethodInfo("handleGetCapVehicleSpecificationsSuccess", com.ralvirex.premiumapp3.events.EVENT_CAP_VEHICLE_SPECIFICATIONS_SUCCESS.class),
            new SubscriberMethodInfo("handleGetCapVehicleSpecificationsError", com.ralvirex.premiumapp3.events.EVENT_CAP_VEHICLE_SPECIFICATIONS_ERROR.class),
        }));

        // EVENT_ADDRESS_SET reaches UpdateAddressViewModel, CurrentLocationFragment and
        // AddAddressViewModel.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.UpdateAddressViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleGetAddressByQueryResponse", com.ralvirex.premiumapp3.events.EVENT_GET_ADDRESS_BY_QUERY_RESPONSE.class),
            new SubscriberMethodInfo("handleAutocompleteAddressAvailable", com.ralvirex.premiumapp3.events.EVENT_AUTOCOMPLETE_AVAILABLE.class),
            new SubscriberMethodInfo("handleRecentAddressesForLocationAvailable", com.ralvirex.premiumapp3.events.EVENT_RECENT_ADDRESSES_FOR_LOCATION.class),
            new SubscriberMethodInfo("handleRecentAddressesAvailable", com.ralvirex.premiumapp3.events.EVENT_RECENT_ADDRESSES.class),
            new SubscriberMethodInfo("handleAddressSet", com.ralvirex.premiumapp3.events.EVENT_ADDRESS_SET.class),
        }));

        // EVENT_VALIDATE_EMAIL_ADDRESS is also listed for ChangeEmailViewModel.
        // EVENT_GET_PASSWORD_VALIDATION is also listed for ChangePasswordViewModel.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.registration.SignUpCredentialsViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_VALIDATE_EMAIL_ADDRESS.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_GET_PASSWORD_VALIDATION.class),
        }));

        // ValidationCodeFragment keeps the email and plain validation-code results apart with four
        // distinct method names, and adds the inset handler.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.ui.fragments.registration.ValidationCodeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", com.ralvirex.premiumapp3.events.EVENT_INSETS.class),
            new SubscriberMethodInfo("handleConfirmValidationCodeForEmailResponse", com.ralvirex.premiumapp3.events.EVENT_CONFIRM_VALIDATION_CODE_FOR_EMAIL_RESPONSE.class),
            new SubscriberMethodInfo("handleConfirmValidationCodeForEmailError", com.ralvirex.premiumapp3.events.EVENT_CONFIRM_VALIDATION_CODE_FOR_EMAIL_ERROR.class),
            new SubscriberMethodInfo("handleConfirmValidationCodeResponse", com.ralvirex.premiumapp3.events.EVENT_CONFIRM_VALIDATION_CODE_RESPONSE.class),
            new SubscriberMethodInfo("handleConfirmValidationCodeError", com.ralvirex.premiumapp3.events.EVENT_CONFIRM_VALIDATION_CODE_ERROR.class),
        }));

        // ProfileController has sixteen entries: eleven named handlers and five handle overloads,
        // for AccountVerification, ValidateTelephone, DeleteProfile, EVENT_LOG_OUT and
        // EVENT_INITIALISE. Renaming any listed method needs the matching string here changed as
        // well.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.services.ProfileController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleChangePassword", com.ralvirex.premiumapp3.feed.ChangePassword.class),
            new SubscriberMethodInfo("handleConfirmValidationCode", com.ralvirex.premiumapp3.feed.ConfirmValidationCode.class),
            new SubscriberMethodInfo("handleConfirmValidationCodeForEmailCode", com.ralvirex.premiumapp3.feed.ConfirmValidationCodeForEmail.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.AccountVerification.class),
            new SubscriberMethodInfo("handleLogin", com.ralvirex.premiumapp3.feed.Login.class),
            new SubscriberMethodInfo("handleGetMyProfile", com.ralvirex.premiumapp3.feed.GetMyProfile.class),
            new SubscriberMethodInfo("handleRegister", com.ralvirex.premiumapp3.feed.Register.class),
            new SubscriberMethodInfo("handleSaveProfile", com.ralvirex.premiumapp3.feed.SaveProfile.class),
            new SubscriberMethodInfo("handleSendPasswordEmail", com.ralvirex.premiumapp3.feed.SendPasswordEmail.class),
            new SubscriberMethodInfo("handleUploadPassengerImage", com.ralvirex.premiumapp3.feed.UploadPassengerImage.class),
            new SubscriberMethodInfo("handleValidateEmailAddress", com.ralvirex.premiumapp3.feed.ValidateEmailAddress.class),
            new SubscriberMethodInfo("handleGetPasswordValidationRules", com.ralvirex.premiumapp3.feed.GetPasswordValidationRegex.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.ValidateTelephone.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.DeleteProfile.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_LOG_OUT.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_INITIALISE.class),
        }));

        // RateBookingViewModel handles EVENT_BOOKING_RATING_RESPONSE through handle.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.RateBookingViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_BOOKING_RATING_RESPONSE.class),
        }));

        // SignUpContractViewModel subscribes only to EVENT_REGISTER_RESPONSE.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.registration.SignUpContractViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleRegisterResponse", com.ralvirex.premiumapp3.events.EVENT_REGISTER_RESPONSE.class),
        }));

        // BookingController has seventeen entries. It is listed both for the
        // GetPassengerCreditCard feed type and for its success and error events, and the two
        // events go to handleEvent overloads. It also takes three lifecycle events,
        // EVENT_CLEAR_BOOKING among them, and shares route and offer types with other controllers.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.services.BookingController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleGetPassengerCreditCard", com.ralvirex.premiumapp3.feed.GetPassengerCreditCard.class),
            new SubscriberMethodInfo("handleEvent", com.ralvirex.premiumapp3.events.EVENT_GET_PASSENGER_CREDIT_CARD_SUCCESS.class),
            new SubscriberMethodInfo("handleEvent", com.ralvirex.premiumapp3.events.EVENT_GET_PASSENGER_CREDIT_CARD_ERROR.class),
            new SubscriberMethodInfo("handleGetBookingIsLocal", com.ralvirex.premiumapp3.feed.GetBookingIsLocal.class),
            new SubscriberMethodInfo("handleCheckCacheSearchBestOfferPapp", com.ralvirex.premiumapp3.feed.cache.CheckSearchBestOfferPappCache.class),
            new SubscriberMethodInfo("handleSearchBestOfferPapp", com.ralvirex.premiumapp3.feed.SearchBestOfferPapp.class),
            new SubscriberMethodInfo("handlePaymentMethodsUpdated", com.ralvirex.premiumapp3.events.EVENT_PAYMENT_METHODS_UPDATED.class),
            new SubscriberMethodInfo("handleCheckRouteCache", com.ralvirex.premiumapp3.feed.cache.CheckRouteCache.class),
            new SubscriberMethodInfo("handleGetGoogleRoute", com.ralvirex.premiumapp3.feed.GetGoogleRoute.class),
            new SubscriberMethodInfo("handleGetTravelPrograms", com.ralvirex.premiumapp3.feed.GetTravelPrograms.class),
            new SubscriberMethodInfo("handleValidateTravelProgramQA", com.ralvirex.premiumapp3.feed.ValidateTravelProgramQA.class),
            new SubscriberMethodInfo("handleGetAirlines", com.ralvirex.premiumapp3.feed.GetAirlines.class),
            new SubscriberMethodInfo("handleGetFlightsByAirportAndAirline", com.ralvirex.premiumapp3.feed.GetFlightsByAirportAndAirline.class),
            new SubscriberMethodInfo("handleAddressConfirmed", com.ralvirex.premiumapp3.events.EVENT_ADDRESS_CONFIRMED.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_LOG_OUT.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_INITIALISE.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_CLEAR_BOOKING.class),
        }));

        // EVENT_PAYMENT_METHODS_UPDATED is the most widely shared type here. Other subscribers
        // include AddCardViewModel, AddPayPalAccountViewModel, BookingController, the booking
        // fragments and AddPayPalRegisterCardViewModel.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.SelectPaymentViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleSendSetDefaultPaymentMethodError", com.ralvirex.premiumapp3.events.EVENT_SET_DEFAULT_PAYMENT_RESPONSE_ERROR.class),
            new SubscriberMethodInfo("handlePaymentMethodsUpdated", com.ralvirex.premiumapp3.events.EVENT_PAYMENT_METHODS_UPDATED.class),
        }));

        // SelectFlightPickViewModel receives the flight details and airline results under separate
        // names.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.SelectFlightPickViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleGetFlightsByAirportAndAirlineResponse", com.ralvirex.premiumapp3.events.EVENT_FLIGHT_DETAILS_RESPONSE.class),
            new SubscriberMethodInfo("handleGetFlightAirlinesResponse", com.ralvirex.premiumapp3.events.EVENT_FLIGHT_AIRLINES_RESPONSE.class),
        }));

        // BookingListController has fourteen entries: twelve feed types with distinct names plus
        // the lifecycle pair. CheckRouteCache and GetGoogleRoute are shared with VehicleController
        // and BookingController.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.services.BookingListController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleBookingCanceled", com.ralvirex.premiumapp3.feed.AppCancelBooking.class),
            new SubscriberMethodInfo("handleGetAppBookingById", com.ralvirex.premiumapp3.feed.GetAppBookingById.class),
            new SubscriberMethodInfo("handleGetAppBookingListForUser", com.ralvirex.premiumapp3.feed.GetAppBookingListForUser.class),
            new SubscriberMethodInfo("handleGetBookingRoute", com.ralvirex.premiumapp3.feed.GetBookingRoute.class),
            new SubscriberMethodInfo("handleGetRouteSnapToRoad", com.ralvirex.premiumapp3.feed.GetRouteSnapToRoad.class),
            new SubscriberMethodInfo("handleGetCarDetails", com.ralvirex.premiumapp3.feed.GetCarDetails.class),
            new SubscriberMethodInfo("handleGetCarLocation", com.ralvirex.premiumapp3.feed.GetCarLocation.class),
            new SubscriberMethodInfo("handleCheckRouteCache", com.ralvirex.premiumapp3.feed.cache.CheckRouteCache.class),
            new SubscriberMethodInfo("handleGetGoogleRoute", com.ralvirex.premiumapp3.feed.GetGoogleRoute.class),
            new SubscriberMethodInfo("handleGetPointSnapToRoad", com.ralvirex.premiumapp3.feed.GetPointSnapToRoad.class),
            new SubscriberMethodInfo("handleRateJourney", com.ralvirex.premiumapp3.feed.RateJourney.class),
            new SubscriberMethodInfo("handleReleaseBooking", com.ralvirex.premiumapp3.feed.ReleaseBooking.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_LOG_OUT.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_INITIALISE.class),
        }));

        // AddPayPalRegisterCardViewModel subscribes only to EVENT_PAYMENT_METHODS_UPDATED, under
        // its own method name.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.AddPayPalRegisterCardViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventPaymentMethodsUpdated", com.ralvirex.premiumapp3.events.EVENT_PAYMENT_METHODS_UPDATED.class),
        }));

        // handleBookingListResponse is overloaded for EVENT_BOOKING_LIST_FOR_USER_RESPONSE and
        // EVENT_BOOKING_LIST_FOR_USER_ERROR, and the bus picks the overload by the posted class.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.BookingListViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleUserEventMessage", com.ralvirex.premiumapp3.events.EVENT_UI_USER_EVENT_MESSAGE.class),
            new SubscriberMethodInfo("handleBookingListResponse", com.ralvirex.premiumapp3.events.EVENT_BOOKING_LIST_FOR_USER_RESPONSE.class),
            new SubscriberMethodInfo("handleBookingListResponse", com.ralvirex.premiumapp3.events.EVENT_BOOKING_LIST_FOR_USER_ERROR.class),
            new SubscriberMethodInfo("handleBookingListUpdated", com.ralvirex.premiumapp3.events.EVENT_UI_BOOKING_LIST_UPDATED.class),
            new SubscriberMethodInfo("handleBookingCancellation", com.ralvirex.premiumapp3.events.EVENT_BOOKING_CANCELLATION_RESPONSE.class),
        }));

        // VehicleDetailViewModel shares the booking update, vehicle bitmap and vehicle
        // specification events with BookingFragment and the booking detail screens.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.VehicleDetailViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleBookingUpdate", com.ralvirex.premiumapp3.events.EVENT_BOOKING_UPDATE.class),
            new SubscriberMethodInfo("handleBitmapLoaded", com.ralvirex.premiumapp3.events.EVENT_VEHICLE_BITMAP_LOADED.class),
            new SubscriberMethodInfo("handleGetCapVehicleSpecifications", com.ralvirex.premiumapp3.events.EVENT_CAP_VEHICLE_SPECIFICATIONS_SUCCESS.class),
            new SubscriberMethodInfo("handleGetCapVehicleSpecificationsError", com.ralvirex.premiumapp3.events.EVENT_CAP_VEHICLE_SPECIFICATIONS_ERROR.class),
        }));

        // EventController lists EVENT_LOG_OUT but not EVENT_INITIALISE, so an initialise post does
        // not reach it.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.services.EventController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.feed.GetAppEventsForUser.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_LOG_OUT.class),
        }));

        // ImageController subscribes only to the EVENT_LOG_OUT and EVENT_INITIALISE pair.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.services.ImageController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_LOG_OUT.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_INITIALISE.class),
        }));

        // MainActivity has twelve entries. handleBooking is overloaded for the booking status
        // response and error. EVENT_SAVE_CREDIT_CARD_ADDED also reaches AddCardViewModel.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.ui.activities.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SHOW_ADD_MY_POS_CARD.class),
            new SubscriberMethodInfo("handleSaveMyPosCreditCardAdded", com.ralvirex.premiumapp3.events.EVENT_SAVE_CREDIT_CARD_ADDED.class),
            new SubscriberMethodInfo("handleUIStateResponse", com.ralvirex.premiumapp3.events.EVENT_UI_STATE_RESPONSE.class),
            new SubscriberMethodInfo("handleMapReady", com.ralvirex.premiumapp3.events.EVENT_MAP_READY.class),
            new SubscriberMethodInfo("handleCurrentLocationReady", com.ralvirex.premiumapp3.events.EVENT_CURRENT_LOCATION_READY.class),
            new SubscriberMethodInfo("handleShowNavigationFab", com.ralvirex.premiumapp3.events.EVENT_SHOW_NAVIGATION_FAB.class),
            new SubscriberMethodInfo("checkConnectivity", com.ralvirex.premiumapp3.events.EVENT_CONNECTIVITY_CHECK.class),
            new SubscriberMethodInfo("handleBooking", com.ralvirex.premiumapp3.events.EVENT_CHECK_BOOKING_STATUS_RESPONSE.class),
            new SubscriberMethodInfo("handleBooking", com.ralvirex.premiumapp3.events.EVENT_CHECK_BOOKING_STATUS_ERROR.class),
            new SubscriberMethodInfo("handleShowToast", com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST.class),
            new SubscriberMethodInfo("handleHideToast", com.ralvirex.premiumapp3.events.EVENT_UI_HIDE_TOAST.class),
            new SubscriberMethodInfo("handleActionBarTitleChange", com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE.class),
        }));

        // SelectPickupDateFragment only adjusts to EVENT_INSETS.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.ui.fragments.SelectPickupDateFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", com.ralvirex.premiumapp3.events.EVENT_INSETS.class),
        }));

        // Because every entry above passes true, registering a subclass of BaseViewModel also
        // collects these two handle overloads. The bus skips a superclass method when the subclass
        // already listed the same name and parameter type, so an override of handle(EVENT_INSETS)
        // in a subclass runs once, not twice.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.BaseViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_INSETS.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_PREFERENCES_DOWNLOADED.class),
        }));

        // LandingPageViewModel receives the account verification and login responses through
        // handle overloads.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.registration.LandingPageViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_ACCOUNT_VERIFICATION_RESPONSE.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_LOGIN_RESPONSE.class),
        }));

        // ChangeFirstNameViewModel has the same two handle overloads as ChangeLastNameViewModel.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.userprofile.ChangeFirstNameViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SAVE_PROFILE_ERROR.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SAVE_PROFILE_RESPONSE.class),
        }));

        // LoadingViewModel takes three progress event types. LoadingController is listed for
        // EVENT_PROGRESS_VIEW, a different type.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.LoadingViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW_SHOW.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW_DISMISS.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_PROGRESS_TEXT.class),
        }));

        // EditFavouriteController subscribes only to EVENT_FAVOURITE_ADDRESS_CONFIRMED.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.services.EditFavouriteController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleAddressConfirm", com.ralvirex.premiumapp3.events.EVENT_FAVOURITE_ADDRESS_CONFIRMED.class),
        }));

        // ChangeEmailViewModel adds EVENT_VALIDATE_EMAIL_ADDRESS to the profile save pair.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.userprofile.ChangeEmailViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SAVE_PROFILE_RESPONSE.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SAVE_PROFILE_ERROR.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_VALIDATE_EMAIL_ADDRESS.class),
        }));

        // ChangeTelephoneViewModel adds the telephone validation and country code events to the
        // profile save pair. All four go to handle overloads.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.userprofile.ChangeTelephoneViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_VALIDATE_TELEPHONE.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_COUNTRY_CODES_READY.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SAVE_PROFILE_RESPONSE.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SAVE_PROFILE_ERROR.class),
        }));

        // AddMyPosCardViewModel uses named handlers for two payment events that other view models
        // receive through handle.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.registration.AddMyPosCardViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleAddingPaymentComplete", com.ralvirex.premiumapp3.events.EVENT_ADDING_PAYMENT_COMPLETE.class),
            new SubscriberMethodInfo("handleSendSetDefaultPaymentMethodError", com.ralvirex.premiumapp3.events.EVENT_SET_DEFAULT_PAYMENT_RESPONSE_ERROR.class),
        }));

        // EVENT_UI_UPDATE_MAP_PADDING goes here and to MapViewModel.handleEvent.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.ui.fragments.MeetingPointMapViewChildFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleMapPaddingUpdate", com.ralvirex.premiumapp3.events.EVENT_UI_UPDATE_MAP_PADDING.class),
        }));

        // PlaceBookingController has twelve entries. checkBookingStatus is overloaded for the
        // status response and error, and the PayPal token success and error events are shared with
        // two view models.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.services.PlaceBookingController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_LOG_OUT.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_INITIALISE.class),
            new SubscriberMethodInfo("handlePaypalTokenSuccess", com.ralvirex.premiumapp3.events.EVENT_GET_PAYPAL_TOKEN_SUCCESS.class),
            new SubscriberMethodInfo("handlePaypalTokenERROR", com.ralvirex.premiumapp3.events.EVENT_GET_PAYPAL_TOKEN_ERROR.class),
            new SubscriberMethodInfo("handleTakePayPalCreditCardPayment", com.ralvirex.premiumapp3.feed.paypal.TakePayPalPayment.class),
            new SubscriberMethodInfo("handleCheckTransactionStatus", com.ralvirex.premiumapp3.feed.CheckTransactionStatus.class),
            new SubscriberMethodInfo("handleSearchBestOfferPapp", com.ralvirex.premiumapp3.feed.SearchBestOfferPapp.class),
            new SubscriberMethodInfo("handleAppConfirmOffer", com.ralvirex.premiumapp3.feed.AppConfirmOffer.class),
            new SubscriberMethodInfo("handleCheckOrderStatus", com.ralvirex.premiumapp3.feed.paypal.CheckOrderStatus.class),
            new SubscriberMethodInfo("checkBookingStatus", com.ralvirex.premiumapp3.events.EVENT_CHECK_BOOKING_STATUS_RESPONSE.class),
            new SubscriberMethodInfo("checkBookingStatus", com.ralvirex.premiumapp3.events.EVENT_CHECK_BOOKING_STATUS_ERROR.class),
            new SubscriberMethodInfo("handleUserEventMessage", com.ralvirex.premiumapp3.events.EVENT_UI_USER_EVENT_MESSAGE.class),
        }));

        // TravelProgramQuestionsFragment receives the travel program Q&A validation response and
        // error, plus insets.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.ui.fragments.TravelProgramQuestionsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", com.ralvirex.premiumapp3.events.EVENT_INSETS.class),
            new SubscriberMethodInfo("handleValidateTravelProgramQAResponse", com.ralvirex.premiumapp3.events.EVENT_VALIDATE_TRAVEL_PROGRAM_QA_RESPONSE.class),
            new SubscriberMethodInfo("handleValidateTravelProgramQAError", com.ralvirex.premiumapp3.events.EVENT_VALIDATE_TRAVEL_PROGRAM_QA_ERROR.class),
        }));

        // AddFavouriteNameViewModel handles only EVENT_SAVE_FAVOURITE_RESPONSE.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.AddFavouriteNameViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_SAVE_FAVOURITE_RESPONSE.class),
        }));

        // AddAddressViewModel uses the same address lookup handlers as UpdateAddressViewModel.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.AddAddressViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleAddressSet", com.ralvirex.premiumapp3.events.EVENT_ADDRESS_SET.class),
            new SubscriberMethodInfo("handleGetAddressByQueryResponse", com.ralvirex.premiumapp3.events.EVENT_GET_ADDRESS_BY_QUERY_RESPONSE.class),
            new SubscriberMethodInfo("handleAutocompleteAddressAvailable", com.ralvirex.premiumapp3.events.EVENT_AUTOCOMPLETE_AVAILABLE.class),
            new SubscriberMethodInfo("handleRecentAddressesForLocationAvailable", com.ralvirex.premiumapp3.events.EVENT_RECENT_ADDRESSES_FOR_LOCATION.class),
            new SubscriberMethodInfo("handleRecentAddressesAvailable", com.ralvirex.premiumapp3.events.EVENT_RECENT_ADDRESSES.class),
        }));

        // EVENT_MEETING_POINT_MAP_MOVE is a separate type from EVENT_MAP_MOVE, so the screens
        // listed for EVENT_MAP_MOVE do not receive it through those entries.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.MeetingPointViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleMapMoving", com.ralvirex.premiumapp3.events.EVENT_MEETING_POINT_MAP_MOVE.class),
            new SubscriberMethodInfo("handleMapMarkerClick", com.ralvirex.premiumapp3.events.EVENT_MAP_MEETING_POINT_CLICKED.class),
        }));

        // PromotionController is one of the four subscribers to SearchBestOfferPapp.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.services.PromotionController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleSearchBestOfferPapp", com.ralvirex.premiumapp3.feed.SearchBestOfferPapp.class),
        }));

        // RateBookingDialogFragment shares EVENT_DRIVER_BITMAP_LOADED with BookingDetailsFragment.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.ui.dialogs.RateBookingDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBitmapLoaded", com.ralvirex.premiumapp3.events.EVENT_DRIVER_BITMAP_LOADED.class),
        }));

        // AreYouSureViewModel handles the loyalty transaction results and
        // EVENT_DELETE_ACCOUNT_RESPONSE through handle overloads.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.userprofile.deleteaccount.AreYouSureViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_GET_LOYALTY_CARD_TRANSACTIONS_ERROR.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_GET_LOYALTY_CARD_TRANSACTIONS_SUCCESS.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_DELETE_ACCOUNT_RESPONSE.class),
        }));

        // UserProfileViewModel handles the profile image and upload events through four handle
        // overloads.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.viewmodels.userprofile.UserProfileViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_PROFILE_IMAGE.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_PROFILE_BITMAP_LOADED.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_UPLOAD_PASSENGER_IMAGE_RESPONSE.class),
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_UPLOAD_PASSENGER_IMAGE_ERROR.class),
        }));

        // LoadingController handles EVENT_PROGRESS_VIEW, distinct from the show, dismiss and text
        // types that LoadingViewModel receives.
        putIndex(new SimpleSubscriberInfo(com.ralvirex.premiumapp3.services.LoadingController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handle", com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW.class),
        }));

    }

    /**
     * Keys by info.getSubscriberClass(). A second call for the same class would replace the first
     * entry without warning, so all handlers of one class must go in a single
     * SimpleSubscriberInfo.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches hand back the map result, so an unknown class yields null, for example a
        // subscriber class that has no putIndex call.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
