/*
 * Sealed set of web view callbacks: page started, page loaded, and authorization finished with its
 * verification result and receipt id.
 */
package com.ralvirex.premiumapp3.utils.judo

import com.talrono.judokit.android.api.model.response.CardVerificationResult

sealed class WebViewAction {
    object OnPageStarted : WebViewAction()
    object OnPageLoaded : WebViewAction()
    data class OnAuthorizationComplete(
        val cardVerificationResult: CardVerificationResult, val receiptId: String
    ) : WebViewAction()
}
