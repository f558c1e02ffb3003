/*
 * Renders an "or" separator row: two thin dividers of equal weight flank a centered, translated
 * label, with colors and type style read from the current theme locals. A preview wraps the
 * default separator in the app theme.
 */
package me.com.bravono.walletrevamp.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.StrokeWidths
import me.com.synetra.theme.common.appTypography
import me.com.synetra.components.ZalneviaText as DesignSystemText
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.providers.LocalTranslations

/**
 * A caller-supplied modifier replaces this default entirely, so its horizontal and top padding are
 * lost unless repeated.
 */
@Composable
fun Separator(
    modifier: Modifier = Modifier
        .padding(
            start = DimensionTokens.horizontalPadding(),
            top = DimensionTokens.topPadding(),
            end = DimensionTokens.horizontalPadding()
        )
) {
    val tm = LocalTranslations.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both dividers take weight 1f, so they split the width left after the label equally and
        // keep the label centered.
        Divider(
            modifier = Modifier.weight(1f),
            color = LocalColorScheme.current.dividerColor(),
            thickness = StrokeWidths.thin
        )
        // The label is looked up by key from the translations provider.
        DesignSystemText(
            text = tm.getString("or_uppercase"),
            modifier = Modifier
                .padding(horizontal = DimensionTokens.horizontalPadding()),
            style = appTypography().labelStyle().copy(
                color = LocalColorScheme.current.textColor()
            )
        )
        Divider(
            modifier = Modifier.weight(1f),
            color = LocalColorScheme.current.dividerColor(),
            thickness = StrokeWidths.thin
        )
    }
}

@Composable
fun SeparatorPreview() {
    AppTheme(SeparatorSingletons.lambda_1)
}
