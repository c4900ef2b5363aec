package com.ralvirex.premiumapp3.services.wallets

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW
import com.ralvirex.premiumapp3.events.EVENT_SAVE_MY_POS_CREDIT_CARD_ERROR
import com.ralvirex.premiumapp3.events.EVENT_SHOW_ADD_MY_POS_CARD
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.feed.SaveMyPosCreditCardUsingToken
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.Tasks
import com.fenlalio.mobilepaymentssdk.MyPos
import com.fenlalio.mobilepaymentssdk.StoreCardActivity
import com.fenlalio.mobilepaymentssdk.StoredCardModel
import org.greenrobot.eventbus.Subscribe

/**
 * The myPOS card provider: myPOS's own card form stores the card, then the server saves its token.
 */
object MyPosController {

    // myPOS's status of a card stored without error
    private const val STATUS_SUCCESS = 0

    init {
        Bus.registerSubscriber(this)
    }

    /** Opens myPOS's card form (the activity launches it and hands the result to [checkMyPosResponse]). */
    fun addCard() {
        EVENT_SHOW_ADD_MY_POS_CARD(Intent(ApplicationInstance.context, StoreCardActivity::class.java))
    }

    fun checkMyPosResponse(result: ActivityResult) {
        val data = result.data
        @Suppress("DEPRECATION")
        val card = data?.getParcelableExtra<StoredCardModel>(MyPos.INTENT_EXTRA_STORED_CARD)
        if (result.resultCode == Activity.RESULT_OK && data?.getIntExtra(MyPos.INTENT_EXTRA_STATUS, -1) == STATUS_SUCCESS && card != null) {
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
            SaveMyPosCreditCardUsingToken.perform(card)
        } else if (result.resultCode == Activity.RESULT_OK) {
            EVENT_SAVE_MY_POS_CREDIT_CARD_ERROR()
        }
    }

    @Subscribe
    fun handle(event: SaveMyPosCreditCardUsingToken) {
        when (event.state) {
            Tasks.State.SUCCESS -> {
                val creditCardId = event.payload.content?.creditCardId
                if (creditCardId != null) WalletController.newCardSaved(creditCardId) else EVENT_SAVE_MY_POS_CREDIT_CARD_ERROR()
            }
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> EVENT_SAVE_MY_POS_CREDIT_CARD_ERROR()
            else -> {}
        }
    }

    @Subscribe
    fun handle(event: EVENT_SAVE_MY_POS_CREDIT_CARD_ERROR) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        EVENT_UI_SHOW_TOAST(R.string.error_connection_mobile, R.string.error_check_and_try_again)
    }
}
