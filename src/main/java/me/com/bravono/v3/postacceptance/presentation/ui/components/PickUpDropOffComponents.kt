/*
 * Renders a pick-up and drop-off route summary in Compose. PickUpDropOff stacks two
 * PickUpDropOffItem rows with a DashedLine between them. Each row pairs a circular
 * PickUpDropOffIcon with PickUpDropOffText. Whether the drop-off address is null decides both the
 * drop-off icon and the text layout. The dashed connector is painted beyond its own box's height
 * so it can reach past the row above and the row below.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import me.com.bravono.R
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.StrokeWidths

@Composable
fun DashedLine(
    modifier: Modifier = Modifier,
    color: Color = LocalColorScheme.current.divider,
) {
    // The box only reserves DimensionTokens.lineHeight of layout height, while the line it draws
    // extends outside that height.
    Box(
        modifier =
            modifier
                .height(DimensionTokens.lineHeight)
                .drawWithContent {
                    // Content is drawn first so the dashes paint over it.
                    drawContent()
                    drawDashedPath(color)
                },
    )
}

// Vertical dashed connector drawn beyond the box bounds, linking the pick-up and drop-off icons.
private fun ContentDrawScope.drawDashedPath(color: Color) {
    // Offsets are raw pixels, not dp, so the line runs from 8px above the box's top to 90px below
    // it on every screen density. The dash pattern is 16px on and 14px off, starting 8px into the
    // pattern.
    drawLine(
        color = color,
        start = Offset(0f, -8f),
        end = Offset(0f, 90f),
        strokeWidth = StrokeWidths.thin.toPx(),
        cap = StrokeCap.Round,
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(16f, 14f), 8f),
    )
}

@Composable
fun PickUpDropOffIcon(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    isActive: Boolean,
) {
    // An active icon gets the primary colour and an inactive one gets surfaceVariant, both drawn
    // as a filled circle behind the image.
    val backgroundColor = if (isActive) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant
    Box(
        modifier =
            modifier
                .size(DimensionTokens.iconSize)
                .background(backgroundColor, CircleShape),
    ) {
        // With a null contentDescription, accessibility services treat the image as decorative.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
        )
    }
}

/**
 * The defaults let the preview call this with no arguments. The default completeAddress is "", not
 * null, so the two-line layout is used with empty text.
 */
@Composable
fun PickUpDropOffItem(
    headlineText: String = "",
    completeAddress: String? = "",
    @DrawableRes iconRes: Int = R.drawable.ic_dot,
    isActive: Boolean = false,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        PickUpDropOffIcon(iconRes = iconRes, isActive = isActive)
        PickUpDropOffText(modifier = Modifier.padding(start = DimensionTokens.textStart), headlineText = headlineText, completeAddress = completeAddress)
    }
}

@Composable
fun PickUpDropOffText(
    modifier: Modifier = Modifier,
    headlineText: String,
    completeAddress: String?,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Center) {
        // Any non-null address, even "", gives two lines: a titleMedium headline in primaryText,
        // then the address. A null address shows only the headline, styled as secondary bodyMedium
        // text.
        if (null != completeAddress) {
            ZalneviaText(
                text = headlineText,
                color = LocalColorScheme.current.primaryText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = completeAddress,
                color = LocalColorScheme.current.secondaryText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
        } else {
            ZalneviaText(
                text = headlineText,
                color = LocalColorScheme.current.secondaryText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

@Composable
fun PickUpDropOff(
    modifier: Modifier = Modifier,
    pickUp: PickUpDropOffItem?,
    dropOff: PickUpDropOffItem?,
) {
    // When pickUp is null, nothing is emitted at all, even if dropOff is set.
    pickUp?.let {
        Column(modifier = modifier) {
            PickUpDropOffItem(headlineText = pickUp.headlineText, completeAddress = pickUp.completeAddress, iconRes = R.drawable.ic_dot)
            // The 18dp start padding moves the connector's x = 0 origin in from the column's left
            // edge.
            DashedLine(modifier = Modifier.padding(start = 18.dp))
            // A null dropOff gives an empty headline and a null address. That selects the
            // location-pin icon and the single-line muted text. The drop-off row is always active,
            // while the pick-up row keeps the default inactive state.
            PickUpDropOffItem(
                headlineText = dropOff?.headlineText ?: "",
                completeAddress = dropOff?.completeAddress,
                iconRes = if (dropOff?.completeAddress == null) R.drawable.ic_baseline_location_on_24 else R.drawable.ic_drop_off_blue,
                isActive = true,
            )
        }
    }
}

@Composable
@Preview
private fun PreviewPickUpDropOff() {
    // Previews a single default item inside the passenger theme.
    AppTheme {
        PickUpDropOffItem()
    }
}
