/*
 * Draws a full-width horizontal rule whose thickness and colour come from the theme. A preview
 * places the rule between two texts inside the app theme.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

@Composable
fun Divider(modifier: Modifier = Modifier) {
    // A Spacer draws no content of its own, so the visible line is just its background filling the
    // fixed height.
    Spacer(
        modifier = modifier
            .height(DimensionTokens.dividerThickness)
            .fillMaxWidth()
            .background(LocalColorScheme.current.dividerColor)
    )
}

@Composable
@Preview(showBackground = true)
private fun PreviewDivider() {
    AppTheme {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "Above the divider"
            )
            Divider(
                modifier = Modifier.fillMaxHeight()
            )
            Text(
                text = "Below the divider"
            )
        }
    }
}
