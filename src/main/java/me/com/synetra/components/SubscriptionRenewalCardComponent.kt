/*
 * Draws a tappable card with one horizontal row: a warning icon inside a circular box, then a
 * title stacked above a description, then a trailing icon. The caller passes the colors, the text,
 * the icon resource ids and the click handler. Sizes, padding and corner radius come from shared
 * token objects.
 */
package me.com.synetra.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import me.com.synetra.theme.common.ResourceIds
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.SizeTokens

/**
 * Both icon parameters are drawable resource ids handed to painterResource. spacing is only the
 * vertical gap between the title and the description.
 */
@Composable
fun SubscriptionRenewalCard(
    modifier: Modifier = Modifier,
    containerColor: Color,
    title: String,
    description: String,
    spacing: Dp = DimensionTokens.spacingSmall,
    warningIconRes: Int,
    endIconRes: Int = ResourceIds.defaultEndIcon,
    onClick: () -> Unit
) {
    // The caller's modifier goes first in the chain. Because clickable comes after the top
    // padding, that padding sits outside the tap area: a touch in that band does not call onClick.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = DimensionTokens.paddingMedium)
            .clickable { onClick() },
        shape = RoundedCornerShape(SizeTokens.spacingXLarge),
        colors = CardDefaults.cardColors(
            containerColor = containerColor
        ),
    ) {
        // The text column takes weight(1f), so it fills all the width the icons leave. That pushes
        // the end icon to the right edge and leaves SpaceBetween no extra space to share out. The
        // end icon has a null contentDescription, so accessibility services treat it as
        // decoration.
        Row(
            modifier = Modifier
                .padding(
                    horizontal = DimensionTokens.paddingLarge,
                    vertical = DimensionTokens.paddingMedium
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon
            Box(
                modifier = Modifier
                    .size(ComponentDimensionTokens.iconBoxSize)
                    .background(Color.Companion.h(), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // Accessibility services announce the fixed label "Warning" whatever resource
                // warningIconRes points to.
                Image(
                    painter = painterResource(warningIconRes),
                    contentDescription = "Warning",
                )
            }
            // Sets the horizontal gap between the circular icon box and the text column.
            Spacer(modifier = Modifier.width(ComponentDimensionTokens.iconSpacing))


            // Title and description
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title and the description both take their color from the extended scheme's
                // textPrimary, read from the composition local. Their color follows the theme
                // rather than containerColor.
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleMedium.copy(
                        color = LocalColorScheme.current.textPrimary
                    ),
                    textAlign = TextAlign.Start,
                )
                // The caller controls this gap; when omitted it is the small spacing token.
                Spacer(modifier = Modifier.height(spacing))

                // Uses the smaller body style so the description ranks below the titleMedium
                // heading.
                Text(
                    text = description,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = LocalColorScheme.current.textPrimary
                    ),
                    textAlign = TextAlign.Start
                )
            }

            // End icon
            Image(
                painter = painterResource(endIconRes),
                contentDescription = null
            )
        }
    }
}
