package com.ralvirex.premiumapp3.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.events.EVENT_BOOKING_UPDATE
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.ui.fragments.DriverNoteFragment

class DriverNoteViewModel : BaseViewModel() {
    companion object {
        const val MAX_NOTE_LENGTH = 255

        fun show(tag: String) {
            PresentationController.show(DriverNoteFragment(), tag)
        }
    }

    val allowDriverNoteSubmitLiveData = MutableLiveData<Boolean>()
    val onDriverNoteCountChangeLiveData = MutableLiveData<String>()
    val clearTextEditingForcesLiveData = MutableLiveData<Unit>()
    val onDriverNoteSetLiveData = MutableLiveData<String>()

    private var note = ""

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
        post(onDriverNoteSetLiveData, BookingController.driverNote ?: "")
    }

    fun setDriverNote(text: String) {
        note = text
        post(onDriverNoteCountChangeLiveData, "${text.length}/$MAX_NOTE_LENGTH")
        post(allowDriverNoteSubmitLiveData, text.length <= MAX_NOTE_LENGTH)
    }

    // Typing stopped: nothing more than the count to refresh
    fun textChangeFinished() {
        post(allowDriverNoteSubmitLiveData, note.length <= MAX_NOTE_LENGTH)
    }

    fun onFinishAction() {
        post(clearTextEditingForcesLiveData)
        if (note.length <= MAX_NOTE_LENGTH) onConfirmClicked(note)
    }

    fun onConfirmClicked(text: String) {
        BookingController.driverNote = text.trim().ifEmpty { null }
        EVENT_BOOKING_UPDATE()
        post(hideKeyboardLiveData)
        PresentationController.popBackStack()
    }

    fun onBackClicked(isVisible: Boolean) {
        if (isVisible) {
            post(hideKeyboardLiveData)
            PresentationController.popBackStack()
        }
    }
}
