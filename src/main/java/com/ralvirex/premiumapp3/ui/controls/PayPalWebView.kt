package com.ralvirex.premiumapp3.ui.controls

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

// Shows PayPal's approval page and reports when it sends the user to the return or cancel address
class PayPalWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    interface Listener {
        fun onPayPalApproved()
        fun onPayPalCancelled()
    }

    private var listener: Listener? = null
    private var returnUrl = ""
    private var cancelUrl = ""

    init {
        @SuppressLint("SetJavaScriptEnabled")
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                return when {
                    returnUrl.isNotEmpty() && url.startsWith(returnUrl) -> { listener?.onPayPalApproved(); true }
                    cancelUrl.isNotEmpty() && url.startsWith(cancelUrl) -> { listener?.onPayPalCancelled(); true }
                    else -> false
                }
            }
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun authorize(loadUrl: String, returnUrl: String, cancelUrl: String) {
        this.returnUrl = returnUrl
        this.cancelUrl = cancelUrl
        loadUrl(loadUrl)
    }
}
