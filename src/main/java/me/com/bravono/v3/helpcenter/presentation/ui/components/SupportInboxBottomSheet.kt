package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.bravono.v3.postacceptance.presentation.ui.components.TwoButtonCTA
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.DimensionTokens

/**
 * Bottom bar of a solved or closed ticket: the primary button keeps the ticket closed, the secondary
 * one starts the reopen flow. The text keys of this sheet are not known from the app and were
 * chosen here.
 */
@Composable
fun SupportInboxBottomSheet(
    modifier: Modifier = Modifier,
    helpCenterText: (String) -> String,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {}
) {
    Column(modifier = modifier.fillMaxWidth().padding(DimensionTokens.contentPadding)) {
        ZalneviaText(
            text = helpCenterText("reopen_ticket_title"),
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(DimensionTokens.contentSpacing))
        TwoButtonCTA(
            primaryButtonText = helpCenterText("yes"),
            secondaryButtonText = helpCenterText("reopen_ticket"),
            onSecondaryClick = onSecondaryClick,
            onPrimaryClick = onPrimaryClick
        )
    }
}
