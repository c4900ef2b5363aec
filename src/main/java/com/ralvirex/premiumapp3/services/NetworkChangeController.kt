package com.ralvirex.premiumapp3.services

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.events.EVENT_CONNECTIVITY_CHECK

/**
 * Watches the network connection while the app is in the foreground and posts EVENT_CONNECTIVITY_CHECK when it changes.
 */
object NetworkChangeController {

    private val handler = Handler(Looper.getMainLooper())
    private var started = false

    private val connectivityManager: ConnectivityManager
        get() = ApplicationInstance.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            handler.post { EVENT_CONNECTIVITY_CHECK() }
        }

        override fun onLost(network: Network) {
            handler.post { EVENT_CONNECTIVITY_CHECK() }
        }
    }

    fun start() {
        if (!started) {
            connectivityManager.registerDefaultNetworkCallback(callback)
            started = true
        }
    }

    fun stop() {
        if (started) {
            connectivityManager.unregisterNetworkCallback(callback)
            started = false
        }
    }

    @Suppress("DEPRECATION")
    fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
}
