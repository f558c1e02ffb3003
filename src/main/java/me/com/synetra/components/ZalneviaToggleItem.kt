package me.com.synetra.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

/**
 * A reusable toggle item component for Compose.
 *
 * @param modifier Modifier to be applied to the component.
 * @param iconRes Optional resource ID for the leading icon.
 * @param title Optional title string.
 * @param subtitle Optional subtitle string.
 * @param maxLines Maximum number of lines for the subtitle text.
 * @param checked Initial checked state of the toggle.
 * @param enabled Whether the toggle is enabled for user interaction.
 * @param onCheckedChange Callback when the toggle state changes.
 */
@Composable
fun ZalneviaToggleItem(
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    title: String? = null,
    subtitle: String? = null,
    maxLines: Int = 2,
    checked: Boolean = false,
    enabled: Boolean = true,
    onCheckedChange: ((Boolean) -> Unit)? = null
) {
    // The toggle keeps its own state. It is seeded from checked only on first composition, because
    // remember has no key, so later changes to checked are ignored. A tap updates this state
    // before onCheckedChange runs, so the switch flips even when no callback is given.
    var isChecked by remember { mutableStateOf(checked) }

    // The label column is weighted to take all leftover width, so the icon and switch keep their
    // size and long text is what gets cut short.
    Row (
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(DimensionTokens.horizontalSpacing),
        verticalAlignment = Alignment.Top
    ) {
        // 1. Leading Icon
        if (iconRes != null) {
            // The click handler is empty, so tapping the icon does nothing and never changes the
            // toggle.
            CircleButton (
                icon = iconRes,
                buttonSize = ComponentDimensionTokens.circleButtonDiameter,
                backgroundColor = LocalColorScheme.current.iconContainer,
                colorFilter = ColorFilter.tint(LocalColorScheme.current.iconTint),
                onClick = {}
            )
        }

        // 2. Label Stack (Title + Subtitle)
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(DimensionTokens.verticalSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            // Title
            if (title != null) {
                // The title is capped at one line no matter what maxLines is.
                ZalneviaText(
                    text = title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTypography.title
                )
            }

            // Subtitle
            if (subtitle != null) {
                // Only the subtitle follows maxLines (default 2).
                ZalneviaText(
                    text = subtitle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines,
                    style = AppTypography.subtitle
                )
            }
        }


        // 3. Material Switch
        Switch(
            modifier = Modifier.padding(top = DimensionTokens.verticalSpacing),
            checked = isChecked,
            onCheckedChange = { newValue ->
                isChecked = newValue
                onCheckedChange?.invoke(newValue)
            },
            enabled = enabled,
            colors = SwitchDefaults.colors(
                checkedThumbColor = LocalColorScheme.current.thumb,
                checkedTrackColor = MaterialTheme.colorScheme.primary,
                uncheckedThumbColor = LocalColorScheme.current.thumb,
                uncheckedTrackColor = LocalColorScheme.current.uncheckedTrack,
            )
        )
    }
}
