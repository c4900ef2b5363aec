package com.ralvirex.premiumapp3.viewmodels

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** Sets the value at once on the main thread, else posts it there. */
fun <T> post(liveData: MutableLiveData<T>, value: T?) {
    if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = value else liveData.postValue(value)
}

/** Signals an event that carries no value. */
fun post(liveData: MutableLiveData<Unit>) = post(liveData, Unit)

@JvmName("postOn")
fun <T> MutableLiveData<T>.post(value: T?) = post(this, value)

@JvmName("postOnUnit")
fun MutableLiveData<Unit>.post() = post(this)
