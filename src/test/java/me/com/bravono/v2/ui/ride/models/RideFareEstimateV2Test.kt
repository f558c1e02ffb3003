package me.com.bravono.v2.ui.ride.models

import me.com.bravono.infrastructure.service.utils.FareFormatter
import org.junit.Assert.assertEquals
import org.junit.Test

class RideFareEstimateV2Test {

    @Test
    fun totalAddsVatAndSurchargeToTheEstimate() {
        val estimate = RideFareEstimateV2(estimatedAmount = 100.0, vatAmount = 15.0, surcharge = 4.5)

        assertEquals(119.5, estimate.getTotalAmount(), 1e-9)
    }

    @Test
    fun withoutVoucherTheFinalFareIsLeftAsItWas() {
        val estimate = RideFareEstimateV2(estimatedAmount = 100.0, finalFareValue = 80.0)

        estimate.applyVoucher(null)

        assertEquals(80.0, estimate.finalFareValue, 1e-9)
    }

    @Test
    fun aFareOfOneTenIsShownAsOneTen() {
        assertEquals("1,10", FareFormatter().formatAmount(1.1f, false))
    }
}
