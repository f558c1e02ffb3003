package me.com.synetra.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import me.com.synetra.theme.common.ResourceIds
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.Elevations
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.StrokeWidths

@Composable
fun ChatField(
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    hint: String,
    unReadHintText: String,
    disabledIcon: Int = ResourceIds.chatIcon,
    enabledIcon: Int = ResourceIds.chatUnreadIcon,
    onClick: () -> Unit
) {
    val materialColors = MaterialTheme.colorScheme
    val colorScheme = LocalColorScheme.current
    // Measured height of the field, updated on every layout pass
    val iconHintPadding = remember { mutableStateOf(0) }

    // Recomputed only when enabled changes; enabled shows the unread icon, otherwise the plain
    // chat icon.
    val hintIcon = remember(key1 = enabled) { mutableStateOf(if (enabled) enabledIcon else disabledIcon) }
    // Keyed on the chosen icon, so the text follows the icon. If both icon resources are the same,
    // the plain hint shows even when enabled.
    val hintText = remember(key1 = hintIcon.value) { mutableStateOf(if (hintIcon.value == disabledIcon) hint else unReadHintText) }

    // Recomputed when enabled changes: the secondary text color when disabled, the theme color
    // otherwise.
    val iconHintColor = remember(key1 = enabled) {
        mutableStateOf(
            if (!enabled) colorScheme.secondaryText else materialColors.primary
        )
    }
    // Not keyed, so the text's start spacing keeps the value of enabled from the first
    // composition.
    val padding = remember {
        mutableStateOf(
            if (enabled) DimensionTokens.contentPadding
            else DimensionTokens.iconSpacing
        )
    }

    // One remembered shape is shared by the shadow, background and border so their outlines match.
    val border = remember {
        mutableStateOf(RoundedCornerShape(ComponentDimensionTokens.cornerRadius))
    }
    // Modifier order matters: the shadow, background and border draw first, and clickable sits
    // before padding so the padded area is tappable too.
    Row(
        modifier = modifier
            .shadow(
                elevation = Elevations.fieldShadow,
                shape = border.value,
                ambientColor = colorScheme.shadow,
                spotColor = colorScheme.shadow
            )
            .background(
                color = colorScheme.surface,
                shape = border.value
            )
            .border(
                width = StrokeWidths.thin,
                color = colorScheme.stroke,
                shape = border.value
            )
            .clickable(
                onClick = {
                    onClick()
                }
            )
            .padding(
                start = DimensionTokens.startPadding,
                top = DimensionTokens.contentPadding,
                end = DimensionTokens.contentPadding,
                bottom = DimensionTokens.contentPadding
            )
            .onGloballyPositioned {
                // Placed after padding, so this stores the height inside the padding, in pixels.
                iconHintPadding.value = it.size.height
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            modifier = Modifier
                .size(ComponentDimensionTokens.iconSize),
            painter = painterResource(hintIcon.value),
            contentDescription = null
        )
        DSText(
            text = hintText.value,
            modifier = Modifier
                .padding(
                    start = padding.value,
                    top = DimensionTokens.textTopPadding,
                    end = DimensionTokens.contentPadding,
                    bottom = 0.dp
                ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium.copy(
                color = iconHintColor.value
            )
        )
    }

}
