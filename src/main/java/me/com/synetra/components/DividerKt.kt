/*
 * Draws a horizontal divider at the app's divider thickness, applying the theme divider color as
 * both the line color and a background, after any modifiers the caller passes.
 */
package me.com.synetra.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.AppDimens
import me.com.synetra.theme.common.ZalneviaColors

@Composable
public fun ZalneviaDivider(modifier: Modifier = Modifier) {
    HorizontalDivider(
        modifier = modifier
            .height(AppDimens.dividerThickness)
            .background(ZalneviaColors.divider),
        color = ZalneviaColors.divider
    )
}
