/*
 * Draws a rounded card about enabling location: a header row with a compass icon, the caller's
 * title and a forward arrow, then the caller's body text below it. The card's look comes from one
 * Modifier chain on the outer Box. Colors are read from the extended scheme through
 * LocalColorScheme, except the title, which uses MaterialTheme's primary color.
 */
package me.com.synetra.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import me.com.synetra.theme.common.ResourceIds
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.OffsetTokens

/**
 * Enable location view component
 * @param title Title text to display on the enable location view
 * @param body Body text to display on the enable location view
 */
@Composable
fun EnableLocationView(
    title: String,
    body: String,
) {
    // Modifiers apply from the outside in. Two stacked shadow layers, both tinted with
    // shadowColor, sit behind the card. The border then draws its stroke on top of the systemBlack
    // background, and giving the background the same cornerRadius shape keeps the fill inside the
    // border's corners.
    Box(
        modifier =
            Modifier
                .shadow(
                    elevation = OffsetTokens.primaryShadow,
                    shape = RoundedCornerShape(ComponentDimensionTokens.cornerRadius),
                    ambientColor = LocalColorScheme.current.shadowColor(),
                    spotColor = LocalColorScheme.current.shadowColor(),
                ).shadow(
                    elevation = OffsetTokens.secondaryShadow,
                    ambientColor = LocalColorScheme.current.shadowColor(),
                    spotColor = LocalColorScheme.current.shadowColor(),
                ).border(
                    ComponentDimensionTokens.adaptive1Dp,
                    LocalColorScheme.current.tintPrimary(),
                    RoundedCornerShape(ComponentDimensionTokens.cornerRadius),
                ).background(
                    LocalColorScheme.current.systemBlack,
                    RoundedCornerShape(ComponentDimensionTokens.cornerRadius),
                ),
    ) {
        // contentPadding insets both the header row and the body text from the border.
        Column(
            modifier = Modifier.padding(DimensionTokens.contentPadding),
        ) {
            // fillMaxWidth with SpaceBetween pushes the icon-and-title group to the start edge and
            // the forward arrow to the end edge.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Groups the compass and the title so that iconSpacing separates only these two.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(DimensionTokens.iconSpacing),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        modifier = Modifier,
                        painter = painterResource(id = ResourceIds.icFlatCompass),
                        contentDescription = "Icon Compass",
                    )
                    ZalneviaText(
                        text = title,
                        style = MaterialTheme.typography.headlineSmall.copy(color = MaterialTheme.colorScheme.primary),
                    )
                }
                // CenterEnd aligns the painter toward the end of the image's own bounds.
                Image(
                    painter = painterResource(id = ResourceIds.icForward),
                    contentDescription = "Icon Forward",
                    alignment = Alignment.CenterEnd,
                )
            }

            // The body sits directly under the header row with no spacer, in bodySmall with the
            // textTertiary color.
            ZalneviaText(
                text = body,
                style = MaterialTheme.typography.bodySmall.copy(color = LocalColorScheme.current.textTertiary()),
            )
        }
    }
}
