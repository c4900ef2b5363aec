package com.ralvirex.premiumapp3.utils

import android.app.Application
import com.ralvirex.premiumapp3.EventBusIndex
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberMethod
import org.greenrobot.eventbus.meta.SubscriberInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Method
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BusTest {

    class NoHandlers

    private operator fun SubscriberMethod.get(field: String): Any? =
        SubscriberMethod::class.java.getDeclaredField(field).apply { isAccessible = true }.get(this)

    @Test
    fun aSubscriberWithoutHandlersRegistersWithoutThrowing() {
        val dialog = NoHandlers()
        Bus.registerSubscriber(dialog)
        assertFalse(Bus.isRegisteredSubscriber(dialog))
    }

    /** The bus finds handlers through the index alone: each indexed class's handlers must be the ones it declares. */
    @Test
    fun theIndexListsEachIndexedClassesHandlers() {
        @Suppress("UNCHECKED_CAST")
        val index = EventBusIndex::class.java.getDeclaredField("SUBSCRIBER_INDEX")
            .apply { isAccessible = true }.get(null) as Map<Class<*>, SubscriberInfo>
        assertTrue(index.isNotEmpty())
        val wrong = index.flatMap { (cls, info) ->
            // getSubscriberMethods throws if a listed handler does not exist
            val listed = info.subscriberMethods.map {
                "${(it["method"] as Method).name}(${(it["eventType"] as Class<*>).simpleName}) ${it["threadMode"]} ${it["sticky"]}"
            }.toSet()
            val declared = cls.declaredMethods
                .filter { it.isAnnotationPresent(Subscribe::class.java) && Modifier.isPublic(it.modifiers) }
                .map { val s = it.getAnnotation(Subscribe::class.java)!!; "${it.name}(${it.parameterTypes[0].simpleName}) ${s.threadMode} ${s.sticky}" }
                .toSet()
            (listed - declared).map { "${cls.simpleName}: indexed only $it" } + (declared - listed).map { "${cls.simpleName}: not indexed $it" }
        }
        assertEquals("", wrong.joinToString("\n"))
    }
}
