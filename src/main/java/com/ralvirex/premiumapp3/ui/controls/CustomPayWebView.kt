package com.ralvirex.premiumapp3.ui.controls

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

// Posts a card's 3-D Secure form and reports when the bank's page sends the user back off its own site
class CustomPayWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    interface Listener {
        fun onCustomPayFinished()
    }

    private var listener: Listener? = null
    private var loadHost: String? = null

    init {
        @SuppressLint("SetJavaScriptEnabled")
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                if (loadHost != null && Uri.parse(url).host != loadHost) {
                    loadHost = null
                    listener?.onCustomPayFinished()
                }
            }
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun authorize(loadUrl: String, body: String) {
        loadHost = Uri.parse(loadUrl).host
        postUrl(loadUrl, body.toByteArray())
    }
}
