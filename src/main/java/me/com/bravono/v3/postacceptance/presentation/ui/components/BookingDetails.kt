/*
 * Renders a booking's details as Compose rows. BookingDetail draws a single-line header and then
 * one BookingDetailItem per entry, handing every row the same click callback. Each row shows a
 * leading icon, drawn from either a drawable id or an image string, then a wide left text and a
 * narrow right-aligned text whose colours depend on the item's flags. CancelRide reuses that row
 * with its own click handler, surface background and padding, and draws nothing when the item has
 * no leading text. The previews wrap each composable in the app theme with sample data.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import me.com.bravono.R
import me.com.bravono.v3.postacceptance.data.models.BookingDetailItem as BookingDetailState
import me.com.synetra.components.RemoteImage as ZalneviaImageContent
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

@Composable
fun BookingDetail(
    modifier: Modifier = Modifier,
    headerAndDetail: Pair<String, List<BookingDetailState>>? = null,
    onItemClick: ((BookingDetailState) -> Unit)? = null,
) {
    // A null pair or an empty list returns before any layout is emitted, so the header is never
    // shown without at least one entry.
    if (headerAndDetail == null || headerAndDetail.second.isEmpty()) {
        return
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(DimensionTokens.horizontalPadding),
    ) {
        // The header's bottom padding adds to the Column's spacedBy gap, so the space under the
        // header is larger than the space between items.
        headerAndDetail.first?.let {
            ZalneviaText(
                text = it,
                modifier = Modifier.padding(bottom = DimensionTokens.verticalSpacing),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall,
            )
        }
        // When onItemClick is null, none of the rows becomes clickable.
        headerAndDetail.second.forEach { item ->
            BookingDetailItem(
                state = item,
                onItemClick = onItemClick,
            )
        }
    }
}

@Composable
fun BookingDetailItem(
    modifier: Modifier = Modifier,
    state: BookingDetailState,
    onItemClick: ((BookingDetailState) -> Unit)? = null,
) {
    // The clickable modifier is chained only when a callback exists; otherwise the empty Modifier
    // keeps the row non-interactive. The callback receives this row's own state, so one handler
    // can tell the rows apart.
    Row(
        modifier = modifier.then(
            onItemClick?.let { Modifier.clickable { it.invoke(state) } } ?: Modifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed-size slot keeps the texts aligned across rows. If leadingIcon is neither an
        // Int nor a String, no branch matches and the box stays empty.
        Box(
            modifier = Modifier.width(DimensionTokens.iconWidth)
                .height(ComponentDimensionTokens.iconHeight),
        ) {
            // The leading icon is either a drawable resource id or an image URL
            when (val leadingImage = state.leadingIcon) {
                is Int -> {
                    // A drawable is drawn square, using iconHeight for both sides, and centred
                    // inside the slot, which may be wider.
                    Image(
                        painter = painterResource(leadingImage),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center)
                            .width(ComponentDimensionTokens.iconHeight)
                            .height(ComponentDimensionTokens.iconHeight)
                    )
                }

                is String -> {
                    // Rotation is a draw transform, so the image still takes iconWidth by
                    // iconHeight in layout. The placeholder is shown in place of the image.
                    ZalneviaImageContent(
                        image = leadingImage,
                        modifier = Modifier.align(Alignment.Center)
                            .rotate(90f)
                            .width(DimensionTokens.iconWidth)
                            .height(ComponentDimensionTokens.iconHeight),
                        placeholder = painterResource(R.drawable.ic_placeholder),
                        contentScale = ContentScale.FillWidth,
                    )
                }
            }
        }
        // Weights 3 and 1 split the width left after the icon box. For example, 200dp leaves 150dp
        // for the leading text and 50dp for the trailing text.
        Row {
            // Null text becomes an empty string, so the weighted slot keeps its share. Cancel rows
            // use the Material onSurface colour instead of textPrimary.
            ZalneviaText(
                text = state.leadingText ?: "",
                modifier = Modifier.padding(start = DimensionTokens.horizontalPadding)
                    .weight(3f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = if (state.cancelRide) MaterialTheme.colorScheme.onSurface else LocalColorScheme.current.textPrimary
                )
            )
            // Card-payment rows show this value in textSecondary.
            ZalneviaText(
                text = state.trailingText ?: "",
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = if (state.isCardPayment) LocalColorScheme.current.textSecondary else LocalColorScheme.current.textPrimary
                )
            )
        }
    }
}

@Composable
fun CancelRide(modifier: Modifier = Modifier, item: BookingDetailState, onClick: () -> Unit) {
    // Without leading text nothing is emitted, even if an icon or trailing text exists.
    if (item.leadingText != null) {
        // clickable comes before background and padding, so the touch area covers the whole padded
        // background. The caller's modifier is applied first.
        val rowModifier = modifier
            .clickable { onClick() }
            .background(LocalColorScheme.current.surface)
            .padding(horizontal = DimensionTokens.itemHorizontalPadding, vertical = DimensionTokens.verticalPadding)
        // No onItemClick is passed, so the inner row adds no second clickable and clicks come only
        // through rowModifier.
        BookingDetailItem(modifier = rowModifier, state = item)
    }
}

@Preview
@Composable
private fun PreviewBookingDetail() {
    AppTheme {
        // A single card-payment entry shows its trailing text in the secondary colour.
        BookingDetail(
            headerAndDetail = "Booking details" to listOf(
                BookingDetailState(
                    leadingIcon = R.drawable.ic_placeholder,
                    leadingText = "Payment",
                    trailingText = "Card",
                    cancelRide = false,
                    isCardPayment = true,
                ),
            ),
        )
    }
}

@Preview
@Composable
private fun PreviewCancelRide() {
    AppTheme {
        // trailingText is null, so the right column renders empty.
        CancelRide(
            item = BookingDetailState(
                leadingIcon = R.drawable.ic_placeholder,
                leadingText = "Cancel ride",
                trailingText = null,
                cancelRide = true,
                isCardPayment = false,
            ),
            onClick = {},
        )
    }
}

@Preview
@Composable
private fun PreviewSOSEmergency() {
    AppTheme {
        // Passing onItemClick makes this preview row clickable.
        BookingDetailItem(
            state = BookingDetailState(
                leadingIcon = R.drawable.ic_placeholder,
                leadingText = "SOS emergency",
                trailingText = null,
                cancelRide = false,
                isCardPayment = false,
            ),
            onItemClick = {},
        )
    }
}
