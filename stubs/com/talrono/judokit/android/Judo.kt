// Stand-in for JudoKit-Android (renamed com.talrono.judokit.android): the payment configuration and the payment screen.
// Payments answer declined unless a test sets JudoActivity.nextResultCode first.
package com.talrono.judokit.android

import android.app.Activity
import android.os.Bundle
import com.talrono.judokit.android.api.model.Authorization
import com.talrono.judokit.android.model.Amount
import com.talrono.judokit.android.model.CardNetwork
import com.talrono.judokit.android.model.ChallengeRequestIndicator
import com.talrono.judokit.android.model.GooglePayConfiguration
import com.talrono.judokit.android.model.PaymentWidgetType
import com.talrono.judokit.android.model.Reference
import java.io.Serializable

const val JUDO_OPTIONS = "com.talrono.judokit.android.options"
const val PAYMENT_SUCCESS = Activity.RESULT_FIRST_USER + 1
const val PAYMENT_ERROR = Activity.RESULT_FIRST_USER + 2

class Judo private constructor(
    val paymentWidgetType: PaymentWidgetType,
    val judoId: String?,
    val isSandboxed: Boolean,
    val amount: Amount?,
    val reference: Reference?,
    val authorization: Authorization?,
    val challengeRequestIndicator: ChallengeRequestIndicator?,
    val threeDSTwoMaxTimeout: Int?,
    val googlePayConfiguration: GooglePayConfiguration?,
    val supportedCardNetworks: List<CardNetwork>?
) : Serializable {

    class Builder(private val paymentWidgetType: PaymentWidgetType) {
        private var judoId: String? = null
        private var isSandboxed: Boolean = false
        private var amount: Amount? = null
        private var reference: Reference? = null
        private var authorization: Authorization? = null
        private var challengeRequestIndicator: ChallengeRequestIndicator? = null
        private var threeDSTwoMaxTimeout: Int? = null
        private var googlePayConfiguration: GooglePayConfiguration? = null
        private var supportedCardNetworks: List<CardNetwork>? = null

        fun setJudoId(id: String?) = apply { judoId = id }
        fun setIsSandboxed(sandboxed: Boolean?) = apply { isSandboxed = sandboxed ?: false }
        fun setAmount(amount: Amount?) = apply { this.amount = amount }
        fun setReference(reference: Reference?) = apply { this.reference = reference }
        fun setAuthorization(authorization: Authorization?) = apply { this.authorization = authorization }
        fun setChallengeRequestIndicator(indicator: ChallengeRequestIndicator?) = apply { challengeRequestIndicator = indicator }
        fun setThreeDSTwoMaxTimeout(timeout: Int?) = apply { threeDSTwoMaxTimeout = timeout }
        fun setGooglePayConfiguration(configuration: GooglePayConfiguration?) = apply { googlePayConfiguration = configuration }
        fun setSupportedCardNetworks(networks: Array<CardNetwork>?) = apply { supportedCardNetworks = networks?.toList() }

        fun build() = Judo(paymentWidgetType, judoId, isSandboxed, amount, reference, authorization,
            challengeRequestIndicator, threeDSTwoMaxTimeout, googlePayConfiguration, supportedCardNetworks)
    }
}

/** The payment screen: finishes at once with [nextResultCode] (declined unless a test set it). */
class JudoActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(nextResultCode)
        nextResultCode = PAYMENT_ERROR
        finish()
    }

    companion object {
        var nextResultCode: Int = PAYMENT_ERROR
    }
}
