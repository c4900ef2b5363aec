// Stand-in for the judo3ds2 3-D Secure SDK (com.talrono.judo3ds2), which the tree holds only in part:
// the data of a challenge: the transaction it belongs to, and what the cardholder submits.
package com.talrono.judo3ds2.ui.challenge.model

data class ChallengeExtra(val threeDSServerTransID: String, val acsTransID: String, val sdkTransID: String)

data class ChallengeData(val challengeDataEntry: String?)
