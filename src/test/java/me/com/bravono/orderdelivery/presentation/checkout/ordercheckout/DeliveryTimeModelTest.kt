package me.com.bravono.orderdelivery.presentation.checkout.ordercheckout

import org.junit.Assert.assertEquals
import org.junit.Test

class DeliveryTimeModelTest {

    @Test
    fun displayTextShowsMinuteAndHourWindowsAndOpenEnd() {
        val minutes = DeliveryTimeModel(2100000, 2700000, DeliveryTimeModel.DeliveryTimeUnit.TYPE_MINUTES, "min")
        val hours = DeliveryTimeModel(3600000, 5400000, DeliveryTimeModel.DeliveryTimeUnit.TYPE_HOURS, "hour")
        val openEnd = DeliveryTimeModel(14400000, 0, DeliveryTimeModel.DeliveryTimeUnit.TYPE_HOURS, "hours")

        assertEquals("35 - 45 min", minutes.displayText)
        assertEquals("1 - 1:30 hour", hours.displayText)
        assertEquals("4 hours", openEnd.displayText)
        assertEquals(35, minutes.durationMinutes)
    }

    @Test(expected = IllegalArgumentException::class)
    fun startAtZeroIsRejected() {
        DeliveryTimeModel(0, 600000, DeliveryTimeModel.DeliveryTimeUnit.TYPE_MINUTES, "min")
    }
}
