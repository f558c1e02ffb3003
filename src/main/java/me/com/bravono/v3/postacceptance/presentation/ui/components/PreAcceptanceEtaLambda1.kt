/*
 * Holds one composable lambda that renders renderPreAcceptanceEta with a PreAcceptanceEtaDetails
 * state that carries only a headline and a subheading. It draws on the themed background, and its
 * retry and cancel-search callbacks are empty, so both actions do nothing.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.bravono.v3.postacceptance.data.models.PreAcceptanceEtaState
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalExtendedColors

internal object PreAcceptanceEtaLambda1 {
    val lambda1: @Composable () -> Unit = {
        renderPreAcceptanceEta(
            state = PreAcceptanceEtaState.PreAcceptanceEtaDetails(headline = "Preview Headline", subHeading = "Preview Subheading"),
            modifier = Modifier.background(LocalExtendedColors.current.background),
            onRetry = {},
            onCancelSearch = {},
        )
    }
}
