package com.ralvirex.premiumapp3.services.wallets

import com.ralvirex.premiumapp3.events.EVENT_GET_PAYPAL_TOKEN_ERROR
import com.ralvirex.premiumapp3.events.EVENT_GET_PAYPAL_TOKEN_SUCCESS
import com.ralvirex.premiumapp3.events.EVENT_INITIALISE
import com.ralvirex.premiumapp3.events.EVENT_LOG_OUT
import com.ralvirex.premiumapp3.events.EVENT_SAVE_PAYPAL_ACCOUNT_ADDED
import com.ralvirex.premiumapp3.events.EVENT_SAVE_PAYPAL_ACCOUNT_APPROVAL_REQUIRED
import com.ralvirex.premiumapp3.events.EVENT_SAVE_PAYPAL_ACCOUNT_FAILED
import com.ralvirex.premiumapp3.events.EVENT_SAVE_PAYPAL_CARD_APPROVAL_REQUIRED
import com.ralvirex.premiumapp3.events.EVENT_SAVE_PAYPAL_CREDIT_CARD_ERROR
import com.ralvirex.premiumapp3.feed.paypal.BasePayPalClass
import com.ralvirex.premiumapp3.feed.paypal.CheckPayPalAccount
import com.ralvirex.premiumapp3.feed.paypal.CheckPayPalCreditCard
import com.ralvirex.premiumapp3.feed.paypal.ConfirmPayPalAccount
import com.ralvirex.premiumapp3.feed.paypal.ConfirmPayPalCreditCard
import com.ralvirex.premiumapp3.feed.paypal.GetPayPalOAuthToken
import com.ralvirex.premiumapp3.feed.paypal.SavePayPalAccount
import com.ralvirex.premiumapp3.feed.paypal.SavePayPalAccountUsingToken
import com.ralvirex.premiumapp3.feed.paypal.SavePayPalCreditCard
import com.ralvirex.premiumapp3.feed.paypal.SavePayPayCreditCardUsingToken
import com.ralvirex.premiumapp3.feeddata.PayPalLink
import com.ralvirex.premiumapp3.feeddata.PayPalLinkList
import com.ralvirex.premiumapp3.feeddata.PayPalStatus
import com.ralvirex.premiumapp3.feeddata.PaymentMethod
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.data.PayPalAccountData
import com.ralvirex.premiumapp3.services.data.PayPalCreditCardData
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.Tasks
import org.greenrobot.eventbus.Subscribe

/**
 * The PayPal provider: the OAuth token of PayPal's REST API, and vaulting a card or a PayPal account
 * (save, the user's approval on PayPal's page, check, confirm, then the server saves the vault token).
 */
object PayPalController {

    private var tokenRequestData: Any? = null
    private var cardExpiry: String? = null
    private var cardStatusLink: PayPalLink? = null
    private var accountStatusLink: PayPalLink? = null

    init {
        Bus.registerSubscriber(this)
    }

    fun hasAuthorizationToken(): Boolean = BasePayPalClass.authorizationToken != null

    /** Gets a token; [data] comes back in EVENT_GET_PAYPAL_TOKEN_SUCCESS for the caller to go on with. */
    fun sendGetAuthorizationToken(data: Any) {
        tokenRequestData = data
        GetPayPalOAuthToken.perform()
    }

    fun saveCreditCard(card: PayPalCreditCardData) {
        cardExpiry = card.getExpiry()
        SavePayPalCreditCard.perform(card)
    }

    /** The user approved the card on PayPal's page. */
    fun confirmCreditCard() {
        val statusLink = cardStatusLink
        if (statusLink != null) CheckPayPalCreditCard.perform(statusLink) else EVENT_SAVE_PAYPAL_CREDIT_CARD_ERROR()
    }

    fun saveAccount(account: PayPalAccountData) {
        SavePayPalAccount.perform(account)
    }

    /** The user approved the account on PayPal's page. */
    fun confirmAccount() {
        val statusLink = accountStatusLink
        if (statusLink != null) CheckPayPalAccount.perform(statusLink) else EVENT_SAVE_PAYPAL_ACCOUNT_FAILED()
    }

    private fun clear() {
        BasePayPalClass.authorizationToken = null
        tokenRequestData = null
        cardExpiry = null
        cardStatusLink = null
        accountStatusLink = null
    }

    private fun isReply(event: BasePayPalClass): Boolean = event.state == Tasks.State.SUCCESS && event.isSuccess

    private fun isApprovalRequired(status: PayPalStatus) =
        status == PayPalStatus.PAYER_ACTION_REQUIRED || status == PayPalStatus.CUSTOMER_ACTION_REQUIRED

    // Where a card vaulting stands after a save or a check
    private fun cardStatus(event: BasePayPalClass, approvalAllowed: Boolean) {
        val links = event.links ?: PayPalLinkList()
        when {
            isApprovalRequired(event.status) && approvalAllowed -> {
                val approveLink = links.approveLink ?: links.payerActionLink
                val statusLink = links.statusLink ?: links.selfLink
                val confirmLink = links.confirmLink
                if (approveLink != null && statusLink != null && confirmLink != null) {
                    cardStatusLink = statusLink
                    EVENT_SAVE_PAYPAL_CARD_APPROVAL_REQUIRED(approveLink, statusLink, confirmLink, cardExpiry ?: "")
                } else EVENT_SAVE_PAYPAL_CREDIT_CARD_ERROR()
            }
            event.status == PayPalStatus.APPROVED -> {
                val confirmLink = links.confirmLink
                if (confirmLink != null) ConfirmPayPalCreditCard.perform(confirmLink) else EVENT_SAVE_PAYPAL_CREDIT_CARD_ERROR()
            }
            isApprovalRequired(event.status) -> EVENT_SAVE_PAYPAL_CREDIT_CARD_ERROR()
            else -> SavePayPayCreditCardUsingToken.perform(event.id, cardExpiry ?: "")
        }
    }

    // Where an account vaulting stands after a save or a check
    private fun accountStatus(event: BasePayPalClass, approvalAllowed: Boolean) {
        val links = event.links ?: PayPalLinkList()
        when {
            isApprovalRequired(event.status) && approvalAllowed -> {
                val approveLink = links.approveLink ?: links.payerActionLink
                val statusLink = links.statusLink ?: links.selfLink
                if (approveLink != null && statusLink != null) {
                    accountStatusLink = statusLink
                    EVENT_SAVE_PAYPAL_ACCOUNT_APPROVAL_REQUIRED(approveLink, statusLink)
                } else EVENT_SAVE_PAYPAL_ACCOUNT_FAILED()
            }
            event.status == PayPalStatus.APPROVED -> {
                val confirmLink = links.confirmLink
                if (confirmLink != null) ConfirmPayPalAccount.perform(confirmLink) else EVENT_SAVE_PAYPAL_ACCOUNT_FAILED()
            }
            isApprovalRequired(event.status) -> EVENT_SAVE_PAYPAL_ACCOUNT_FAILED()
            else -> SavePayPalAccountUsingToken.perform(event.id)
        }
    }

    @Subscribe
    fun handle(event: GetPayPalOAuthToken) {
        when (event.state) {
            Tasks.State.SUCCESS -> {
                BasePayPalClass.authorizationToken = event.token
                val data = tokenRequestData
                tokenRequestData = null
                if (hasAuthorizationToken()) EVENT_GET_PAYPAL_TOKEN_SUCCESS(data) else EVENT_GET_PAYPAL_TOKEN_ERROR()
            }
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> {
                tokenRequestData = null
                EVENT_GET_PAYPAL_TOKEN_ERROR()
            }
            else -> {}
        }
    }

    @Subscribe
    fun handle(event: SavePayPalCreditCard) {
        if (isReply(event)) cardStatus(event, true) else if (event.state != Tasks.State.WORKING) EVENT_SAVE_PAYPAL_CREDIT_CARD_ERROR()
    }

    @Subscribe
    fun handle(event: CheckPayPalCreditCard) {
        if (isReply(event)) cardStatus(event, false) else if (event.state != Tasks.State.WORKING) EVENT_SAVE_PAYPAL_CREDIT_CARD_ERROR()
    }

    @Subscribe
    fun handle(event: ConfirmPayPalCreditCard) {
        if (isReply(event)) SavePayPayCreditCardUsingToken.perform(event.id, cardExpiry ?: "")
        else if (event.state != Tasks.State.WORKING) EVENT_SAVE_PAYPAL_CREDIT_CARD_ERROR()
    }

    @Subscribe
    fun handle(event: SavePayPayCreditCardUsingToken) {
        when (event.state) {
            Tasks.State.SUCCESS -> {
                cardStatusLink = null
                val creditCardId = event.payload.content?.creditCardId
                if (creditCardId != null) WalletController.newCardSaved(creditCardId) else EVENT_SAVE_PAYPAL_CREDIT_CARD_ERROR()
            }
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> EVENT_SAVE_PAYPAL_CREDIT_CARD_ERROR()
            else -> {}
        }
    }

    @Subscribe
    fun handle(event: SavePayPalAccount) {
        if (isReply(event)) accountStatus(event, true) else if (event.state != Tasks.State.WORKING) EVENT_SAVE_PAYPAL_ACCOUNT_FAILED()
    }

    @Subscribe
    fun handle(event: CheckPayPalAccount) {
        if (isReply(event)) accountStatus(event, false) else if (event.state != Tasks.State.WORKING) EVENT_SAVE_PAYPAL_ACCOUNT_FAILED()
    }

    @Subscribe
    fun handle(event: ConfirmPayPalAccount) {
        if (isReply(event)) SavePayPalAccountUsingToken.perform(event.id)
        else if (event.state != Tasks.State.WORKING) EVENT_SAVE_PAYPAL_ACCOUNT_FAILED()
    }

    @Subscribe
    fun handle(event: SavePayPalAccountUsingToken) {
        when (event.state) {
            Tasks.State.SUCCESS -> {
                accountStatusLink = null
                val paymentMethodId = event.payload.content?.creditCardId
                if (paymentMethodId != null) {
                    EVENT_SAVE_PAYPAL_ACCOUNT_ADDED()
                    PresentationController.showDefaultPaymentDialog(paymentMethodId, PaymentMethod.PaymentType.PAYPAL)
                } else EVENT_SAVE_PAYPAL_ACCOUNT_FAILED()
            }
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> EVENT_SAVE_PAYPAL_ACCOUNT_FAILED()
            else -> {}
        }
    }

    @Subscribe
    fun handle(event: EVENT_LOG_OUT) {
        clear()
    }

    @Subscribe
    fun handle(event: EVENT_INITIALISE) {
        clear()
    }
}
