/*
 * Draws a round icon button with a shadow, an outline border and a filled circular background, and
 * reports taps to the caller's onClick. Its size, icon size, icon and fill color default to shared
 * design tokens and theme colors. It reads the JVM default locale on every composition to decide
 * whether to flip the icon horizontally.
 */
package me.com.bravono.v3.reportanissue.presentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import java.util.Locale
import me.com.bravono.R
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.OffsetTokens
import me.com.synetra.theme.common.StrokeWidths

/**
 * onClick is the only parameter without a default. enabled is passed straight through to
 * IconButton, which uses it to decide whether taps are delivered.
 */
@Composable
fun CircleButtonTemp(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int = R.drawable.ic_circle_button_default,
    iconSize: Dp = ComponentDimensionTokens.iconSize,
    size: Dp = ComponentDimensionTokens.buttonSize,
    backgroundColor: Color = LocalColorScheme.current.surface,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The icon is mirrored horizontally for Arabic
    val isRtl = Locale.getDefault().language == "ar"
    // Modifiers apply in chain order. The shadow is laid down first and the border next, then the
    // circular fill, and the fixed size comes last. The caller's modifier runs before all of
    // these. The same backgroundColor is given to both the background modifier and the button's
    // container color, so the filled circle and the button container show one color.
    IconButton(
        onClick = onClick,
        modifier = modifier
            .shadow(
                elevation = OffsetTokens.elevation,
                shape = CircleShape,
                ambientColor = LocalColorScheme.current.shadow,
                spotColor = LocalColorScheme.current.shadow
            )
            .border(
                width = StrokeWidths.borderWidth,
                color = LocalColorScheme.current.outline,
                shape = CircleShape
            )
            .background(backgroundColor, CircleShape)
            .size(size),
        enabled = enabled,
        colors = IconButtonDefaults.iconButtonColors(containerColor = backgroundColor)
    ) {
        // scaleX of -1 mirrors the drawing about its center, and only when the default locale's
        // language code is exactly "ar". A null contentDescription leaves the icon without its own
        // spoken label.
        Icon(
            imageVector = ImageVector.vectorResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(iconSize)
                .scale(scaleX = if (isRtl) -1f else 1f, scaleY = 1f)
        )
    }
}


@Preview
@Composable
private fun PreviewCircleButton() {
    // The preview passes the surface color explicitly, which matches the default, and uses a
    // non-default drawable to show a real icon.
    AppTheme {
        CircleButtonTemp(
            iconRes = R.drawable.video_icon_old,
            backgroundColor = LocalColorScheme.current.surface,
            onClick = {},
            enabled = true,
        )
    }
}
