package com.ralvirex.premiumapp3.viewmodels

import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_TEXT
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW_DISMISS
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW_SHOW
import org.greenrobot.eventbus.Subscribe

class LoadingViewModel : BaseViewModel() {

    data class ProgressText(
        val currentMessage: CharSequence,
        val currentSubMessage: CharSequence?,
        val currentDismissMessage: CharSequence?
    )

    val progressShowLiveData = MutableLiveData<Unit>()
    val progressDismissLiveData = MutableLiveData<Boolean>()
    val progressTextLiveData = MutableLiveData<ProgressText>()

    @Subscribe
    fun handle(event: EVENT_PROGRESS_VIEW_SHOW) {
        post(progressShowLiveData)
        event.messages?.firstOrNull()?.let {
            post(progressTextLiveData, ProgressText(it, event.subMessage, event.dismissMessage))
        }
    }

    @Subscribe
    fun handle(event: EVENT_PROGRESS_VIEW_DISMISS) {
        post(progressDismissLiveData, event.isSuccess)
    }

    @Subscribe
    fun handle(event: EVENT_PROGRESS_TEXT) {
        post(progressTextLiveData, ProgressText(event.currentMessage ?: "", event.currentSubMessage, event.currentDismissMessage))
    }
}
