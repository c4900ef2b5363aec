// Stand-in for JudoKit-Android's 3-D Secure verification result (renamed com.talrono.judokit.android.api.model.response).
package com.talrono.judokit.android.api.model.response

class CardVerificationResult(val md: String? = null, val paRes: String? = null)
