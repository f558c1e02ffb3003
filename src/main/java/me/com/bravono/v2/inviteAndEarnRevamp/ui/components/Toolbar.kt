/*
 * Wraps the shared design-system Toolbar for the invite-and-earn screens. It adds a fixed start
 * padding and puts a circular back-arrow button in the leading slot, which forwards taps to
 * onBackClick, next to the given title. A private preview renders it inside the passenger theme.
 */
package me.com.bravono.v2.inviteAndEarnRevamp.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import me.com.synetra.components.CircleButton
import me.com.synetra.theme.common.IconTokens
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.SpacingTokens
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as PassengerTheme

@Composable
fun Toolbar(
    title: String,
    onBackClick: () -> Unit,
) {
    me.com.synetra.components.Toolbar(
        modifier = Modifier.padding(start = SpacingTokens.toolbarStart),
        leading = {
            CircleButton(
                modifier = Modifier.size(SizeTokens.circleButton),
                leadingIcon = IconTokens.arrowBack,
                onClick = { onBackClick() },
            )
        },
        null,
        title = title,
    )
}

@Composable
@Preview
private fun PreviewToolbar() {
    PassengerTheme {
        // The trailing lambda is onBackClick, and it is left empty so the preview's back button
        // does nothing.
        Toolbar(title = "Invite & Earn") { }
    }
}
