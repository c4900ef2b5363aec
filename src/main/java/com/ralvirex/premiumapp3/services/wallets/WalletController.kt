/*
 * Keeps the last list of payment methods and its timestamp, requests a fresh list through
 * GetPaymentMethods at most once a minute while logged in, and handles the completed request
 * objects that the Bus delivers to the @Subscribe methods. The send methods start requests. The
 * matching handle methods update the cache, chain follow-up requests such as SaveAccount after
 * ValidateAccount, and create EVENT_ objects for the UI. Replacing an expired card is a two-step
 * flow. onExpiredCardSelected records the old card and sets replacingExpiredCard. A later
 * newCardSaved reads that state and then resets it through clear.
 */
package com.ralvirex.premiumapp3.services.wallets

import com.ralvirex.premiumapp3.events.EVENT_ADDING_PAYMENT_COMPLETE
import com.ralvirex.premiumapp3.events.EVENT_CLEAR_BOOKING
import com.ralvirex.premiumapp3.events.EVENT_INITIALISE
import com.ralvirex.premiumapp3.events.EVENT_LOG_OUT
import com.ralvirex.premiumapp3.events.EVENT_PAYMENT_METHODS_UPDATED
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW
import com.ralvirex.premiumapp3.events.EVENT_SAVE_ACCOUNT_ADDED
import com.ralvirex.premiumapp3.events.EVENT_SAVE_ACCOUNT_ERROR
import com.ralvirex.premiumapp3.events.EVENT_SAVE_CREDIT_CARD_ADDED
import com.ralvirex.premiumapp3.events.EVENT_SET_DEFAULT_PAYMENT_RESPONSE_ERROR
import com.ralvirex.premiumapp3.feed.DeletePaymentMethod
import com.ralvirex.premiumapp3.feed.GetPaymentMethods
import com.ralvirex.premiumapp3.feed.SaveAccount
import com.ralvirex.premiumapp3.feed.SetDefaultPaymentMethod
import com.ralvirex.premiumapp3.feed.ValidateAccount
import com.ralvirex.premiumapp3.feeddata.GetPaymentMethodsContent
import com.ralvirex.premiumapp3.feeddata.GetPaymentMethodsResult
import com.ralvirex.premiumapp3.feeddata.PaymentMethod
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.ProfileController
import com.ralvirex.premiumapp3.services.ServiceController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.Tasks.State.FAILED
import com.ralvirex.premiumapp3.utils.Tasks.State.SUCCESS
import com.ralvirex.premiumapp3.utils.Tasks.State.TIMEOUT
import org.greenrobot.eventbus.Subscribe
import java.util.Calendar

object WalletController {

    /**
     * The first value is the last result, or null. The second is when a request was last started
     * or a result last arrived; getPaymentMethods and handle(GetPaymentMethods) both set it.
     */
    private var paymentMethodsReturned:Pair<GetPaymentMethodsResult?, Calendar>? = null

    /** The payment methods last returned, without asking for them again. */
    val paymentMethods: List<GetPaymentMethodsContent>?
        @JvmName("getPaymentMethodsList") get() = paymentMethodsReturned?.first?.content

    /**
     * Set only by onExpiredCardSelected and reset by clear; handleReplaceCard needs it to be
     * non-null.
     */
    private var selectedPaymentMethodsContent: GetPaymentMethodsContent? = null
    var replacingExpiredCard: Boolean = false

    init {
        // Runs on first access to the object, so the handle methods receive nothing before
        // WalletController is first used.
        Bus.registerSubscriber(this)
    }

    @Subscribe
    fun handle(event: EVENT_CLEAR_BOOKING) {
        clear()
    }

    /**
     * Returns true only when logged in and either nothing has been stamped yet or the stamp is
     * older than one minute. Example: stamp 10:00:00, now 10:01:30, threshold 10:00:30, the stamp
     * is before it, so the result is true.
     */
    private fun shouldCallGetPaymentMethods(): Boolean {
        if (ProfileController.isLoggedIn()) {
            val paymentMethodsReturnedTime = paymentMethodsReturned?.second

            if (paymentMethodsReturnedTime == null) {
                return true
            } else {
                val attemptedTimeout: Calendar = Calendar.getInstance()
                attemptedTimeout.add(Calendar.MINUTE,-1)

                val timeoutHasOccurred = paymentMethodsReturnedTime.before(attemptedTimeout)

                if (timeoutHasOccurred)
                    return true

            }
        }

        return false
    }

    fun getPaymentMethods(): ArrayList<GetPaymentMethodsContent>? {
        if (shouldCallGetPaymentMethods()) {
            val existingContent = paymentMethodsReturned?.first

            // Stamping before the request goes out stops repeated calls within the minute from
            // sending duplicates while a response is pending; the old content is kept so callers
            // still get the previous list.
            paymentMethodsReturned = Pair(existingContent, Calendar.getInstance())

            sendGetPaymentMethods()
        }

        // Returns the cached list at once, so it can be null or stale; the fresh list arrives
        // later in handle(GetPaymentMethods).
        return paymentMethodsReturned?.first?.content
    }

    /**
     * Looks up through getPaymentMethods, so a lookup can also start a refresh; a null id returns
     * null without one.
     */
    private fun getPaymentMethod(id: Long?): GetPaymentMethodsContent? {
        id?.let { id ->
            return getPaymentMethods()?.firstOrNull { it.paymentMethodId == id }
        }

        return null
    }

    fun getPaymentMethod(paymentMethod: PaymentMethod?): GetPaymentMethodsContent? {
        return paymentMethod?.paymentMethodId?.let { paymentMethodId ->
            getPaymentMethod(paymentMethodId)
        }
    }

    fun sendGetPaymentMethods(type: GetPaymentMethods.Type = GetPaymentMethods.Type.GET_LIST, creditCardId: Long? = null) {
        GetPaymentMethods.perform(type, creditCardId)
    }

    fun sendDeletePaymentMethod(paymentMethod: PaymentMethod) {
        DeletePaymentMethod.perform(paymentMethod)
    }

    fun checkCreditCardAdded(creditCardId: Long) {
        sendGetPaymentMethods(type = GetPaymentMethods.Type.CHECK_3DS, creditCardId = creditCardId)
    }

    /**
     * The quote is shown when there is no method or its type is invalid; otherwise both the
     * settings check and showBookingPrice must agree.
     */
    fun showBookingQuote(paymentMethod: PaymentMethod?): Boolean {
        return paymentMethod == null || paymentMethod.paymentType.isInvalid || (SettingsController.showBookingQuote(paymentMethod) && showBookingPrice(paymentMethod))
    }

    fun showBookingPrice(paymentMethod: PaymentMethod?): Boolean {
        val selectedPaymentMethod = getPaymentMethod(paymentMethod)
        // A method not found in the cached list defaults to showing prices.
        return selectedPaymentMethod == null || selectedPaymentMethod.showBookingPricesOnComplete
    }

    fun isCardEnabled(): Boolean {
        return paymentMethodsReturned?.first?.content?.let { paymentMethod ->
            paymentMethod.any { it.paymentType.isCard }
        } ?: false
    }

    /**
     * For card or PayPal while registering, it is true only when the profile cannot pay cash. When
     * not registering, it is true if no method is both in use and default, or if no list is cached
     * yet. Every other type gives false.
     */
    fun isAlreadyDefaultPaymentMethod(paymentType: PaymentMethod.PaymentType): Boolean {
        if ((paymentType == PaymentMethod.PaymentType.CREDIT_CARD || paymentType == PaymentMethod.PaymentType.PAYPAL)) {
            if(ServiceController.isRegistering() && !ProfileController.profile.canPayCash) {
                return true
            } else if (!ServiceController.isRegistering()) {
                return paymentMethodsReturned?.first?.content?.let { (it.none { method -> (method.isInUse && method.isDefault) }) }  ?: true
            }
        }

        return false
    }

    private fun handleReplaceCard(newCardId: Long) {
        // Throws if called without an earlier onExpiredCardSelected, or after clear has reset the
        // selection.
        selectedPaymentMethodsContent!!.let { selectedContent ->
            sendDeletePaymentMethod(selectedContent.paymentMethod)

            // A replaced default card passes its default status straight to the new card;
            // otherwise the user is asked whether to make the new card the default.
            if (selectedContent.isDefault) {
                sendSetDefaultPaymentMethod(PaymentMethod(newCardId, PaymentMethod.PaymentType.CREDIT_CARD))
                EVENT_ADDING_PAYMENT_COMPLETE()
            }
            else {
                PresentationController.showDefaultPaymentDialog(newCardId, PaymentMethod.PaymentType.CREDIT_CARD)
            }

            // Passes the cached entry for the new id, which is null when the cached list does not
            // yet contain the new card.
            BookingController.handlePaymentMethodSelected(getPaymentMethod(newCardId))
        }
    }

    fun onExpiredCardSelected(getPaymentMethodsContent: GetPaymentMethodsContent) {
        PresentationController.showAddCardFragment(false, false)
        selectedPaymentMethodsContent = getPaymentMethodsContent
        replacingExpiredCard = true
    }

    fun clear() {
        selectedPaymentMethodsContent = null
        replacingExpiredCard = false
    }

    /**
     * content is the new payment method id. clear runs afterwards so that the next saved card is
     * not treated as a replacement.
     */
    fun newCardSaved(content: Long, paymentType:PaymentMethod.PaymentType = PaymentMethod.PaymentType.CREDIT_CARD) {
        EVENT_SAVE_CREDIT_CARD_ADDED()
        if (!replacingExpiredCard)
            PresentationController.showDefaultPaymentDialog(content, paymentType)
        else
            handleReplaceCard(content)

        clear()
    }

    fun sendSetDefaultPaymentMethod(paymentMethod: PaymentMethod) {
        // The progress view shown here is dismissed in handle(SetDefaultPaymentMethod).
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
        SetDefaultPaymentMethod.perform(paymentMethod)
    }

    fun validateAccount(accountId: String, password: String) {
        ValidateAccount.perform(accountId, password)
    }

    fun paymentSetupComplete() {
        sendGetPaymentMethods()
        EVENT_ADDING_PAYMENT_COMPLETE()
    }

    private fun deletePaymentMethod(paymentType: PaymentMethod.PaymentType, paymentMethodId: Long) {
        // Edits the cached list in place without touching the timestamp, so no refetch is
        // triggered.
        paymentMethodsReturned?.let { methods ->
            methods.first?.let { paymentList ->
                paymentList.content?.let { content ->
                    if (content.removeAll { it.paymentMethodId == paymentMethodId && it.paymentType == paymentType })
                        // Keep an unused placeholder entry when no method of this type remains
                        if( content.none { it.paymentType == paymentType }) {
                            GetPaymentMethodsContent().let { methodReturned ->
                                methodReturned.isInUse = false
                                methodReturned.paymentMethod = PaymentMethod(-1,paymentType)
                                content.add(methodReturned)
                            }
                        }

                }
            }
        }
    }

    @Suppress("unused")
    @Subscribe
    fun handle(event: EVENT_LOG_OUT) {
        clear()
        // Dropping the cache makes the next getPaymentMethods fetch again, provided a user is
        // logged in.
        paymentMethodsReturned = null
    }

    @Suppress("unused")
    @Subscribe
    fun handle(event: EVENT_INITIALISE) {
        clear()
        paymentMethodsReturned = null
    }

    @Suppress("unused")
    @Subscribe
    fun handle(event: SetDefaultPaymentMethod) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)

        when (event.state) {
            SUCCESS -> paymentSetupComplete()
            FAILED, TIMEOUT -> {
                // Fetching again after a failure lets the cache reflect whichever method the
                // server actually holds as the default.
                sendGetPaymentMethods()
                EVENT_SET_DEFAULT_PAYMENT_RESPONSE_ERROR()
            }
            else -> {
                // Do nothing
            }
        }
    }

    @Suppress("unused")
    @Subscribe
    fun handle(event: GetPaymentMethods) {
        when (event.state) {
            SUCCESS -> {
                // Replaces the whole cached result and restarts the one-minute window.
                paymentMethodsReturned = Pair(event.payload, Calendar.getInstance())

                // A 3DS check comes from checkCreditCardAdded; the presence of a credit card id
                // decides between success and error.
                if(event.is3dsCheck) {
                    if(event.hasCreditCardId()) {
                        CustomPayController.saveCardSuccess(event.creditCardId)
                    } else {
                        CustomPayController.saveCardError()
                    }
                }

                EVENT_PAYMENT_METHODS_UPDATED(event.isUpdateCards)
            }
            else -> {
                // Do nothing
            }
        }
    }

    @Suppress("unused")
    @Subscribe
    fun handle(event: ValidateAccount) {
        when (event.state) {
            // Validation success chains straight into saving the account; the fields are assumed
            // to be set on a successful event and throw if null.
            SUCCESS -> SaveAccount.perform(event.accountId!!, event.password!!, event.accountName!!)

            FAILED, TIMEOUT -> EVENT_SAVE_ACCOUNT_ERROR(event.errorMessage)

            else -> {
                // Do nothing
            }
        }
    }


    @Suppress("unused")
    @Subscribe
    fun handle(event: SaveAccount) {
        when (event.state) {
            SUCCESS -> {
                EVENT_SAVE_ACCOUNT_ADDED()
                // The newly saved personal account is offered as the default through the same
                // dialog used for new cards.
                PresentationController.showDefaultPaymentDialog(event.payload.paymentMethodId, PaymentMethod.PaymentType.PERSONAL_ACCOUNT)
            }

            FAILED, TIMEOUT -> EVENT_SAVE_ACCOUNT_ERROR()

            else -> {
                // Do nothing
            }
        }
    }

    @Suppress("unused")
    @Subscribe
    fun handle(event: DeletePaymentMethod) {
        when (event.state) {
            SUCCESS -> {
                // On success the cached list is trimmed locally; on failure the full list is
                // fetched again instead.
                deletePaymentMethod(event.payload.content.paymentType, event.payload.content.paymentMethodId)
                EVENT_PAYMENT_METHODS_UPDATED()
            }

            FAILED, TIMEOUT -> sendGetPaymentMethods()

            else -> {
                // Do nothing
            }
        }
    }

}
