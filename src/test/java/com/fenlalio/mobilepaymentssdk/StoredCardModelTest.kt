package com.fenlalio.mobilepaymentssdk

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The SDK screens need no app start: a plain Application.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoredCardModelTest {
    @Test
    fun roundTripsThroughItsJson() {
        val card = StoredCardModel()
        card.cardToken = "TOKEN1"
        card.cardCustomName = "Work card"
        card.cardType = "Visa"
        card.cardPanLastDigits = "1111"
        card.cardExpDate = "1229"

        val copy = StoredCardModel(card.toJSON().toString())

        assertEquals(card.toJSON().toString(), copy.toJSON().toString())
        assertEquals("TOKEN1", copy.cardToken)
        assertEquals("1229", copy.cardExpDate)
    }
}
