/*
 * Shows a trip's pickup and drop-off addresses as two icon-and-text rows joined by a dashed
 * vertical connector. PickupDropOff is the entry point: it feeds each LocationField through
 * PickUpDropOffItem, which pairs a circular PickUpDropOffIcon with PickUpDropOffText. The drop-off
 * flag chooses the icon's background colour. Whether a sub heading is present chooses between a
 * two-line and a one-line text layout. A preview builds the same pieces by hand inside the
 * passenger theme.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import me.com.bravono.R
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.SyneTraDimen
import me.com.synetra.theme.common.SyneTraStroke
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalExtendedColors
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as ZalneviaTighERideTheme

@Composable
fun PickupDropOff(
    modifier: Modifier = Modifier,
    pickUpAddress: LocationField?,
    dropOffAddress: LocationField?
) {
    // The whole block, drop-off row included, is skipped when pickUpAddress is null, so a drop-off
    // is never shown without a pickup.
    pickUpAddress?.let {
        Column(
            modifier = modifier
        ) {
            PickUpDropOffItem(
                headlineText = pickUpAddress.headlineText,
                subHeadingText = pickUpAddress.subHeadingText,
                icon = R.drawable.ic_pickup
            )
            DashedLine(modifier = Modifier.padding(start = 18.dp))

            // A null dropOffAddress still produces a row with an empty headline and a null sub
            // heading, so it gets the single-line text layout and the unconfirmed icon.
            PickUpDropOffItem(
                headlineText = dropOffAddress?.headlineText ?: "",
                subHeadingText = dropOffAddress?.subHeadingText,
                // A drop-off without a sub heading is shown as not yet confirmed
                icon = if (dropOffAddress?.subHeadingText == null) {
                    R.drawable.dropoff_unconfirmed
                } else {
                    R.drawable.ic_skip_destination
                },
                dropOff = true
            )
        }
    }
}

@Composable
private fun PickUpDropOffItem(
    headlineText: String = "",
    subHeadingText: String? = "",
    icon: Int = R.drawable.ic_pickup,
    dropOff: Boolean = false
) {
    // Centering vertically keeps a one-line text block level with the middle of the icon circle,
    // as well as a two-line one.
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PickUpDropOffIcon(
            icon = icon,
            dropOff = dropOff
        )
        PickUpDropOffText(
            modifier = Modifier.padding(start = SyneTraDimen.iconTextSpacing),
            headlineText = headlineText,
            subHeadingText = subHeadingText
        )
    }
}

@Composable
fun PickUpDropOffIcon(
    modifier: Modifier = Modifier,
    icon: Int = R.drawable.ic_pickup,
    dropOff: Boolean = false
) {
    // The dropOff flag affects only this circle colour; the image drawn on it comes entirely from
    // the icon argument.
    val bgColor = if (dropOff) MaterialTheme.colorScheme.E() else MaterialTheme.colorScheme.B()
    Box(
        modifier = modifier
            .size(
                size = SyneTraDimen.iconSize
            )
            .background(
                color = bgColor,
                shape = CircleShape
            )
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it and only the text is announced.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

@Composable
fun PickUpDropOffText(
    modifier: Modifier = Modifier,
    headlineText: String = "",
    subHeadingText: String? = ""
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Center,
    ) {
        // Only null counts as absent here, so the default empty-string sub heading still takes the
        // two-line path and renders a blank second line. Without a sub heading, the headline alone
        // is drawn in the sub heading's style and secondary colour. Every line is cut to one line
        // with an ellipsis.
        subHeadingText?.let {
            ZalneviaText(
                text = headlineText,
                typography = MaterialTheme.typography.c(),
                color = LocalExtendedColors.current.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = subHeadingText,
                style = MaterialTheme.typography.n(),
                color = LocalExtendedColors.current.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        } ?: run {
            ZalneviaText(
                text = headlineText,
                typography = MaterialTheme.typography.n(),
                color = LocalExtendedColors.current.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * fillColor's default is read from the extended colour scheme of the theme in effect where
 * DashedLine is called.
 */
@Composable
fun DashedLine(
    modifier: Modifier = Modifier,
    fillColor: Color = LocalExtendedColors.current.line
) {
    // The box has no children and only reserves dashedLineHeight of layout space. The line's
    // coordinates are fixed pixels, from y = -8 to y = 90 at x = 0, independent of that height, so
    // the stroke can paint outside the box's own bounds.
    Box(
        modifier = modifier
            .height(SyneTraDimen.dashedLineHeight)
            .drawWithContent {
                // Drawing content first puts the line on top of anything the box holds.
                drawContent()
                // The pattern is 16 px on and 14 px off, and phase 8 starts it 8 px into a dash.
                // Starting at y = -8, the first dash therefore ends at y = 0, followed by a gap to
                // y = 14, then a dash to y = 30, and so on. Round caps lengthen each dash by half
                // the stroke width at both ends.
                drawLine(
                    color = fillColor,
                    start = Offset(0f, -8.0f),
                    end = Offset(0f, 90.0f),
                    cap = StrokeCap.Round,
                    strokeWidth = SyneTraStroke.dashedLineWidth.toPx(),
                    pathEffect = PathEffect.dashPathEffect(
                        intervals = floatArrayOf(16f, 14f),
                        phase = 8f,
                    )
                )
            }
    )
}

@Composable
@Preview(showBackground = true)
private fun PreviewPickUpDropOff() {
    // The theme wrapper supplies the MaterialTheme and extended colour values that the components
    // read.
    ZalneviaTighERideTheme {
        Card(
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
        ) {
            Column(modifier = Modifier.padding(20.dp)) {
                Row {
                    PickUpDropOffIcon(icon = R.drawable.ic_pickup)
                    PickUpDropOffText(
                        modifier = Modifier.padding(
                            start = SyneTraDimen.iconTextSpacing
                        ),
                        headlineText = "Current Location :) ",
                        subHeadingText = "Paris, France"
                    )
                }
                // This spacer is added only in the preview, so the gap above the dashed line is
                // larger here than in PickupDropOff.
                Spacer(modifier = Modifier.height(height = 10.dp))
                DashedLine(modifier = Modifier.padding(start = 18.dp))
                Row {
                    // Because a sub heading is given, the preview uses the confirmed drop-off
                    // icon, the same choice PickupDropOff would make.
                    PickUpDropOffIcon(
                        icon = R.drawable.ic_skip_destination,
                        dropOff = true
                    )
                    PickUpDropOffText(
                        modifier = Modifier.padding(start = SyneTraDimen.iconTextSpacing),
                        headlineText = "Destination",
                        subHeadingText = "1 Example Street, Paris, France"
                    )
                }
            }
        }
    }
}
