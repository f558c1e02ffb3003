package me.com.synetra.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import me.com.synetra.theme.common.ResourceIds
import me.com.synetra.theme.common.MAPS_CONTROL_CIRCLE_BUTTON
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.OffsetTokens
import me.com.synetra.theme.common.StrokeWidths
import java.util.Locale

/**
 * CircleButton Composable.
 *
 * This composable renders a button shaped like a circle, with a shadow,
 * a border and a background color.
 *
 * @param modifier Modifier to control layout of the button.
 * @param icon Resource ID of the icon displayed in the button.
 * @param iconSize Size of the icon image.
 * @param buttonSize Overall size of the circular button.
 * @param backgroundColor Background color inside the circle.
 * @param colorFilter Optional color filter applied to the icon.
 * @param onClick Callback invoked when the button is clicked.
 */
@Composable
fun CircleButton(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int = ResourceIds.circleButtonIcon,
    iconSize: Dp = ComponentDimensionTokens.iconSize,
    buttonSize: Dp = ComponentDimensionTokens.buttonSize,
    backgroundColor: Color = LocalColorScheme.current.backgroundColor,
    colorFilter: ColorFilter? = null,
    onClick: () -> Unit
) {
    // Mirror the icon horizontally when the device language is Arabic
    val isArabic = Locale.getDefault().language == "ar"

    // The shadow, border and background share one shape so they line up. Border draws over the
    // background, and size comes last, so all three wrap exactly buttonSize. containerColor
    // repeats backgroundColor so the button's own fill matches.
    IconButton(
        onClick = onClick,
        modifier = modifier
            .shadow(
                elevation = OffsetTokens.shadowElevation,
                spotColor = LocalColorScheme.current.shadowColor,
                ambientColor = LocalColorScheme.current.shadowColor,
                shape = MAPS_CONTROL_CIRCLE_BUTTON
            )
            .border(
                width = StrokeWidths.thin,
                color = LocalColorScheme.current.borderColor,
                shape = MAPS_CONTROL_CIRCLE_BUTTON
            )
            .background(backgroundColor, shape = MAPS_CONTROL_CIRCLE_BUTTON)
            .size(buttonSize),
        colors = IconButtonDefaults
            .iconButtonColors(
                containerColor = backgroundColor
            )
    ) {
        // The icon has no content description, so screen readers announce nothing for it. A scaleX
        // of -1 mirrors the icon around its centre, and only the language code "ar" triggers this;
        // other right-to-left languages stay unmirrored.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .size(iconSize)
                .scale(scaleX = if (isArabic) -1f else 1f, scaleY = 1f),
            colorFilter = colorFilter
        )
    }
}
