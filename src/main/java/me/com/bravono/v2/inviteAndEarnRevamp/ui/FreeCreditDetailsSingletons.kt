package me.com.bravono.v2.inviteAndEarnRevamp.ui

import androidx.compose.runtime.Composable

object FreeCreditDetailsSingletons {
    /**
     * Renders FreeCreditDetailsView with fixed sample text, no data provider and no credit date.
     */
    val lambda: @Composable () -> Unit = {
        FreeCreditDetailsView(
            dataProvider = null,
            title = "Lets Start earning with Acme!",
            invitedBy = "JD",
            invitedByDescription = "SAR",
            myCredit = "FREE CREDIT",
            freeCreditDate = null,
            rewardAmount = "10",
        )
    }
}
