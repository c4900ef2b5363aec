// Stand-in for JudoKit-Android's API credentials (renamed com.talrono.judokit.android.api.model).
package com.talrono.judokit.android.api.model

import java.io.Serializable

interface Authorization : Serializable

class BasicAuthorization private constructor(val apiToken: String, val apiSecret: String) : Authorization {
    class Builder {
        private var apiToken: String? = null
        private var apiSecret: String? = null
        fun setApiToken(token: String?) = apply { apiToken = token }
        fun setApiSecret(secret: String?) = apply { apiSecret = secret }
        fun build() = BasicAuthorization(apiToken ?: "", apiSecret ?: "")
    }
}
