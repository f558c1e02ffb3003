/*
 * Renders a nullable guidance string as one lazy-list row of body-style text with vertical
 * padding.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.components.ZalneviaText as AppText
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.appTypography

internal class GuidanceTextItem(
    private val text: String?,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A null text is drawn as an empty string, so the row and its padding still take up space.
        AppText(
            text = text.orEmpty(),
            modifier = Modifier.padding(vertical = DimensionTokens.verticalPadding),
            style = appTypography.body,
        )
    }
}
