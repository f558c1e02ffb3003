/*
 * Draws a full-width, tappable row with a leading image, a one-line label and a trailing icon, and
 * calls onClick when the row is tapped. The label takes all the width the two images leave, so the
 * trailing icon stays at the right edge.
 */
package me.com.synetra.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import me.com.synetra.theme.common.ColorTokens
import me.com.synetra.theme.common.IconTokens
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.SpacingTokens

@Composable
fun ZalneviaSelectionButton(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = MaterialTheme.typography.titleLarge.copy(color = MaterialTheme.colorScheme.onSurface),
    icon: Int = IconTokens.defaultIcon,
    spacer: Dp = SpacingTokens.itemSpacing,
    onClick: () -> Unit
) {
    // Modifier order matters here: the first padding sits outside the clip and click area as a
    // margin, clip comes before clickable so the ripple follows the rounded shape, and the last
    // padding lies inside the touch area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                SpacingTokens.horizontalPadding,
                SpacingTokens.verticalPadding,
                SpacingTokens.horizontalPadding,
                SpacingTokens.verticalPadding
            )
            .clip(RoundedCornerShape(ColorTokens.cornerRadius))
            .clickable {
                onClick.invoke()
            }
            .padding(SpacingTokens.itemSpacing, SpacingTokens.contentVerticalPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A null description makes accessibility services skip the image and rely on the label.
        Image(
            painter = painterResource(icon),
            contentDescription = null
        )
        // The spacer parameter sets the gap between the leading image and the label.
        Spacer(Modifier.width(spacer))
        // weight(1f) gives the label only the width left after the image, the spacer and the
        // trailing icon. A long label is cut to one line with an ellipsis, and the end padding
        // keeps a gap before the icon.
        ZalneviaText(
            text = text,
            modifier = Modifier
                .padding(end = SpacingTokens.horizontalPadding)
                .weight(1f),
            style = style,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The trailing icon always uses IconTokens.trailingIcon at a fixed size, whatever the icon
        // parameter is.
        Icon(
            painter = painterResource(id = IconTokens.trailingIcon),
            contentDescription = null,
            modifier = Modifier.size(SizeTokens.iconSize)
        )
    }
}
