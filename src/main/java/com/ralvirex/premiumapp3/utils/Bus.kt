package com.ralvirex.premiumapp3.utils

import com.ralvirex.premiumapp3.EventBusIndex
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

/** The app's event bus: EventBus with the generated subscriber index. */
object Bus {

    private val eventBus: EventBus = EventBus.builder().addIndex(EventBusIndex()).build()

    fun postEvent(event: Any) {
        eventBus.post(event)
    }

    fun registerSubscriber(subscriber: Any) {
        if (eventBus.isRegistered(subscriber)) return
        try {
            eventBus.register(subscriber)
        } catch (e: EventBusException) {
            // a subscriber without any @Subscribe method (e.g. most dialogs) has nothing to register
            if (e.message?.contains("no public methods with the @Subscribe annotation") != true) throw e
        }
    }

    fun unregisterSubscriber(subscriber: Any) {
        if (eventBus.isRegistered(subscriber)) eventBus.unregister(subscriber)
    }

    fun isRegisteredSubscriber(subscriber: Any): Boolean = eventBus.isRegistered(subscriber)
}
