package me.com.bravono.v3.landmark.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

/**
 * The preview lambda to display the custom [UnSaveBottomSheetContent] composable.
 */
val unSaveBottomSheetPreviewLambda: @Composable (() -> Unit) = {
    UnSaveBottomSheetContent(
        modifier = Modifier
            .background(LocalColorScheme.current.bottomSheetBackground)
            .padding(horizontal = DimensionTokens.horizontalPadding),
    )
}
