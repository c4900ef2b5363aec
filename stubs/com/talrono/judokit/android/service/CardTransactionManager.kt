// Stand-in for JudoKit-Android's token payments (renamed com.talrono.judokit.android.service): no card network is
// reached; a payment answers declined (JudoPaymentResult.Error) unless a test sets nextResult first.
package com.talrono.judokit.android.service

import androidx.fragment.app.FragmentActivity
import com.talrono.judokit.android.Judo
import com.talrono.judokit.android.model.JudoPaymentResult
import com.talrono.judokit.android.model.TransactionDetails

interface CardTransactionManagerResultListener {
    fun onCardTransactionResult(result: JudoPaymentResult)
}

class CardTransactionManager private constructor() {
    private var judo: Judo? = null
    private val listeners = mutableListOf<CardTransactionManagerResultListener>()

    fun configureWith(judo: Judo) {
        this.judo = judo
    }

    fun registerResultListener(listener: CardTransactionManagerResultListener) {
        if (listener !in listeners) listeners.add(listener)
    }

    fun unRegisterResultListener(listener: CardTransactionManagerResultListener) {
        listeners.remove(listener)
    }

    fun paymentWithToken(details: TransactionDetails, caller: String) = answer()

    fun preAuthWithToken(details: TransactionDetails, caller: String) = answer()

    private fun answer() {
        val result = nextResult ?: JudoPaymentResult.Error()
        nextResult = null
        listeners.toList().forEach { it.onCardTransactionResult(result) }
    }

    companion object {
        private val instance = CardTransactionManager()

        /** The answer to the next payment; declined when not set. */
        var nextResult: JudoPaymentResult? = null

        fun getInstance(activity: FragmentActivity): CardTransactionManager = instance
    }
}
