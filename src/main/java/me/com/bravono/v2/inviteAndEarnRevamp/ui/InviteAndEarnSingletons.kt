package me.com.bravono.v2.inviteAndEarnRevamp.ui

import androidx.compose.runtime.Composable
import referral.ReferralPreviewData

object InviteAndEarnSingletons {
    /**
     * Renders InviteAndEarnScreenContent from fixed preview data: code "ABC123", free credit
     * enabled.
     */
    val lambda: @Composable () -> Unit = {
        InviteAndEarnScreenContent(
            data = ReferralPreviewData(
                code = "ABC123",
                isFreeCreditEnabled = true,
            ),
        )
    }
}
