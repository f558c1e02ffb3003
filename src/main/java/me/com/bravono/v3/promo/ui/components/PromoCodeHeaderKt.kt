/*
 * Draws a full-width, centred column with a close icon pinned to the end edge, then a one-line
 * heading and a one-line sub-heading. Tapping the icon goes through DebouncedClickAction, which
 * gets a per-composition timestamp holder and the caller's onClick, so onClick is the only action
 * the header triggers.
 */
package me.com.bravono.v3.promo.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import kotlin.jvm.internal.Ref
import me.com.bravono.R
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.Dimensions

/**
 * Renders the header with placeholder text inside AppTheme, so the MaterialTheme typography used
 * below resolves to the app's styles.
 */
@Composable
private fun PreviewPromoCodeHeader() {
    AppTheme {
        PromoCodeHeader(heading = "Heading", subHeading = "Sub heading")
    }
}

@Composable
fun PromoCodeHeader(
    modifier: Modifier = Modifier,
    heading: String,
    subHeading: String,
    onClick: () -> Unit = {}
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // align(Alignment.End) overrides the column's centred alignment for the icon only, and the
        // offset shifts it vertically by the theme dimension.
        Image(
            painter = painterResource(R.drawable.ic_close_drawable),
            contentDescription = "dismiss promo code bottom sheet",
            modifier = Modifier
                .align(Alignment.End)
                .offset(y = Dimensions.headerIconOffset)
                // Click without ripple, ignoring repeated clicks within 400 ms
                .composed {
                    // remember keeps one LongRef across recompositions, so the stored last-click
                    // time is not reset to its initial zero on every redraw.
                    val lastClickTime = remember { Ref.LongRef() }
                    // The remembered MutableInteractionSource stays the same instance across
                    // recompositions.
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = DebouncedClickAction(lastClickTime, onClick)
                    )
                },
        )
        // No overflow is passed here, so ZalneviaText's own default applies, unlike the ellipsized
        // sub-heading below.
        ZalneviaText(text = heading, modifier = Modifier, maxLines = 1, style = MaterialTheme.typography.headlineMedium)
        ZalneviaText(text = subHeading, overflow =
        TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.bodySmall)
    }
}
