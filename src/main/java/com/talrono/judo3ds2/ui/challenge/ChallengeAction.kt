/*
 * Closed set of challenge actions; only Submit carries data, while Resend, Timeout and Cancel are
 * singleton objects.
 */
package com.talrono.judo3ds2.ui.challenge

import com.talrono.judo3ds2.ui.challenge.model.ChallengeData

sealed class ChallengeAction {

    data class Submit(val submitChallengeData: ChallengeData) : ChallengeAction()

    object Resend : ChallengeAction()

    object Timeout : ChallengeAction()

    object Cancel : ChallengeAction()
}
