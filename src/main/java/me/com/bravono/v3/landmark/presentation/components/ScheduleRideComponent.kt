/*
 * Builds two tappable ride-scheduling controls and a preview. ScheduleNow is a round calendar
 * button, and ScheduleRideDate is a pill showing a tinted calendar icon, an optional translated
 * pickup label, and either the caller's text or the translated "now". Both read colors from the
 * extended color scheme local and sizes from shared tokens at composition time, so the surrounding
 * theme decides how they look. They hold no state and only forward taps to the caller's onClick.
 */
package me.com.bravono.v3.landmark.presentation.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import me.com.bravono.v2.ui.account.activities.composeui.LeftToRightLayout
import me.com.synetra.components.ZalneviaText as DesignSystemText
import me.com.synetra.providers.LocalTranslations
import me.com.synetra.theme.common.StrokeWidths
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.OffsetTokens
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.ColorRoleIndices
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun ScheduleNow(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // The caller's modifier comes first, so its padding or offset applies outside the shadow. The
    // shadow and border come before the fixed size, and clip comes last before clickable, so the
    // press ripple is confined to the circle.
    Box(
        modifier = modifier
            .shadow(
                elevation = OffsetTokens.shadowElevation,
                shape = CircleShape,
                ambientColor = LocalColorScheme.current.shadow,
                spotColor = LocalColorScheme.current.shadow
            )
            .border(
                width = StrokeWidths.borderWidth,
                color = LocalColorScheme.current.borderColor,
                shape = CircleShape
            )
            .size(ComponentDimensionTokens.controlSize)
            .background(LocalColorScheme.current.background, CircleShape)
            .clip(CircleShape)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // This icon comes from ComponentIndices and has no tint, unlike the date control's icon,
        // so its color depends only on the drawable.
        Image(
            modifier = Modifier.size(ComponentDimensionTokens.iconSize),
            painter = painterResource(ComponentIndices.calendarIcon),
            contentDescription = "ic_calendar",
        )
    }
}

@Composable
fun ScheduleRideDate(
    modifier: Modifier = Modifier,
    text: String? = null,
    showPickupLabel: Boolean = false,
    onClick: () -> Unit = {},
) {
    // Here clip comes before background and border, so the fill, outline and ripple all follow the
    // rounded corners. The width wraps the content while the height is pinned to controlSize. That
    // matches the height of the round ScheduleNow button, so the two can sit side by side.
    Box(
        modifier = modifier
            .shadow(
                elevation = OffsetTokens.shadowElevation,
                shape = RoundedCornerShape(SizeTokens.cornerRadius),
                ambientColor = LocalColorScheme.current.shadow,
                spotColor = LocalColorScheme.current.shadow
            )
            .clip(RoundedCornerShape(SizeTokens.cornerRadius))
            .background(
                LocalColorScheme.current.background,
                RoundedCornerShape(SizeTokens.cornerRadius),
            )
            .border(
                width = StrokeWidths.borderWidth,
                color = LocalColorScheme.current.borderColor,
                shape = RoundedCornerShape(SizeTokens.cornerRadius)
            )
            .wrapContentWidth()
            .height(ComponentDimensionTokens.controlSize)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(DimensionTokens.spacing)
        ) {
            // This is a circular badge behind the icon. Its color comes from the Material color
            // scheme, not the extended one, and its start padding keeps it off the pill's rounded
            // edge.
            Box(
                modifier = Modifier
                    .padding(start = DimensionTokens.iconStartPadding)
                    .size(ComponentDimensionTokens.iconBackgroundSize)
                    .background(MaterialTheme.colorScheme.surfaceVariant, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    modifier = Modifier.size(ComponentDimensionTokens.iconSize),
                    painter = painterResource(ColorRoleIndices.calendarIcon),
                    contentDescription = "ic_calendar",
                    colorFilter = ColorFilter.tint(LocalColorScheme.current.iconTint)
                )
            }
            // animateContentSize smooths width changes when the label appears or the text changes
            // length. Because the outer box wraps its width, the whole pill grows or shrinks with
            // it.
            Row(
                modifier = Modifier
                    .padding(end = DimensionTokens.contentEndPadding)
                    .animateContentSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(DimensionTokens.spacing)
            ) {
                // The label is shown only when asked for. For example, showPickupLabel = true with
                // text "10:30" shows the translated pickup_at string followed by "10:30", spaced
                // by DimensionTokens.spacing.
                if (showPickupLabel) {
                    DesignSystemText(
                        text = LocalTranslations.current.getString("pickup_at"),
                        style = MaterialTheme.typography.titleMedium.copy(color = LocalColorScheme.current.labelText)
                    )
                }
                // Only the time or "now" text is wrapped in LeftToRightLayout. The pickup label
                // outside it is not.
                LeftToRightLayout {
                    DesignSystemText(
                        // Without a chosen time the ride is shown as "now"
                        text = text ?: LocalTranslations.current.getString("now"),
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }
        }
    }
}

@Composable
@Preview
fun ScheduleRideComponentPreview() {
    // The preview is wrapped in the passenger theme so the color and translation locals resolve.
    // With all defaults it shows the icon and the translated "now" with no label, and taps do
    // nothing.
    AppTheme {
        ScheduleRideDate()
    }
}
