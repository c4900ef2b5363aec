/*
 * Closed set of challenge outcomes, so an exhaustive when over ChallengeEvent handles all six
 * cases; Cancelled and TimedOut are payload-free singletons.
 */
package com.talrono.judo3ds2.ui.challenge

import com.talrono.judo3ds2.api.model.CRes
import com.talrono.judo3ds2.transaction.challenge.ErrorMessage

sealed class ChallengeEvent {

    data class Navigate(val cRes: CRes) : ChallengeEvent()

    data class Succeeded(val sdkTransId: String, val transStatus: String) : ChallengeEvent()

    /**
     * errorCode defaults to null, so a RuntimeError may carry only a message.
     */
    data class RuntimeError(
            val message: String,
            val errorCode: String? = null
    ) : ChallengeEvent()

    data class ProtocolError(
            val sdkTransactionId: String,
            val errorMessage: ErrorMessage
    ) : ChallengeEvent()

    object Cancelled : ChallengeEvent()

    object TimedOut : ChallengeEvent()
}
