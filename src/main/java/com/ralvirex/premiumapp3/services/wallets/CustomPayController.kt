package com.ralvirex.premiumapp3.services.wallets

import com.ralvirex.premiumapp3.events.EVENT_SAVE_CREDIT_CARD_3DS
import com.ralvirex.premiumapp3.events.EVENT_SAVE_CREDIT_CARD_ERROR
import com.ralvirex.premiumapp3.feed.SaveCreditCard
import com.ralvirex.premiumapp3.services.data.CustomCreditCardData
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.Tasks
import org.greenrobot.eventbus.Subscribe

/**
 * Saves a card with the app's own card provider: the server stores it, with a 3-D Secure page first when the card needs one.
 */
object CustomPayController {

    init {
        Bus.registerSubscriber(this)
    }

    fun saveCreditCard(card: CustomCreditCardData) {
        SaveCreditCard.perform(card)
    }

    /** The card passed 3-D Secure and is now a payment method. */
    fun saveCardSuccess(creditCardId: Long) {
        WalletController.newCardSaved(creditCardId)
    }

    fun saveCardError() {
        EVENT_SAVE_CREDIT_CARD_ERROR()
    }

    @Subscribe
    fun handle(event: SaveCreditCard) {
        when (event.state) {
            Tasks.State.SUCCESS -> {
                val content = event.payload.content
                val creditCardId = content?.creditCardId
                val threeDSecure = content?.threeDAuthResult
                when {
                    creditCardId == null -> saveCardError()
                    threeDSecure?.ThreeDSecurePostPage != null ->
                        EVENT_SAVE_CREDIT_CARD_3DS(threeDSecure.ThreeDSecurePostPage!!, threeDSecure.payload ?: "", creditCardId)
                    else -> saveCardSuccess(creditCardId)
                }
            }
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> saveCardError()
            else -> {}
        }
    }
}
