/*
 * Draws a full-width, clickable Material3 card that shows a white circular badge holding an icon,
 * then a title stacked over a description, then a trailing forward arrow. The caller supplies the
 * background color, the text, the drawable resource ids and the click callback. Sizes, spacing and
 * text colors come from the shared theme objects. The card keeps no state of its own and reports
 * every tap through onClick.
 */
package me.com.synetra.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import me.com.bravono.R
import me.com.synetra.theme.common.AppColors
import me.com.synetra.theme.common.AppDimens
import me.com.synetra.theme.common.LocalExtendedColorsScheme
import me.com.synetra.theme.common.Spacing

/**
 * icon and iconForward are drawable resource ids handed to painterResource, and lineSpacing sets
 * only the vertical gap between the title and the description.
 */
@Composable
fun SubscriptionRenewalCard(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    title: String,
    description: String,
    lineSpacing: Dp = Spacing.lineSpacing,
    icon: Int,
    iconForward: Int = R.drawable.ic_forward,
    onClick: () -> Unit
) {
    // The caller's modifier is applied first, and the top padding comes before clickable, so the
    // gap above the card is not part of the touch target.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = Spacing.verticalPadding)
            .clickable { onClick() },
        shape = RoundedCornerShape(AppColors.cardCornerRadius),
        colors = CardDefaults.cardColors(containerColor = backgroundColor)
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = Spacing.horizontalPadding, vertical = Spacing.verticalPadding)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is centered on a white circle of iconContainerSize.
            Box(
                modifier = Modifier
                    .size(AppDimens.iconContainerSize)
                    .background(Color.White, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(icon),
                    contentDescription = "Warning"
                )
            }
            Spacer(modifier = Modifier.width(AppDimens.iconTextSpacing))
            // weight(1f) gives the text column whatever width the badge, spacer and arrow leave
            // over, so long text wraps instead of pushing the arrow off the row.
            Column(modifier = Modifier.weight(1f)) {
                // copy replaces the typography's own color with the theme's textPrimary, and the
                // description below does the same.
                Text(
                    text = title,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.titleMedium.copy(
                        color = LocalExtendedColorsScheme.current.textPrimary
                    )
                )
                Spacer(modifier = Modifier.height(lineSpacing))
                Text(
                    text = description,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = LocalExtendedColorsScheme.current.textPrimary
                    )
                )
            }
            // A null contentDescription marks the arrow as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(iconForward),
                contentDescription = null
            )
        }
    }
}
