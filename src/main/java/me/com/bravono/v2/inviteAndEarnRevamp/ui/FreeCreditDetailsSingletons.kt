package me.com.bravono.v2.inviteAndEarnRevamp.ui

import androidx.compose.runtime.Composable

object FreeCreditDetailsSingletons {
    /**
     * Renders FreeCreditDetailsView with fixed sample text, no QR bitmap and no area.
     */
    val lambda: @Composable () -> Unit = {
        FreeCreditDetailsView(
            bitmap = null,
            letsStartEarning = "Lets Start earning with Acme!",
            currencyDinar = "JD",
            currencyRiyal = "SAR",
            freeCredit = "FREE CREDIT",
            area = null,
            freeCreditValue = "10",
        )
    }
}
