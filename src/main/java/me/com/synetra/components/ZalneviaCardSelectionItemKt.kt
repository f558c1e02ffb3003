/*
 * Renders a tappable full-width row: a leading image, a single-line title filling the free width,
 * an optional secondary label and a trailing icon. Taps anywhere go to onClick, and the row holds
 * no selection state of its own.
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
import me.com.synetra.theme.common.SubTextColor
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.DimensionTokens

/**
 * The default textStyle is read from MaterialTheme at composition, so it follows the current theme
 * unless the caller overrides it.
 */
@Composable
fun ZalneviaCardSelectionItem(
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(DimensionTokens.itemPadding),
    text: String,
    subText: String = "",
    color: Color = SubTextColor,
    textStyle: TextStyle = MaterialTheme.typography.titleLarge.copy(
        color = MaterialTheme.colorScheme.primary
    ),
    iconRes: Int = ComponentIndices.leadingIcon,
    iconSpace: Dp = DimensionTokens.iconSpacing,
    onClick: () -> Unit
) {
    // Placing clickable before padding makes the padding part of the touch area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(paddingValues),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription marks the image as decorative for accessibility.
        Image(
            modifier = Modifier,
            painter = painterResource(iconRes),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(iconSpace))
        // weight(1f) gives the title only the width the other children leave, so a long title is
        // cut to one line with an ellipsis instead of pushing the label and trailing icon out.
        DSText(
            text = text,
            modifier = Modifier
                .padding(end = DimensionTokens.contentPadding)
                .weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle
        )
        // The default empty subText omits the label, so the title stretches up to the trailing
        // icon.
        if (subText.isNotEmpty()) {
            SecondaryText(
                subText,
                Modifier.padding(end = DimensionTokens.contentPadding),
                color
            )
        }
        // The trailing icon's resource and size are fixed, not taken from parameters.
        Icon(
            modifier = Modifier
                .size(ComponentDimensionTokens.iconSize),
            painter = painterResource(
                ComponentIndices.trailingIcon
            ),
            contentDescription = null
        )
    }
}
