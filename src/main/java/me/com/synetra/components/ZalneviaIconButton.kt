package me.com.synetra.components

import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

/**
 * ZalneviaIconButton Component:
 *
 * A reusable icon button composable that displays an icon
 * inside a clickable container.
 *
 * Key Features:
 * - Clickable icon button.
 * - Customizable icon resource via drawable resource ID.
 * - Configurable tint color; defaults to theme's background color.
 *
 * Parameters:
 * @param modifier           Modifier for layout customization (padding, size, etc.).
 * @param onIconButtonToggle Lambda invoked when the icon button is clicked.
 * @param iconId             Drawable resource ID of the icon to display.
 * @param color              Tint color applied to the icon (defaults to theme background color).
 *
 * Usage:
 * ```
 * ZalneviaIconButton(
 *     modifier = Modifier.padding(8.dp),
 *     onIconButtonToggle = { /* Handle click */ },
 *     iconId = R.drawable.ic_arrow_back
 * )
 * ```
 *
 * Notes:
 * - Elevation, shadows, and padding are not handled by this component,
 *   so consumers should wrap this composable inside their own containers
 *   if they need those effects.
 */


@Composable
fun ZalneviaIconButton(
    modifier: Modifier = Modifier,
    onIconButtonToggle:() -> Unit,
    @DrawableRes iconId: Int,
    color: Color = LocalColorScheme.current.backgroundColor
) {
    // Only the caller's modifier is applied here, with no shape, shadow or background.
    IconButton(
        onClick = onIconButtonToggle,
        modifier = modifier
    ) {
        // The tint recolours the whole painter and replaces the drawable's own colours; passing
        // Color.Unspecified keeps them. contentDescription is null, so this icon has no accessible
        // label.
        Icon(
            painter = painterResource(
                id = iconId
            ),
            contentDescription = null,
            tint = color
        )
    }
}
