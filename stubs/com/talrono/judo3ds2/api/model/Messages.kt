// Stand-in for the judo3ds2 3-D Secure SDK (com.talrono.judo3ds2), which the tree holds only in part:
// the EMV 3-D Secure message parts that the tree reads (field names as the protocol names them).
package com.talrono.judo3ds2.api.model

import com.talrono.judo3ds2.ui.challenge.model.ChallengeExtra
import com.talrono.judo3ds2.validateIsEqualTo

/** The message extensions this SDK recognises: none, so a critical extension is refused. */
val RECOGNIZED_MESSAGE_EXTENSIONS: Collection<String> = emptySet()

data class AcsContent(val acsEphemPubKey: Map<String, Any>?, val sdkEphemPubKey: Map<String, Any>?, val acsURL: String?)

data class CRes(
    val messageType: String?,
    val threeDSServerTransID: String?,
    val acsTransID: String?,
    val sdkTransID: String?,
    val acsCounterAtoS: String,
    val transStatus: String?
) {
    fun validate(challengeExtra: ChallengeExtra) {
        "CRes".validateIsEqualTo(messageType, "messageType", "101", "Message is not CRes")
        challengeExtra.threeDSServerTransID.validateIsEqualTo(threeDSServerTransID, "threeDSServerTransID")
        challengeExtra.acsTransID.validateIsEqualTo(acsTransID, "acsTransID")
        challengeExtra.sdkTransID.validateIsEqualTo(sdkTransID, "sdkTransID")
    }
}
