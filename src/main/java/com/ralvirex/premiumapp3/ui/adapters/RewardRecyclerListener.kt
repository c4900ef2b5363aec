package com.ralvirex.premiumapp3.ui.adapters

import android.view.View

/** What the rewards list asks of its screen: a retry of the failed page, and the scheme's description. */
interface RewardRecyclerListener {
    fun onRetryClick(retryBtn: View)
    fun onShowInfoClick()
}
