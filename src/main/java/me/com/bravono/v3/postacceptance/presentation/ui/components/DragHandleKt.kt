package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun DragHandle(
    modifier: Modifier = Modifier, showIndicator: Boolean = true,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(LocalColorScheme.current.background)
            .padding(vertical = DimensionTokens.dragHandlePadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The pill is drawn only when showIndicator is true. With showIndicator false, the handle is
        // a plain background strip whose height comes from the vertical padding alone.
        if (showIndicator) {
            // The corner radius reuses the horizontal padding token rather than a separate radius
            // token.
            Box(
                modifier = Modifier
                    .width(ComponentDimensionTokens.dragHandleWidth)
                    .height(ComponentDimensionTokens.dragHandleHeight)
                    .background(
                        color = LocalColorScheme.current.dragHandle,
                        shape = RoundedCornerShape(DimensionTokens.horizontalPadding),
                    ),
            )
        }
    }
}

@AppPreview
@Composable
private fun PreviewDragHandle() {
    // This uses the default arguments, so the preview shows the indicator pill.
    AppTheme { DragHandle() }
}
