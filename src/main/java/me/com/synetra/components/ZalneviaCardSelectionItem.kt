/*
 * Draws a full-width tappable row that places a leading image, a single-line text, an optional
 * label and a trailing chevron side by side, all vertically centred. Only the callers' onClick
 * reacts to a tap, and the text style, label colour and icon fall back to theme and palette
 * defaults when not passed.
 */
package me.com.synetra.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import me.com.synetra.theme.common.Spacing
import me.com.synetra.theme.common.AppDimens
import me.com.synetra.theme.common.NavigationIcons
import me.com.synetra.theme.driver.ColorPalette

@Composable
fun ZalneviaCardSelectionItem(
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(Spacing.xxl),
    text: String,
    primaryLabel: String = "",
    primaryLabelBackgroundColor: Color = ColorPalette.DarkJungleGreen,
    style: TextStyle = MaterialTheme.typography.titleLarge.copy(color = MaterialTheme.colorScheme.primary),
    icon: Int = NavigationIcons.CardIcon,
    spacer: Dp = Spacing.medium,
    onClick: () -> Unit,
) {

    // Because clickable comes before padding in the chain, the touch area covers the padded space
    // as well as the content, not just the inner content.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(paddingValues),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(spacer))
        // With weight(1f), the text gets whatever width is left after the image, spacer, label and
        // chevron are measured, so a long text is cut with an ellipsis on one line instead of
        // pushing the chevron out of the row.
        ZalneviaText(
            modifier = Modifier
                .padding(end = Spacing.xl)
                .weight(1f),
            text = text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            textStyle = style,
        )
        // The default empty primaryLabel hides the label entirely, so the end padding is only
        // added when a label is shown.
        if (primaryLabel.isNotEmpty()) {
            ZalneviaLabel(
                modifier = Modifier
                    .padding(end = Spacing.xl),
                text = primaryLabel,
                backgroundColor = primaryLabelBackgroundColor
            )
        }
        // Both the leading image and this chevron pass a null contentDescription, so neither adds
        // its own accessibility description to the row.
        Icon(
            modifier = Modifier
                .size(AppDimens.mediumSpacing),
            painter = painterResource(NavigationIcons.ChevronRight),
            contentDescription = null
        )
    }
}
