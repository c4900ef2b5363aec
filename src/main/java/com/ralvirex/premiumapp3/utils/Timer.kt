package com.ralvirex.premiumapp3.utils

import android.os.Handler
import android.os.Looper

/** Runs a block on the main thread after a delay. */
object Timer {
    private val handler = Handler(Looper.getMainLooper())

    fun schedule(delayMillis: Long, block: () -> Unit) {
        handler.postDelayed(block, delayMillis)
    }
}
