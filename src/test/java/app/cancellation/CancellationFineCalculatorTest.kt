package app.cancellation

import me.com.bravono.models.CancellationFineConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CancellationFineCalculatorTest {

    private val config = CancellationFineConfig().apply {
        enabled = true
        graceTimeBeforeArrivalInSec = 120
        graceTimeAfterArrivalInSec = 300
        graceDistanceCoveredPercentageBeforeArrival = 20f
        graceDistanceAfterArrivalInMeters = 500f
    }

    @Test
    fun afterArrival_fineOnlyOncePastTheWaitLimitOrTheDistanceLimit() {
        // Waiting exactly the limit with little distance covered is still inside the grace.
        assertFalse(CancellationFineCalculator(config, 1000f, 900f, 300).isArrivalGraceExceeded())
        assertTrue(CancellationFineCalculator(config, 1000f, 900f, 301).isArrivalGraceExceeded())
        // 600 m covered exceeds the 500 m grace even with no waiting.
        assertTrue(CancellationFineCalculator(config, 1000f, 400f, 0).isArrivalGraceExceeded())
    }

    @Test
    fun beforeArrival_fineNeedsBothTimeAndDistanceExceeded() {
        // 20 % of 1000 m is 200 m of grace; 250 m covered and 120 s waited exceed both.
        assertTrue(CancellationFineCalculator(config, 1000f, 750f, 120).isBeforeArrivalGraceExceeded())
        // Time exceeded but only 100 m covered: no fine.
        assertFalse(CancellationFineCalculator(config, 1000f, 900f, 600).isBeforeArrivalGraceExceeded())
        // Distance exceeded but waited under the limit: no fine.
        assertFalse(CancellationFineCalculator(config, 1000f, 500f, 119).isBeforeArrivalGraceExceeded())
    }
}
