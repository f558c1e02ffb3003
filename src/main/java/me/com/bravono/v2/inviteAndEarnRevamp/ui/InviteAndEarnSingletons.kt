/*
 * Holds one composable lambda that renders the referral screen content from fixed preview data,
 * passing state only, with no activity or view model.
 */
package me.com.bravono.v2.inviteAndEarnRevamp.ui

import androidx.compose.runtime.Composable
import referral.ReferralPreviewData

object InviteAndEarnSingletons {
    /**
     * Renders InviteAndEarnScreenContent from fixed preview data: code "ABC123".
     */
    val lambda: @Composable () -> Unit = {
        InviteAndEarnScreenContent(
            state = ReferralPreviewData(
                code = "ABC123",
            ),
        )
    }
}
