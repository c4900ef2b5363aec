package com.ralvirex.premiumapp3.viewmodels.registration

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_ADDING_PAYMENT_COMPLETE
import com.ralvirex.premiumapp3.events.EVENT_COUNTRY_CODES_READY
import com.ralvirex.premiumapp3.events.EVENT_GET_PAYPAL_TOKEN_ERROR
import com.ralvirex.premiumapp3.events.EVENT_GET_PAYPAL_TOKEN_SUCCESS
import com.ralvirex.premiumapp3.events.EVENT_PAYMENT_METHODS_UPDATED
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW
import com.ralvirex.premiumapp3.events.EVENT_SAVE_CREDIT_CARD_3DS
import com.ralvirex.premiumapp3.events.EVENT_SAVE_CREDIT_CARD_ADDED
import com.ralvirex.premiumapp3.events.EVENT_SAVE_CREDIT_CARD_ERROR
import com.ralvirex.premiumapp3.events.EVENT_SAVE_PAYPAL_CARD_APPROVAL_REQUIRED
import com.ralvirex.premiumapp3.events.EVENT_SAVE_PAYPAL_CREDIT_CARD_ERROR
import com.ralvirex.premiumapp3.events.EVENT_SAVE_TALRONO_CREDIT_CARD_ERROR
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SET_DEFAULT_PAYMENT_RESPONSE_ERROR
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_UI_HIDE_TOAST
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.events.EVENT_UPDATE_PASSENGER_CREDIT_CARD_SUCCESS
import com.ralvirex.premiumapp3.feeddata.GetPaymentMethodsContent
import com.ralvirex.premiumapp3.feeddata.PaymentMethod
import com.ralvirex.premiumapp3.services.CountrySelectionController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.services.data.CountryEntry
import com.ralvirex.premiumapp3.services.data.CreditCardProvider
import com.ralvirex.premiumapp3.services.data.CustomCreditCardData
import com.ralvirex.premiumapp3.services.data.PayPalCreditCardData
import com.ralvirex.premiumapp3.services.wallets.CustomPayController
import com.ralvirex.premiumapp3.services.wallets.PayPalController
import com.ralvirex.premiumapp3.services.wallets.WalletController
import com.ralvirex.premiumapp3.ui.controls.CustomPayWebView
import com.ralvirex.premiumapp3.ui.controls.PayPalWebView
import com.ralvirex.premiumapp3.ui.fragments.CountryPickerFragment
import com.ralvirex.premiumapp3.ui.fragments.registration.AddCardFragment
import com.ralvirex.premiumapp3.ui.fragments.registration.ProfileImageFragment
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel
import com.ralvirex.premiumapp3.viewmodels.post
import java.util.Calendar
import org.greenrobot.eventbus.Subscribe

// The card form: checks the fields, then saves the card with the site's card provider (PayPal or the custom 3-D Secure one)
class AddCardViewModel : BaseViewModel(), PayPalWebView.Listener, CustomPayWebView.Listener {

    // In the order of the form
    enum class CardDetail {
        CardNumber, ExpiryDate, StartDate, Issue, Cvv, CardName, FirstName, LastName,
        FirstAddress, SecondAddress, City, Postcode, State, Country
    }

    enum class State { Focus, Error, Normal }

    data class PayPalModel(val loadUrl: String, val returnUrl: String, val cancelUrl: String)
    data class CustomPayModel(val loadUrl: String, val body: String)
    data class CardStyle(val hint: CharSequence?, val drawable: Drawable?)
    class PostCodeSetup(val hint: CharSequence?, val inputType: Int, val filters: Array<InputFilter>)

    val shouldHideToastLiveData = MutableLiveData<Boolean>()
    val visibleCardDataLiveData = MutableLiveData<Map<CardDetail, Boolean>>()
    val travelAccountsShowLiveData = MutableLiveData<Boolean>()
    val postCodeSetupLiveData = MutableLiveData<PostCodeSetup>()
    val cardDetailStateLiveData: Map<CardDetail, MutableLiveData<State?>> = CardDetail.values().associateWith { MutableLiveData<State?>() }
    val payPalWebViewVisibleLiveData = MutableLiveData<Boolean>()
    val customWebViewVisibleLiveData = MutableLiveData<Boolean>()
    val coverViewVisibleLiveData = MutableLiveData<Boolean>()
    val loadPayPalPageLiveData = MutableLiveData<PayPalModel>()
    val loadCustomPayPageLiveData = MutableLiveData<CustomPayModel>()
    val statesLiveData = MutableLiveData<List<String>>()
    val onCountriesLoadedLiveData = MutableLiveData<Boolean>()
    val cardTypeLiveData = MutableLiveData<CardStyle>()
    val cardConfirmEnabledLiveData = MutableLiveData<Boolean>()
    val cardTitleLiveData = MutableLiveData<String>()
    val isRegisteringLiveData = MutableLiveData<Boolean>()
    val cardDataLiveData = MutableLiveData<Map<CardDetail, String>>()
    val travelAccountsLiveData = MutableLiveData<Pair<Boolean, List<GetPaymentMethodsContent>>>()
    val countryEntryLiveData = MutableLiveData<CountryEntry>()

    val isRegistering: Boolean get() = parameters.getBoolean(PARAM_IS_REGISTERING, false)

    private val cardData = mutableMapOf<CardDetail, String>()
    private var countryId = ""
    private var pendingPayPalCard: PayPalCreditCardData? = null
    private var savingCardId: Long? = null

    private val isPayPal: Boolean get() = SettingsController.creditCardProvider == CreditCardProvider.PayPal
    private val isUnitedStates: Boolean get() = SettingsController.getCountryCodeById(countryId) == US

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EVENT_SET_ACTION_BAR_TITLE(navigationMode =
            if (isRegistering) EVENT_SET_ACTION_BAR_TITLE.NavigationMode.NONE else EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)

        CountrySelectionController.selectedCountryID?.also {
            countryId = it
            CountrySelectionController.clear()
        }
        if (countryId.isEmpty()) countryId = CountrySelectionController.defaultCountryID

        post(isRegisteringLiveData, isRegistering)
        post(shouldHideToastLiveData, false)
        post(cardTitleLiveData, ApplicationInstance.context.getString(R.string.store_new_card))
        post(statesLiveData, US_STATES.split(" "))
        post(cardDataLiveData, cardData.toMap())
        postCountry()
        postTravelAccounts()
        updateCardType()
        updateConfirmEnabled()
    }

    fun onBackKeyPressed(isVisible: Boolean, payPalVisible: Boolean, customPayVisible: Boolean, activity: FragmentActivity) {
        if (!isVisible) return
        post(hideKeyboardLiveData)
        when {
            payPalVisible || customPayVisible -> hideWebViews()
            isRegistering -> activity.moveTaskToBack(true)
            else -> PresentationController.popBackStack()
        }
    }

    fun onCardDetailClicked(detail: CardDetail?) {
        when (detail) {
            null -> return
            CardDetail.Country -> CountryPickerFragment.show(false)
            else -> post(cardDetailStateLiveData.getValue(detail), State.Focus)
        }
    }

    fun onCardDetailFocus(detail: CardDetail?, hasFocus: Boolean) {
        if (detail != null && (hasFocus || cardDetailStateLiveData.getValue(detail).value != State.Error)) {
            post(cardDetailStateLiveData.getValue(detail), if (hasFocus) State.Focus else State.Normal)
        }
    }

    fun onAddCardTravelAccountsClicked(checked: Boolean) {
        post(travelAccountsShowLiveData, checked)
    }

    fun onCardSkipClicked() {
        if (isRegistering) ProfileImageFragment.show()
    }

    fun onCardNumberTextChanged(text: String, isFocused: Boolean) {
        onCardDetailTextChanged(CardDetail.CardNumber, text, isFocused)
        updateCardType()
    }

    fun onCardDetailTextChanged(detail: CardDetail, text: String, isFocused: Boolean) {
        EVENT_UI_HIDE_TOAST(true)
        cardData[detail] = text
        post(cardDetailStateLiveData.getValue(detail), if (isFocused) State.Focus else State.Normal)
        updateConfirmEnabled()
    }

    fun getCvvLength(): Int? = if (isAmex()) 4 else 3

    fun getActiveColour(): Int = SettingsController.secondaryColour

    fun onConfirmCreditCardClicked(travelAccountEnabled: Boolean, travelAccount: GetPaymentMethodsContent?, webViewHeight: Int,
                                   webViewWidth: Int, activity: FragmentActivity) {
        post(hideKeyboardLiveData)
        EVENT_UI_HIDE_TOAST(true)
        val invalid = visibleDetails().filter { !isValid(it) }
        if (invalid.isNotEmpty()) {
            invalid.forEach { post(cardDetailStateLiveData.getValue(it), State.Error) }
            EVENT_UI_SHOW_TOAST(errorTitle(invalid.first()), R.string.error_check_and_try_again)
            return
        }

        val (month, year) = expiry()
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
        if (isPayPal) {
            val card = PayPalCreditCardData(value(CardDetail.CardName), digits(CardDetail.CardNumber), "20$year-$month",
                value(CardDetail.Cvv), value(CardDetail.FirstAddress), value(CardDetail.SecondAddress),
                if (isUnitedStates) value(CardDetail.State) else null, value(CardDetail.City), value(CardDetail.Postcode),
                SettingsController.getCountryCodeById(countryId) ?: "")
            if (PayPalController.hasAuthorizationToken()) {
                PayPalController.saveCreditCard(card)
            } else {
                pendingPayPalCard = card
                PayPalController.sendGetAuthorizationToken(card)
            }
        } else {
            CustomPayController.saveCreditCard(CustomCreditCardData(
                creditCardNumber = digits(CardDetail.CardNumber),
                cvcCode = value(CardDetail.Cvv),
                expirationMonth = month,
                expirationYear = year,
                firstName = value(CardDetail.FirstName),
                lastName = value(CardDetail.LastName),
                address1 = value(CardDetail.FirstAddress),
                address2 = value(CardDetail.SecondAddress),
                countryCode = SettingsController.getCountryCodeById(countryId),
                state = if (isUnitedStates) value(CardDetail.State) else null,
                city = value(CardDetail.City),
                postcode = value(CardDetail.Postcode)
            ))
        }
    }

    override fun onPayPalApproved() {
        hideWebViews()
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
        PayPalController.confirmCreditCard()
    }

    override fun onPayPalCancelled() {
        hideWebViews()
    }

    override fun onCustomPayFinished() {
        hideWebViews()
        savingCardId?.let {
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
            WalletController.checkCreditCardAdded(it)
        }
    }

    @Subscribe
    fun handle(event: EVENT_GET_PAYPAL_TOKEN_SUCCESS) {
        pendingPayPalCard?.let { PayPalController.saveCreditCard(it) }
        pendingPayPalCard = null
    }

    @Subscribe
    fun handle(event: EVENT_GET_PAYPAL_TOKEN_ERROR) = onSaveFailed()

    @Subscribe
    fun handle(event: EVENT_SAVE_PAYPAL_CREDIT_CARD_ERROR) = onSaveFailed()

    @Subscribe
    fun handle(event: EVENT_SAVE_PAYPAL_CARD_APPROVAL_REQUIRED) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        post(coverViewVisibleLiveData, true)
        post(payPalWebViewVisibleLiveData, true)
        post(loadPayPalPageLiveData, PayPalModel(event.approveLink.url, SettingsController.payPalReturnUrl, SettingsController.payPalCancelUrl))
    }

    @Subscribe
    fun handle(event: EVENT_SAVE_CREDIT_CARD_3DS) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        savingCardId = event.cardId
        post(coverViewVisibleLiveData, true)
        post(customWebViewVisibleLiveData, true)
        post(loadCustomPayPageLiveData, CustomPayModel(event.url, event.body))
    }

    @Subscribe
    fun handle(event: EVENT_SAVE_CREDIT_CARD_ERROR) = onSaveFailed()

    @Subscribe
    fun handle(event: EVENT_SAVE_TALRONO_CREDIT_CARD_ERROR) = onSaveFailed()

    @Subscribe
    fun handle(event: EVENT_UPDATE_PASSENGER_CREDIT_CARD_SUCCESS) = onCardSaved()

    @Subscribe
    fun handle(event: EVENT_SAVE_CREDIT_CARD_ADDED) = onCardSaved()

    @Subscribe
    fun handle(event: EVENT_PAYMENT_METHODS_UPDATED) = postTravelAccounts()

    @Subscribe
    fun handle(event: EVENT_ADDING_PAYMENT_COMPLETE) = finish()

    @Subscribe
    fun handle(event: EVENT_SET_DEFAULT_PAYMENT_RESPONSE_ERROR) {
        EVENT_UI_SHOW_TOAST(R.string.error_connection_mobile, R.string.error_check_and_try_again)
        finish()
    }

    @Subscribe
    fun handle(event: EVENT_COUNTRY_CODES_READY) = postCountry()

    private fun onCardSaved() {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        post(shouldHideToastLiveData, true)
        savingCardId = null
        cardData.clear()
        hideWebViews()
    }

    private fun onSaveFailed() {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        pendingPayPalCard = null
        savingCardId = null
        hideWebViews()
        EVENT_UI_SHOW_TOAST(R.string.error_card_not_saved, R.string.error_check_and_try_again)
    }

    private fun finish() {
        if (isRegistering) ProfileImageFragment.show() else PresentationController.popBackStack()
    }

    private fun hideWebViews() {
        post(payPalWebViewVisibleLiveData, false)
        post(customWebViewVisibleLiveData, false)
        post(coverViewVisibleLiveData, false)
    }

    private fun postCountry() {
        post(onCountriesLoadedLiveData, SettingsController.countryCodesReady)
        if (!SettingsController.countryCodesReady) return
        post(countryEntryLiveData, CountrySelectionController.getCountryEntry(countryId))
        post(postCodeSetupLiveData, if (isUnitedStates)
            PostCodeSetup(null, InputType.TYPE_CLASS_NUMBER, arrayOf(InputFilter.LengthFilter(5)))
        else
            PostCodeSetup(null, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS,
                arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(10))))
        post(visibleCardDataLiveData, CardDetail.values().associateWith { it in visibleDetails() })
        updateConfirmEnabled()
    }

    private fun postTravelAccounts() {
        val accounts = WalletController.getPaymentMethods().orEmpty().filter {
            it.paymentMethod.paymentType == PaymentMethod.PaymentType.TRAVEL_ACCOUNT && it.doesTravelAccountRequireCard()
        }
        // Only a card added for a travel-program booking is offered the travel accounts
        post(travelAccountsLiveData, Pair(parameters.getBoolean(PARAM_IS_TRAVEL_PROGRAM, false), accounts))
    }

    // PayPal takes the name on the card, the custom provider the card holder's first and last names
    private fun visibleDetails(): List<CardDetail> = CardDetail.values().filter {
        when (it) {
            CardDetail.StartDate, CardDetail.Issue -> false
            CardDetail.CardName -> isPayPal
            CardDetail.FirstName, CardDetail.LastName -> !isPayPal
            CardDetail.State -> isUnitedStates
            else -> true
        }
    }

    private fun isValid(detail: CardDetail): Boolean = when (detail) {
        CardDetail.CardNumber -> digits(detail).let { it.length in 12..19 && luhn(it) }
        CardDetail.ExpiryDate -> isExpiryValid()
        CardDetail.Cvv -> value(detail).length == getCvvLength()
        CardDetail.State -> value(detail).length == 2
        CardDetail.SecondAddress, CardDetail.Country -> true
        else -> value(detail).isNotBlank()
    }

    private fun errorTitle(detail: CardDetail): Int = when (detail) {
        CardDetail.CardNumber -> R.string.invalid_card_pan
        CardDetail.ExpiryDate -> R.string.invalid_card_exp_date
        CardDetail.Cvv -> R.string.invalid_card_cvc
        CardDetail.CardName -> R.string.invalid_card_emboss_name
        else -> R.string.error_card_details
    }

    private fun updateConfirmEnabled() {
        post(cardConfirmEnabledLiveData, visibleDetails().all { it == CardDetail.SecondAddress || it == CardDetail.Country || value(it).isNotBlank() })
    }

    private fun updateCardType() {
        post(cardTypeLiveData, CardStyle("•".repeat(getCvvLength() ?: 3), null))
    }

    private fun isAmex() = digits(CardDetail.CardNumber).let { it.startsWith("34") || it.startsWith("37") }

    private fun value(detail: CardDetail) = cardData[detail]?.trim() ?: ""

    private fun digits(detail: CardDetail) = value(detail).filter { it.isDigit() }

    // MM/YY typed as MMYY digits
    private fun expiry(): Pair<String, String> = digits(CardDetail.ExpiryDate).let { Pair(it.take(2), it.drop(2).take(2)) }

    private fun isExpiryValid(): Boolean {
        val (month, year) = expiry()
        val m = month.toIntOrNull() ?: return false
        val y = year.toIntOrNull() ?: return false
        if (year.length != 2 || m !in 1..12) return false
        val now = Calendar.getInstance()
        val thisYear = now.get(Calendar.YEAR) % 100
        return y > thisYear || (y == thisYear && m >= now.get(Calendar.MONTH) + 1)
    }

    private fun luhn(number: String): Boolean = number.reversed().mapIndexed { i, c ->
        val d = c - '0'
        if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
    }.sum() % 10 == 0

    companion object {
        const val PARAM_IS_REGISTERING = "isRegistering"
        const val PARAM_IS_CARD_REQUIRED = "isCardRequired"
        const val PARAM_IS_TRAVEL_PROGRAM = "isTravelProgram"
        private const val US = "US"
        private const val US_STATES = "AL AK AZ AR CA CO CT DE DC FL GA HI ID IL IN IA KS KY LA ME MD MA MI MN MS MO MT NE NV NH " +
            "NJ NM NY NC ND OH OK OR PA RI SC SD TN TX UT VT VA WA WV WI WY"

        fun show(tag: String, isRegistering: Boolean, isCardRequired: Boolean, isTravelProgram: Boolean) {
            val args = Bundle()
            args.putBoolean(PARAM_IS_REGISTERING, isRegistering)
            args.putBoolean(PARAM_IS_CARD_REQUIRED, isCardRequired)
            args.putBoolean(PARAM_IS_TRAVEL_PROGRAM, isTravelProgram)
            PresentationController.show(AddCardFragment(), tag, args)
        }
    }
}
