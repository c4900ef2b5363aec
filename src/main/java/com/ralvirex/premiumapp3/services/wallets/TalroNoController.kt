package com.ralvirex.premiumapp3.services.wallets

import com.ralvirex.premiumapp3.events.EVENT_INITIALISE
import com.ralvirex.premiumapp3.events.EVENT_LOG_OUT
import com.ralvirex.premiumapp3.events.EVENT_SAVE_TALRONO_CREDIT_CARD_ERROR
import com.ralvirex.premiumapp3.events.EVENT_UPDATE_PASSENGER_CREDIT_CARD_SUCCESS
import com.ralvirex.premiumapp3.feed.SaveTalroNoCreditCardUsingToken
import com.ralvirex.premiumapp3.feed.UpdatePassengerCreditCard
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.Tasks
import com.talrono.judokit.android.api.model.Authorization
import com.talrono.judokit.android.api.model.BasicAuthorization
import com.talrono.judokit.android.model.Reference
import org.greenrobot.eventbus.Subscribe

/**
 * The JudoPay (TalroNo) card provider: the credentials and references of JudoKit payments, and the server's
 * replies to saving or updating a card JudoKit tokenised.
 */
object TalroNoController {

    private var cachedAuthorization: Authorization? = null

    val authorization: Authorization
        get() = cachedAuthorization ?: BasicAuthorization.Builder()
            .setApiToken(SettingsController.judoToken)
            .setApiSecret(SettingsController.judoSecret)
            .build()
            .also { cachedAuthorization = it }

    init {
        Bus.registerSubscriber(this)
    }

    fun getReference(consumerReference: String?, paymentReference: String?): Reference =
        Reference.Builder()
            .setConsumerReference(consumerReference)
            .setPaymentReference(paymentReference)
            .build()

    @Subscribe
    fun handle(event: SaveTalroNoCreditCardUsingToken) {
        when (event.state) {
            Tasks.State.SUCCESS -> {
                val creditCardId = event.payload.content?.creditCardId
                if (creditCardId != null) WalletController.newCardSaved(creditCardId) else EVENT_SAVE_TALRONO_CREDIT_CARD_ERROR()
            }
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> EVENT_SAVE_TALRONO_CREDIT_CARD_ERROR()
            else -> {}
        }
    }

    @Subscribe
    fun handle(event: UpdatePassengerCreditCard) {
        when (event.state) {
            Tasks.State.SUCCESS -> {
                WalletController.sendGetPaymentMethods()
                EVENT_UPDATE_PASSENGER_CREDIT_CARD_SUCCESS()
            }
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> EVENT_SAVE_TALRONO_CREDIT_CARD_ERROR()
            else -> {}
        }
    }

    @Subscribe
    fun handle(event: EVENT_LOG_OUT) {
        cachedAuthorization = null
    }

    // The credentials may change with the preferences
    @Subscribe
    fun handle(event: EVENT_INITIALISE) {
        cachedAuthorization = null
    }
}
