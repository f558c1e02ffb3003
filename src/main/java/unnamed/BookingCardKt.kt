/*
 * Builds a Compose booking details card: a two-row summary, a divider, then a route section.
 * DetailsCard wraps everything in AppTheme and a shadowed, bordered Card. It passes its data
 * fields into BookingCard, then picks PickupHourly or PickupDropOff from the booking type. Both
 * route composables stack a round start marker, a DashedLine and a second marker, and draw nothing
 * when their first item is null. Colors come from the shared token objects, from
 * LocalColorScheme.current, from MaterialTheme or from literals.
 */
package unnamed

import me.com.synetra.theme.common.AppColors
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.booking2.DetailsCardData
import me.com.bravono.R
import me.com.bravono.v2.common.utils.TextUtils2
import me.com.bravono.v3.postacceptance.presentation.ui.components.PickUpDropOffItem
import me.com.synetra.components.ZalneviaAnnotatedText
import me.com.synetra.components.ZalneviaText
import app.util.PairFactory
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.OffsetTokens
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.StrokeWidths
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Lays out two rows. The first row holds the title-cased name on the left and the pair's first
 * value on the right. The second row holds the sentence-cased label on the left and the pair's
 * second value on the right. The weighted spacers push each right-hand text to the end of its row.
 */
@Composable
fun BookingCard(
    modifier: Modifier = Modifier,
    name: String = "Limosine",
    priceInfo: Pair<String, String> = PairFactory.create("Limosine", ""),
    label: String = "Limosine",
) {
    // Destructures the Pair by position: first goes to currency, second to formattedPrice. From
    // DetailsCard this is data.date, so both halves of that value appear here whatever they hold.
    val (currency, formattedPrice) = priceInfo
    Column(
        modifier =
            modifier
                .clip(RoundedCornerShape(ComponentDimensionTokens.cornerRadius))
                .padding(horizontal = DimensionTokens.horizontalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            ZalneviaText(
                modifier =
                    Modifier
                        .height(ComponentDimensionTokens.textRowHeight)
                        .wrapContentWidth(),
                text = TextUtils2.toTitleCase(name),
                textAlign = TextAlign.Start,
                style = AppTypography.get().bodyLarge,
            )
            // weight(1f) takes all width the two texts leave free, so the price text sits at the
            // row's trailing edge.
            Spacer(modifier = Modifier.weight(1f))
            // Wraps the first pair value in a span with its own color, weight 500 and 14sp. The
            // span's settings take precedence over the bodyLarge style passed to the text below.
            val priceText =
                buildAnnotatedString {
                    withStyle(
                        SpanStyle(color = Color(0xFF1D2939), fontWeight = FontWeight(500), fontSize = 14.sp),
                    ) {
                        append(currency)
                    }
                }
            ZalneviaAnnotatedText(
                modifier =
                    Modifier
                        .height(ComponentDimensionTokens.textRowHeight)
                        .wrapContentWidth(),
                text = priceText,
                textAlign = TextAlign.End,
                style = AppTypography.get().bodyLarge,
            )
        }
        // Fixed gap that separates the name row from the label row.
        Spacer(modifier = Modifier.height(ComponentDimensionTokens.rowSpacerHeight))
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            ZalneviaText(
                modifier =
                    Modifier
                        .height(ComponentDimensionTokens.textRowHeight)
                        .wrapContentWidth(),
                text = TextUtils2.toSentenceCase(label),
                textAlign = TextAlign.Start,
                style = AppTypography.get().bodyMedium,
                color = AppColors.subtitleColor(),
            )
            // Same weighted gap as the top row, so formattedPrice lines up at the end under the
            // first value.
            Spacer(modifier = Modifier.weight(1f))
            ZalneviaText(
                modifier =
                    Modifier
                        .height(ComponentDimensionTokens.textRowHeight)
                        .wrapContentWidth(),
                text = formattedPrice,
                textAlign = TextAlign.End,
                style = AppTypography.get().bodyMedium,
                color = Color(0xFF1D2939),
            )
        }
    }
}

/**
 * Draws a dashed vertical stroke along the left edge of a fixed-height Box. The line is painted on
 * top of any content, using the dashedLine color from the extended scheme by default.
 */
@Composable
fun DashedLine(
    modifier: Modifier = Modifier,
    color: Color = LocalColorScheme.current.dashedLine,
) {
    Box(
        modifier =
            modifier
                .height(DimensionTokens.dashedLineHeight)
                .drawWithContent {
                    // Content is drawn first so the dashed stroke lands on top of it rather than
                    // underneath.
                    drawContent()
                    // The stroke runs at x = 0 from y = -8 to y = 130 pixels. These are raw pixel
                    // offsets, independent of the Box height token and the screen density, so the
                    // line can extend above and below the Box bounds.
                    drawLine(
                        color = color,
                        start = Offset(0F, -8F),
                        end = Offset(0F, 130F),
                        strokeWidth = StrokeWidths.medium.toPx(),
                        cap = StrokeCap.Round,
                        pathEffect =
                            PathEffect.dashPathEffect(
                                floatArrayOf(16F, 14F),
                                8F,
                            ),
                    )
                },
    )
}

/**
 * Card with a booking summary, a divider, then either an hourly block or a pickup/drop-off block,
 * chosen by data.bookingType.
 */
@Composable
fun DetailsCard(
    modifier: Modifier = Modifier,
    data: DetailsCardData,
) {
    // Everything below composes inside AppTheme. That includes the LocalColorScheme and
    // MaterialTheme lookups made here and in the child composables.
    AppTheme {
        Box(
            modifier = modifier.padding(vertical = DimensionTokens.padding),
            contentAlignment = Alignment.TopStart,
        ) {
            // The shadow and the border use the same rounded shape, so the outline follows the
            // shadow's corners. The container color comes from the extended scheme instead of the
            // card default.
            Card(
                modifier =
                    Modifier
                        .wrapContentSize()
                        .shadow(
                            elevation = OffsetTokens.cardElevation,
                            shape = RoundedCornerShape(SizeTokens.spacingLarge),
                            ambientColor = LocalColorScheme.current.shadowColor,
                            spotColor = LocalColorScheme.current.shadowColor,
                        ).border(
                            width = StrokeWidths.thin,
                            color = LocalColorScheme.current.border,
                            shape = RoundedCornerShape(SizeTokens.spacingLarge),
                        ),
                colors =
                    CardDefaults.cardColors(
                        containerColor = LocalColorScheme.current.container,
                    ),
            ) {
                // Passes date as priceInfo, so its first value shows in the top row and its
                // second in the bottom row.
                BookingCard(
                    modifier =
                        Modifier.padding(
                            horizontal = DimensionTokens.padding,
                            vertical = DimensionTokens.padding,
                        ),
                    name = data.bookingCategory,
                    priceInfo = data.date,
                    label = data.status,
                )
                // Separates the summary rows from the route section. Its background and height are
                // set through modifiers on top of the divider's own drawing.
                HorizontalDivider(
                    modifier =
                        Modifier
                            .background(
                                AppColors.dividerColor(),
                            ).height(ComponentDimensionTokens.dividerThickness),
                )
                // Top spacing for the route section; the Spacer after the if/else adds the same
                // height below it.
                Spacer(modifier = Modifier.height(ComponentDimensionTokens.spacing))
                // This is an exact, case-sensitive match. Only the string "hourly" selects the
                // duration layout; anything else, such as "Hourly", falls through to the
                // two-address layout. The hourly branch uses only address1/title1 and the
                // duration, so address2 and title2 are ignored there.
                if (data.bookingType == "hourly") {
                    PickupHourly(
                        modifier =
                            Modifier.padding(
                                horizontal = DimensionTokens.horizontalInset,
                                vertical = DimensionTokens.padding,
                            ),
                        item =
                            PickUpDropOffItem(
                                data.address1,
                                data.title1,
                            ),
                        duration = data.duration,
                    )
                } else {
                    PickupDropOff(
                        modifier =
                            Modifier.padding(
                                horizontal = DimensionTokens.horizontalInset,
                                vertical = DimensionTokens.padding,
                            ),
                        item =
                            PickUpDropOffItem(
                                data.address1,
                                data.title1,
                            ),
                        secondItem =
                            PickUpDropOffItem(
                                data.address2,
                                data.title2,
                            ),
                    )
                }
                Spacer(
                    modifier =
                        Modifier
                            .height(ComponentDimensionTokens.spacing)
                            .clip(RoundedCornerShape(ComponentDimensionTokens.cornerRadius)),
                )
            }
        }
    }
}

/**
 * One row with a marker icon and up to two lines of secondary text. With the defaults it shows an
 * empty text next to an unselected round icon.
 */
@Composable
private fun HourlyItem(
    text: String = "",
    icon: Int = R.drawable.ic_round,
    selected: Boolean = false,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(ComponentDimensionTokens.spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon comes before the text. spacedBy puts a fixed gap between them without padding
        // the row's outer edges.
        PickUpDropOffIcon(icon = icon, selected = selected)
        ZalneviaText(
            text = text,
            color = LocalColorScheme.current.secondaryText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

/**
 * A circular badge of the container size: filled with the primary color when selected, with the
 * outline color otherwise. The drawable is centered on it.
 */
@Composable
fun PickUpDropOffIcon(
    modifier: Modifier = Modifier,
    icon: Int,
    selected: Boolean,
) {
    val color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline
    Box(
        modifier =
            modifier
                .size(DimensionTokens.containerSize)
                .background(color, CircleShape),
        contentAlignment = Alignment.TopStart,
    ) {
        // align(Alignment.Center) overrides the Box's TopStart content alignment for this child
        // only. The null contentDescription leaves the image out of accessibility descriptions.
        Image(
            modifier = Modifier.align(Alignment.Center),
            painter = painterResource(icon),
            contentDescription = null,
        )
    }
}

/**
 * Shows a start stop, a dashed connector and an end stop. The whole block is skipped when item is
 * null, but the end stop is still drawn when secondItem is null.
 */
@Composable
fun PickupDropOff(
    modifier: Modifier = Modifier,
    item: PickUpDropOffItem?,
    secondItem: PickUpDropOffItem?,
) {
    if (item != null) {
        // For example, a secondItem with a non-null completeAddress gets ic_location. A null
        // secondItem, or one without an address, gets ic_first_location instead.
        val image =
            if (secondItem?.completeAddress == null) {
                R.drawable.ic_first_location
            } else {
                R.drawable.ic_location
            }
        // Defaults the end stop's headline to an empty string so a missing secondItem still
        // renders a blank headline rather than failing.
        val secondTitle = secondItem?.headlineText ?: ""
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PickUpDropOffItem(
                headlineText = item.headlineText,
                completeAddress = item.completeAddress,
                iconRes = R.drawable.ic_round,
            )
            // The 18dp start padding shifts the x = 0 stroke of DashedLine 18dp in from the
            // column's start edge.
            DashedLine(modifier = Modifier.padding(start = 18.dp))
            // The end stop passes secondItem's address through as-is, so it may be null, together
            // with the icon chosen above.
            PickUpDropOffItem(
                headlineText = secondTitle,
                completeAddress = secondItem?.completeAddress,
                iconRes = image,
                true,
            )
        }
    }
}

/**
 * Same shape as PickupDropOff, but the second stop shows a duration through HourlyItem instead of
 * an address. The icon and the text both depend on whether the duration is null, and nothing is
 * drawn when item is null.
 */
@Composable
fun PickupHourly(
    modifier: Modifier = Modifier,
    item: PickUpDropOffItem?,
    duration: Double? = null,
) {
    if (item != null) {
        // A null duration gets ic_first_location; any non-null duration, including 0.0, gets
        // ic_location.
        val image =
            if (duration == null) {
                R.drawable.ic_first_location
            } else {
                R.drawable.ic_location
            }
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PickUpDropOffItem(
                headlineText = item.headlineText,
                completeAddress = item.completeAddress,
                iconRes = R.drawable.ic_round,
            )
            DashedLine(modifier = Modifier.padding(start = 18.dp))
            HourlyItem(
                text =
                    if (duration != null) {
                        // toInt truncates toward zero, so a duration of 2.9 is passed as "2" into
                        // the duration_hours string. A duration of 0.5 shows "0".
                        stringResource(
                            R.string.duration_hours,
                            duration.toInt().toString(),
                        )
                    } else {
                        ""
                    },
                icon = image,
                selected = true,
            )
        }
    }
}
