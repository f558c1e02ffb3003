/*
 * Draws the trip summary shown inside the post-booking failure dialog: a pickup row and a drop-off
 * item stacked in a centred, full-width column. The state is read as a PostBookError, whose pickup
 * and drop-off addresses supply the text, and ScheduleStateCollector builds this class only inside
 * its PostBookError branch.
 */
package me.com.bravono.v2.ui.ride.fragments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import me.com.bravono.R
import me.com.bravono.v3.postacceptance.presentation.ui.components.PickUpDropOffIcon
import me.com.bravono.v3.postacceptance.presentation.ui.components.PickUpDropOffItem
import me.com.synetra.theme.common.ColorRoleIndices
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

internal class ScheduleFailureContent(
    private val state: BookingState
) {
    @Composable
    operator fun invoke() {
        RenderContent()
    }

    @Composable
    private fun RenderContent() {
        // This cast throws ClassCastException for any other state, so this class must only be
        // built from a PostBookError.
        val ps = state as BookingState.PostBookError

        // Children are separated by the theme's spacing token and centred horizontally.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(DimensionTokens.spacing()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The pickup row is built by hand rather than with PickUpDropOffItem, so it shows only
            // the headline text and no complete address.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // the pickup icon, inactive, for the origin row.
                PickUpDropOffIcon(iconRes = R.drawable.ic_pickup, isActive = false)

                // Capped at one line, so a long pickup headline is cut with an ellipsis instead of
                // wrapping; the start padding separates the text from the icon.
                Text(
                    text = ps.pickUpAddress.headlineText,
                    style = MaterialTheme.typography.bodyLarge,
                    color = LocalColorScheme.current.textColor,
                    modifier = Modifier.padding(start = DimensionTokens.startPadding()),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }

            // The drop-off entry shows both the headline and the complete address, marked with the
            // dot icon.
            PickUpDropOffItem(
                headlineText = ps.dropOffAddress.headlineText,
                completeAddress = ps.dropOffAddress.completeAddress,
                iconRes = R.drawable.src_dot
            )
        }

    }
}
