package com.ralvirex.premiumapp3.services

import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW_DISMISS
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW_SHOW
import com.ralvirex.premiumapp3.utils.Bus
import org.greenrobot.eventbus.Subscribe

/**
 * Keeps whether the progress screen is up, and tells the progress screen to show or go.
 */
object LoadingController {

    var isLoading: Boolean = false
        private set

    init {
        Bus.registerSubscriber(this)
    }

    @Subscribe
    fun handle(event: EVENT_PROGRESS_VIEW) {
        when (event.progressViewStatus) {
            EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW -> {
                isLoading = true
                EVENT_PROGRESS_VIEW_SHOW(event.messages, event.subMessage, event.dismissMessage)
            }
            EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS -> {
                if (isLoading) {
                    isLoading = false
                    EVENT_PROGRESS_VIEW_DISMISS(event.isSuccess)
                }
            }
        }
    }
}
