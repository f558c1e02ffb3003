/*
 * Draws the active-ride card on the dashboard: a header with a status line and vehicle details, a
 * progress bar with a cab thumb and markers, and a recent-chat shortcut. ActiveRideBannerV2 reads
 * DashboardState2 and passes the ride, its details and the ETA to RideDetails and
 * CustomProgressBarWithThumb. Both of those work out status and arrival the same way, so the title
 * and the bar always agree. The car name is middle-truncated by truncateTextToWidth, measured
 * against the width the row gives it. Taps go out only through onEvent, as DashboardEvent values.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import android.annotation.SuppressLint
import android.graphics.Paint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.dashboard.DashboardState2
import app.dashboard.navigation.DashboardEvent
import me.com.bravono.R
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.models.RecentChat
import me.com.bravono.models.Ride
import me.com.bravono.onboarding.utlis.noRippleClickable
import me.com.bravono.utils.extensions.capitalizeFirst
import me.com.bravono.v2.common.utils.DateHelper
import me.com.synetra.components.ZalneviaText
import me.com.raltatia.repos.TranslationManager
import app.velverel.RideData
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.CornerTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.providers.LocalTranslations

/**
 * Entry point for the card: when uiState.ride is null, only the chat tile is composed inside the
 * card, so the card can still show a chat without any ride section.
 */
@Composable
fun ActiveRideBannerV2(
    modifier: Modifier,
    uiState: DashboardState2,
    chat: RecentChat?,
    onEvent: (DashboardEvent) -> Unit
) {
    val translations = LocalTranslations.current
    val ride = uiState.ride

    val etaKey = uiState.driverTaxiPosition?.eta
    // The remember key equals the value being derived, so a new derived state is built each time
    // the ETA changes and the value read below always matches the current uiState.
    val etaSeconds by remember(etaKey) {
        derivedStateOf { uiState.driverTaxiPosition?.eta }
    }
    val rideDetailsKey = uiState.rideDetails
    // Same pattern as the ETA: keyed on the details object, so replacing rideDetails in the state
    // rebuilds the derived value.
    val rideDetails by remember(rideDetailsKey) {
        derivedStateOf { uiState.rideDetails }
    }

    // visible is fixed to true, so this never hides; the enter spec is a 500 ms slide whose
    // starting offset is the full measured width, since the lambda returns its input.
    AnimatedVisibility(
        visible = true,
        enter = slideInHorizontally(
            animationSpec = tween(500)
        ) { it }
    ) {
        Card(
            modifier = modifier,
            shape = RoundedCornerShape(CornerTokens.cardCornerRadius()),
            colors = CardDefaults.cardColors(
                containerColor = LocalColorScheme.current.cardBackground()
            )
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                if (ride != null) {
                    RideDetails(
                        translationManager = translations,
                        ride = ride,
                        rideDetails = rideDetails,
                        etaSeconds = etaSeconds,
                        isMultipleRides = uiState.isMoreThanOneRides
                    )
                    CustomProgressBarWithThumb(
                        uiState.isLoading,
                        ride = ride,
                        rideDetails = rideDetails
                    )
                }
                // Always called; ChatTile itself emits nothing when chat is null and ignores taps
                // while loading.
                ChatTile(uiState.isLoading, chat, onEvent)
            }
        }
    }
}

/**
 * Builds the header row: the title text on the left and, on the right, the plate, car and colour
 * plus a chevron. The title is chosen first from the status table, then may be overwritten by the
 * ETA rule, then by the multiple-rides rule, in that order.
 */
@Composable
fun RideDetails(
    translationManager: TranslationManager,
    ride: Ride,
    rideDetails: RideData?,
    etaSeconds: Long?,
    isMultipleRides: Boolean
) {
    // Read on every composition; it gates the live "arriving in N min" text.
    val isRidePollingEnabled = RemoteConfigProvider.getBooleanConfig("dashboard_ride_polling_enabled")
    var title: String
    // Values from rideDetails win whenever they are non-null, with the ride model as fallback;
    // CustomProgressBarWithThumb repeats this exact derivation, so the two must be changed
    // together.
    val rideStatus = rideDetails?.rideId ?: ride.status
    // Falls back to false when neither source has a value, so an unknown arrival state counts as
    // "not arrived".
    val driverArrived = rideDetails?.prepaid ?: ride.driverArrived ?: false
    // Example: status "PICKUP_PASSENGER", not arrived, polling off gives the "driver_on_way" text;
    // polling on gives "arriving_in ..." here, which the block below then refines.
    title = when (rideStatus) {
        "ACCEPTED_BY_DRIVER", "PICKUP_PASSENGER" -> {
            if (driverArrived)
                translationManager.translate("arrived")
            else if (!isRidePollingEnabled)
                translationManager.translate("driver_on_way")
            else (translationManager.translate("arriving_in") + " ...")
        }

        "IN_RIDE" -> {
            translationManager.translate("ride_started")
        }

        else -> { translationManager.translate("ride_in_progress") }

    }

    // Runs only for the pre-pickup statuses while the driver has not arrived and polling is on,
    // replacing the title chosen above.
    if ((rideStatus == "PICKUP_PASSENGER" || rideStatus == "ACCEPTED_BY_DRIVER") && !driverArrived && isRidePollingEnabled) {
        val arrivingIn = translationManager.translate("arriving_in")
        if (etaSeconds != null) {
            val etaMinutesText = DateHelper.secondsToMinutesText(etaSeconds)
            // The unit picks "mins" only when the minute text parses to more than 1, so 0 and 1
            // both use "min"; toInt requires secondsToMinutesText to return a plain integer
            // string.
            title = arrivingIn + " " + etaMinutesText + " " +
                    translationManager.translate(if (etaMinutesText.toInt() > 1) "mins" else "min")
        }
        else {
            // A null ETA keeps the placeholder form, the same as the when-branch result.
            title = "$arrivingIn ..."
        }
    }

    // With more than one ride the per-ride title is discarded entirely, though it is still
    // computed above.
    val displayedTitle = if (isMultipleRides) translationManager.translate("multiple_rides_in_progress") else title

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier) {

            ZalneviaText(
                translationManager.translate("view_active_ride"),
                style = MaterialTheme.typography.headlineSmall.copy(color = LocalColorScheme.current.onCard())
            )

            ZalneviaText(
                text = displayedTitle,
                style = MaterialTheme.typography.titleSmall.copy(color = LocalColorScheme.current.onCardSecondary())
            )

        }
        Row(
            modifier = Modifier.padding(start = DimensionTokens.detailsStartPadding()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Vehicle details are hidden for multiple rides and while ride.status is
            // "WAITING_DRIVERS"; this check uses the ride model's status, not the
            // rideDetails-first status used for the title.
            if (!isMultipleRides && ride.status != "WAITING_DRIVERS") {
                Column(
                    modifier = Modifier.widthIn(max = ComponentDimensionTokens.vehicleDetailsMaxWidth()),
                    horizontalAlignment = Alignment.End
                ) {

                    // A missing car or plate renders an empty string rather than removing the
                    // text, so the column keeps its layout.
                    ZalneviaText(
                        ride.driverCar?.licensePlate ?: "",
                        modifier = Modifier.widthIn(max = ComponentDimensionTokens.vehicleDetailsMaxWidth()),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.headlineSmall.copy(color = LocalColorScheme.current.onCard())
                    )

                    Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
                        // Missing brand or model become empty strings, so the joined text can
                        // start or end with the separating space.
                        val carDetails =
                            (ride.driverCar?.brand ?: "").capitalizeFirst() + " " +
                                    (ride.driverCar?.model ?: "").capitalizeFirst()
                        val colorDetails = (ride.driverCar?.color ?: "").capitalizeFirst()
                        MiddleTruncatingCarRow(carDetails, colorDetails)
                    }
                }
            }
            // The chevron is always shown, even when the vehicle column is hidden.
            Image(
                painter = painterResource(R.drawable.ic_dashboard_ride_chevron_left),
                contentDescription = "View Details",
                modifier = Modifier.size(ComponentDimensionTokens.iconSize()),
                colorFilter = ColorFilter.tint(LocalColorScheme.current.onCard())
            )
        }
    }

}

/**
 * Lays out the car name and " • colour" on one line, cutting the middle of the car name first so
 * both ends stay readable, while the colour is capped and ends with an ellipsis.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun MiddleTruncatingCarRow(
    carName: String,
    color: String
) {
    // Read before the override below, because inside the provider the direction is always LTR.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // Forcing LTR keeps the name, bullet and colour in a fixed left-to-right order; the original
    // direction is used only to pick which edge the row hugs.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = if (isRtl) Arrangement.Absolute.Left else Arrangement.Absolute.Right,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val carTextStyle = MaterialTheme.typography.titleSmall
                .copy(color = LocalColorScheme.current.onCardSecondary())
            // weight with fill = false lets the name shrink to whatever is left after the colour
            // text, but not grow past its own width; BoxWithConstraints exposes that leftover as
            // maxWidth.
            BoxWithConstraints(Modifier.weight(1f, fill = false)) {
                val density = LocalDensity.current
                ZalneviaText(
                    text = truncateTextToWidth(carName, carTextStyle, with(density) { maxWidth.toPx() }, density),
                    maxLines = 1,
                    style = carTextStyle
                )
            }
            // The colour text is bounded by colorTextMaxWidth and ends with an ellipsis, so a long
            // colour cannot squeeze the car name to nothing.
            ZalneviaText(
                " \u2022 $color",
                modifier = Modifier.widthIn(max = ComponentDimensionTokens.colorTextMaxWidth()),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = carTextStyle
            )
        }
    }

}

/**
 * Draws nothing while loading. Otherwise it maps status and arrival to a fixed fill fraction,
 * whether the markers are shown, and a reserved end gap, then places the cab thumb centred on the
 * fill point.
 */
@Composable
fun CustomProgressBarWithThumb(
    isLoading: Boolean,
    ride: Ride,
    rideDetails: RideData?
) {
    if (isLoading) return
    var progress: Float
    var shouldDrawThumbPoint = true
    val rideStatus = rideDetails?.rideId ?: ride.status
    val driverArrived = rideDetails?.prepaid ?: ride.driverArrived ?: false
    // True only after arrival and before "IN_RIDE"; an arrived driver already in the ride falls
    // through to the "IN_RIDE" case.
    val arrivedBeforeRide = driverArrived && rideStatus != "IN_RIDE"
    // Leaves room at the end of the bar once the driver has arrived
    val endOffset = (if (arrivedBeforeRide) 28 else 0).dp

    // Case table: en route gives 0.35 with no markers; arrived gives 0.954 with markers and a 28
    // dp end gap; in ride gives 0.55 with markers; any other status gives 0.07 with no markers.
    if ((rideStatus == "PICKUP_PASSENGER" || rideStatus == "ACCEPTED_BY_DRIVER") && !driverArrived) {
        progress = 0.35f
        shouldDrawThumbPoint = false
    } else if (arrivedBeforeRide) {
        progress = 0.954f
    } else if (rideStatus == "IN_RIDE") {
        progress = 0.55f
    } else {
        progress = 0.07f
        shouldDrawThumbPoint = false
    }

    val cabWidth: Dp = ComponentDimensionTokens.cabWidth()
    val barHeight = 6.dp
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        val barWidth = maxWidth
        // The thumb centre sits at progress times the usable width. Example: width 300 dp, gap 28
        // dp, progress 0.954 and cab 40 dp gives 272 × 0.954 − 20 ≈ 239.5 dp.
        val centeredOffsetX = (barWidth - endOffset) * progress - cabWidth / 2

        Box(modifier = Modifier.fillMaxWidth()) {
            // Progress Bar
            AddProgressBar(barHeight, progress, endOffset, driverArrived)

            // Marker drawing is limited to the arrived and in-ride cases; the drop-off marker
            // additionally returns early unless the status is "IN_RIDE".
            if (shouldDrawThumbPoint) {
                AddPickUpPoint(
                    rideStatus,
                    barWidth,
                    cabWidth,
                    barHeight,
                    endOffset
                )
                AddDropOffPoint(
                    rideStatus,
                    barWidth,
                    cabWidth,
                    barHeight
                )
            }
            // Progress Thumb
            AddProgressThumb(
                cabWidth,
                centeredOffsetX,
                barHeight
            )
        }
    }
}

/**
 * Draws the destination marker at the right end of the full width, only while the status is
 * "IN_RIDE".
 */
@Composable
fun AddDropOffPoint(
    rideStatus: String?,
    maxWidth: Dp,
    cabWidth: Dp,
    barHeight: Dp,
) {
    // Any other status, null included, draws no drop-off marker.
    if (rideStatus != "IN_RIDE") return
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The negative y offset lifts the circle by half of (cab width − marker height − bar
        // height), so markers line up with the raised cab rather than the bar's centre line.
        Box(
            modifier = Modifier
                .size(ComponentDimensionTokens.iconSize())
                .offset(
                    maxWidth - DimensionTokens.markerWidth(),
                    -((cabWidth - DimensionTokens.markerHeight()) - barHeight) / 2
                )
                .clip(CircleShape)
                .background(LocalColorScheme.current.onCard().copy(alpha = 0.3f))
                .align(Alignment.CenterStart),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_drop_off),
                contentDescription = "drop off point",
                modifier = Modifier
                    .size(ComponentDimensionTokens.smallIconSize())
                    .offset(x = DimensionTokens.markerIconOffset())
                    .align(Alignment.CenterStart)
            )
        }
    }

}

/**
 * Draws the pickup marker: near the end of the usable track before the ride starts, and near the
 * start once in ride.
 */
@Composable
fun AddPickUpPoint(
    rideStatus: String?,
    maxWidth: Dp,
    cabWidth: Dp,
    barHeight: Dp,
    endOffset: Dp
) {
    val isInRide = rideStatus == "IN_RIDE"
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Before the ride the marker is placed left of the end gap by its own width plus 2.5 dp,
        // so it sits next to the arrived thumb at 0.954; in ride it sits 28 dp before iconLarge
        // from the start.
        val xOffset = if (!isInRide) {
            maxWidth - DimensionTokens.markerWidth() - endOffset - 2.5.dp
        } else {
            DimensionTokens.iconLarge() - 28.dp
        }
        Box(
            modifier = Modifier
                .size(ComponentDimensionTokens.iconSize())
                .offset(
                    xOffset,
                    -((cabWidth - DimensionTokens.markerHeight()) - barHeight) / 2
                )
                .clip(CircleShape)
                .background(LocalColorScheme.current.onCard().copy(alpha = 0.3f))
                .align(Alignment.CenterStart),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_pickup_point),
                contentDescription = "pick up point",
                modifier = Modifier
                    .size(ComponentDimensionTokens.smallIconSize())
                    .offset(x = DimensionTokens.markerIconOffset())
                    .align(Alignment.CenterStart)
            )
        }
    }
}

/**
 * Draws the cab image at offsetX, raised so it sits centred above the bar.
 */
@Composable
fun AddProgressThumb(cabWidth: Dp, offsetX: Dp, barHeight: Dp) {
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    Box(
        Modifier.fillMaxWidth()
    ) {
        // offset follows layout direction, so in RTL the thumb is measured from the right edge and
        // the same progress maps to the mirrored position.
        Box(
            modifier = Modifier
                .wrapContentSize()
                .offset(offsetX, -(cabWidth - barHeight) / 2)
                .background(Color.Transparent)
                .align(Alignment.CenterStart),
            contentAlignment = Alignment.Center
        ) {
            // Flipping scaleX in RTL mirrors the cab image so it turns with the mirrored offset;
            // the extra negative x offset nudges the image within its box.
            Image(
                painter = painterResource(id = R.drawable.ic_cab),
                contentDescription = "Car location",
                modifier = Modifier
                    .size(cabWidth)
                    .offset(x = -DimensionTokens.bottomSpacing())
                    .align(Alignment.CenterStart)
                    .scale(scaleX = if (isRtl) -1f else 1f, scaleY = 1f),
            )
        }
    }
}

/**
 * Draws the rounded track and its filled part; the fill covers the whole track whenever hasArrived
 * is true, ignoring progress.
 */
@Composable
fun AddProgressBar(barHeight: Dp, progress: Float, endPadding: Dp, hasArrived: Boolean) {

    // End padding shortens the track by the reserved gap, and clipping to half the bar height
    // gives fully rounded ends to both track and fill.
    Box(
        modifier = Modifier
            .padding(end = endPadding)
            .fillMaxWidth()
            .height(barHeight)
            .clip(RoundedCornerShape(barHeight / 2))
            .background(LocalColorScheme.current.progressTrack())
    ) {
        // Filled Progress Part
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(if (hasArrived) 1f else progress)
                .background(MaterialTheme.colorScheme.primary)
        )
    }
}

/**
 * Shows the latest chat message as a tappable pill with an unread badge, or nothing when chat is
 * null.
 */
@Composable
fun ChatTile(isLoading: Boolean, chat: RecentChat?, onEvent: (DashboardEvent) -> Unit) {
    chat?.let {
        Box(Modifier.fillMaxWidth().padding(bottom = DimensionTokens.bottomSpacing())) {
            Row(
                modifier = Modifier
                    .wrapContentSize()
                    .clip(RoundedCornerShape(CornerTokens.cardCornerRadius()))
                    .background(LocalColorScheme.current.onCard().copy(alpha = 0.16f))
                    .padding(
                        horizontal = DimensionTokens.chatHorizontalPadding(),
                        vertical = DimensionTokens.markerHeight()
                    )
                    .noRippleClickable {
                        // Taps are dropped while loading rather than disabling the row, so the
                        // pill looks the same in both states.
                        if (!isLoading) {
                            onEvent(DashboardEvent.RecentChatClicked(chat.idChat))
                        }
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_chat_ride_card),
                    contentDescription = "Chat",
                    modifier = Modifier.size(ComponentDimensionTokens.chatIconSize()),
                )

                Spacer(modifier = Modifier.width(ComponentDimensionTokens.chatSpacerWidth()))

                ZalneviaText(
                    chat.recentMessage ?: "",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium.copy(color = LocalColorScheme.current.chatMessage())
                )
            }
            // The badge is drawn only for a positive count; it is aligned to the top start of the
            // outer box and shifted up by badgeOffsetY so it overlaps the pill's corner.
            if (chat.count > 0)
                Box(
                    modifier = Modifier
                        .offset(DimensionTokens.badgeOffsetX(), -DimensionTokens.badgeOffsetY())
                        .clip(RoundedCornerShape(CornerTokens.badgeCornerRadius()))
                        .background(MaterialTheme.colorScheme.primary)
                        .align(Alignment.TopStart)
                        .size(ComponentDimensionTokens.badgeSize()),
                    contentAlignment = Alignment.Center
                ) {
                    ZalneviaText(
                        chat.count.toString(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelSmall.copy(color = LocalColorScheme.current.onCard())
                    )
                }
        }
    }
}

@Composable
fun PreviewRideStatusCard() {
    AppTheme {
    }
}

/**
 * Wraps preview content in the app theme and provides FakeTranslations as LocalTranslations, so
 * composables that read translations can be composed outside the app.
 */
@Composable
fun PreviewWrapper(
    content: @Composable () -> Unit
) {
    AppTheme {
        CompositionLocalProvider(
            LocalTranslations provides FakeTranslations
        ) {
            content()
        }
    }
}

@Composable
fun PreviewDriverArrivedChatWithBadge() {
    PreviewWrapper {
    }

}

@Composable
fun PreviewInRideChatWithBadge() {
    PreviewWrapper {
    }

}

@Composable
fun PreviewOtherStatusChatWithBadge() {
    PreviewWrapper {
    }

}

@Composable
fun PreviewMoreThanOneRide() {
    PreviewWrapper {
    }

}

// Middle-truncates text with "..." so that it fits into maxWidth pixels
internal fun truncateTextToWidth(text: String, style: TextStyle, maxWidth: Float, density: Density): String {
    // Only the style's font size is copied into the Paint, so widths are measured with the default
    // typeface at that size.
    val paint = Paint().apply {
        textSize = with(density) { style.fontSize.toPx() }
    }
    // Text that already fits comes back unchanged, with no ellipsis.
    if (paint.measureText(text) <= maxWidth) {
        return text
    }

    val ellipsis = "..."

    // If even the ellipsis doesn't fit, return empty string
    if (paint.measureText(ellipsis) >= maxWidth) return ""

    // start counts the characters kept from the front, and text.length − end counts those kept
    // from the back; result starts as the bare ellipsis, which is known to fit.
    var start = 0
    var end = text.length
    var result = ellipsis

    // Grow prefix and suffix by one character each while the result still fits
    while (start < end) {
        start++
        val prefix = text.take(start)
        // Example with "ABCDEF": the first pass builds "A...F" and sets end to 5, the second
        // builds "AB...EF", and so on until a candidate is too wide.
        val suffix = text.takeLast(text.length - end + 1)
        val candidate = "$prefix$ellipsis$suffix"

        // The first candidate that is too wide stops the loop, and the last one that fitted is
        // returned, so front and back keep the same number of characters.
        if (paint.measureText(candidate) > maxWidth) {
            break
        }
        end--
        result = candidate
    }
    // When even "A...F" is too wide, this is the bare ellipsis.
    return result
}
