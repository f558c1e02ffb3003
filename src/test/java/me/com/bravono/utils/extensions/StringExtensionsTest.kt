package me.com.bravono.utils.extensions

import java.util.Locale
import me.zalnevia.utilitysdk.util.CurrencyFormatter
import org.junit.Assert.assertEquals
import org.junit.Test

/** The Belnefen balance texts drop a trailing ".00" and keep every other digit. */
class StringExtensionsTest {

    @Test
    fun aBalanceGroupedWithDotsKeepsItsDigits() {
        // 1005 riyals under a locale that groups with dots, as the top-up screen formats them.
        val text = CurrencyFormatter.format(1005.0, "SAR", Locale.GERMANY)

        assertEquals("SAR 1.005,00", text.removeTrailingZeros())
    }
}
