package me.com.bravono.onboarding.utlis

import org.junit.Assert.assertEquals
import org.junit.Test

class FillPlaceholdersTest {

    @Test
    fun placeholdersAreFilledInTurnAnywhereInTheText() {
        assertEquals(
            "Held 10.00 SAR, captured 7.50 SAR",
            fillPlaceholders("Held %@, captured %@", "10.00 SAR", "7.50 SAR")
        )
        assertEquals("Cancel for a fee of 5 SAR", "Cancel for a fee of %@".fillPlaceholders("5 SAR"))
    }

    @Test
    fun textWithoutPlaceholderAndMissingTextAreKept() {
        assertEquals("No fee", "No fee".fillPlaceholders("5 SAR"))
        assertEquals("", formatText(null, "x"))
        assertEquals("Earned 12 points", "Earned %@ points".formatWith("12"))
    }
}
