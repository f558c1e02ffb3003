/*
 * Renders the details of one ride from the ride history: a map slot supplied by the caller, a card
 * with vehicle, status, pickup and drop-off, and a bottom section picked by the ride's scheduling
 * state. The ride data comes from the rideHistoryDetails parameter, or from the state's
 * goToRideDetails pair when that parameter is null. Every user action leaves the screen as a
 * RideHistoryIntent passed to onRideHistoryAction; only back navigation goes through onBack or
 * handlers.onBackPressed. Two effects run beside the layout: one logs an analytics event when the
 * screen enters composition, and one asks for a driver rating once a finished ride has no rating.
 * The composables lower in the file serve only this screen: rebook buttons, a scheduled-ride
 * banner, the scheduled-ride information block and the report-an-issue row.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import me.com.synetra.theme.common.AppDrawables
import me.com.synetra.theme.common.AppIcons
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.BorderTokens
import me.com.synetra.theme.common.CornerTokens
import me.com.synetra.theme.common.ElevationTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalAppColors
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.SpacingTokens
import me.com.bravono.R
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.models.RideHistory
import me.com.bravono.models.RideReceipt
import me.com.bravono.onboarding.utlis.fillPlaceholders
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.v2.common.utils.DateHelper
import me.com.bravono.v2.common.utils.TextUtils2
import me.com.bravono.v3.extensions.statusBarsPaddingIf
import me.com.bravono.v3.helpcenter.ToolbarWithTrailingLeadingIcon
import me.com.bravono.v3.postacceptance.data.models.BookingDetailItem
import me.com.bravono.v3.postacceptance.presentation.ui.components.PickUpDropOffItem
import me.com.bravono.v3.postacceptance.presentation.ui.components.BookingDetailItem as BookingDetailRow
import me.com.bravono.v3.postacceptance.presentation.ui.components.PickUpDropOff
import me.com.bravono.v3.ridehistory.data.models.RideDetailsHandlers
import me.com.bravono.v3.ridehistory.data.models.RideHistoryIntent
import me.com.synetra.components.SecondaryButton as ZalneviaButton
import me.com.synetra.components.ZalneviaDivider
import me.com.synetra.components.ZalneviaText
import me.com.bravono.onboarding.utlis.noRippleClickable
import me.zalnevia.utilitysdk.util.CurrencyFormatter
import me.com.synetra.theme.common.GreenBorder
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.providers.LocalTranslations as LocalTranslationManager

// region Core Composable
@Composable
fun RideDetailsScreen(
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    rideHistoryDetails: RideHistoryResponse? = null,
    rideHistoryState: RideHistoryState? = null,
    onRideHistoryAction: (RideHistoryIntent) -> Unit = {},
    createMap : @Composable () -> Unit,
    handlers: RideDetailsHandlers
) {
    // Only an explicit false counts as offline, so a null state or a null flag shows the connected
    // layout. For example, with rideHistoryState = null the expression is null != false, which is
    // true.
    val isConnected = rideHistoryState?.isNetworkConnected != false

    // When both sources are null, detailsResponse is null and every text below falls back to an
    // empty string or a translated default, so the screen still composes.
    val detailsResponse = rideHistoryDetails                   // from composable parameter (preferred)
        ?: rideHistoryState?.goToRideDetails?.second            // from state

    // The system back gesture takes this path. A ride that shows the schedule tag returns home
    // through an intent. Any other ride calls handlers.onBackPressed, which is not the onBack
    // callback that the toolbar's back arrow uses.
    val handleBack = {
        if (rideHistoryState?.showScheduleRideTag == true) {
            onRideHistoryAction(RideHistoryIntent.OnHomeClicked)
        } else {
            handlers.onBackPressed()
        }
    }

    // BackHandler catches the system back press for as long as this composable stays in
    // composition.
    BackHandler(onBack = handleBack)

    // Keyed on Unit, so the event is logged once each time the screen enters composition and not
    // on recomposition.
    LaunchedEffect(Unit) {
        onRideHistoryAction(
            RideHistoryIntent.LogRideHistoryEvent(
                CleverTapKeys.EventNames.rideDetailsScreen,
                "RideDetails",
                "ride_detail_screen"
            )
        )
    }


    // The outer column stacks the connection banner, the toolbar, a divider line and a scrolling
    // body, and only the body scrolls.
    Column(
        modifier = modifier,
    ) {
        // The banner always takes the status-bar padding. The toolbar below applies its own
        // status-bar padding only when isConnected is true, so the inset depends on the connection
        // state.
        NetworkConnectionView(
            modifier = Modifier.statusBarsPadding(),
            isConnected = isConnected
        )
        // The leading arrow follows the same schedule-tag rule as handleBack but falls back to
        // onBack. The trailing home icon logs its own event before it sends OnHomeClicked.
        ToolbarWithTrailingLeadingIcon(
            modifier = Modifier
                .statusBarsPaddingIf(isConnected)
                .padding(
                    start = SpacingTokens.ScreenPadding,
                    top = SpacingTokens.Medium,
                    end = SpacingTokens.ScreenPadding
                ),
            leadingIcon = AppDrawables.backArrow,
            title = handlers.rideHistoryText("ride_details_title"),
            trailingIcon = AppIcons.home,
            onLeadingClick = {
                if (rideHistoryState?.showScheduleRideTag == true) {
                    onRideHistoryAction(RideHistoryIntent.OnHomeClicked)
                } else {
                    onBack()
                }
            },
            onTrailingClick = {
                onRideHistoryAction(
                    RideHistoryIntent.LogRideHistoryEvent(
                        CleverTapKeys.EventNames.rideDetailsHome,
                        "RideDetailsHome",
                        "ride_detail_screen"
                    )
                )
                onRideHistoryAction(RideHistoryIntent.OnHomeClicked)
            }
        )
        // A Medium gap, then a Thin-high full-width strip painted in the border colour, which
        // forms the line under the toolbar.
        Spacer(modifier = Modifier.height(SizeTokens.Medium))
        Spacer(
            modifier = Modifier
                .height(SizeTokens.Thin)
                .fillMaxWidth()
                .background(LocalAppColors.current.border)
        )
        // verticalScroll is placed before the size modifiers, so the whole body scrolls while its
        // width fills the screen and its height wraps the content.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = SpacingTokens.ExtraLarge)
        ){
            Spacer(modifier = Modifier.height(SizeTokens.Large))
            // isRideSchedule comes only from state. The banner shows only when it is exactly true,
            // so null hides it.
            RideScheduleComponent(
                modifier = Modifier.padding(bottom = SpacingTokens.Medium),
                isScheduled = rideHistoryState?.isRideSchedule
            )
            // The clip inside the card uses the same Medium radius as the card shape, which keeps
            // the map corners inside the rounded card.
            Card(
                shape = RoundedCornerShape(SizeTokens.Medium),
                elevation = CardDefaults.cardElevation(defaultElevation = ElevationTokens.Medium),
                colors = CardDefaults.cardColors(containerColor = LocalAppColors.current.surface)
            ) {
                // Built before the rows so the scheduled case can show the "pickup_on" translation
                // with the first element of getPickupAddress in its placeholder. A null first
                // element fills the placeholder with an empty string.
                val pickupOnText = LocalTranslationManager.current.getTranslation("pickup_on")
                    .fillPlaceholders(getPickupAddress(detailsResponse).first ?: "")
                Column(modifier = Modifier.clip(RoundedCornerShape(SizeTokens.Medium))) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(SizeTokens.MapHeight)
                    ) {
                        // The map is injected by the caller, and this screen only gives it a
                        // full-width box of MapHeight.
                        createMap()
                    }
                    Spacer(modifier = Modifier.height(SizeTokens.Medium))
                    Column(
                        modifier = Modifier
                            .clip(RoundedCornerShape(SizeTokens.Medium))
                            .padding(horizontal = SpacingTokens.Medium)
                    ) {
                        // The weighted spacer between the two texts pushes the vehicle name to the
                        // start and the pickup text to the end of the row.
                        Row {
                            // Scheduled rides show the requested vehicle, others the driver's vehicle
                            val vehicleName = detailsResponse?.let { ride ->
                                (if (isScheduledStatus(ride.schedulingState)) ride.serviceType else ride.acceptedBy?.vehicle?.model)
                                    ?.let { name ->
                                        handlers.rideHistoryText(name).takeUnless { it.isBlank() } ?: name
                                    }
                            }
                            // If the lookup returns a blank string, the raw service type or model
                            // is shown instead. Either value is then title-cased, and a null name
                            // shows as an empty string.
                            ZalneviaText(
                                modifier = Modifier
                                    .height(SizeTokens.Large)
                                    .wrapContentWidth(),
                                text = TextUtils2.toTitleCase(vehicleName ?: ""),
                                style = AppTypography.bodyMedium,
                                textAlign = TextAlign.Start,
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            ZalneviaText(
                                modifier = Modifier
                                    .height(SizeTokens.Large)
                                    .wrapContentWidth(),
                                text = buildAnnotatedString {
                                    withStyle(
                                        SpanStyle(
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight(500),
                                            color = LocalAppColors.current.textPrimary
                                        )
                                    ) {
                                        // Rides that are not scheduled show the raw first element
                                        // of getPickupAddress. Scheduled rides show the longer
                                        // pickupOnText built above.
                                        append(
                                            if (!isScheduledStatus(detailsResponse?.schedulingState)) {
                                                getPickupAddress(detailsResponse).first ?: ""
                                            } else {
                                                pickupOnText
                                            }
                                        )
                                    }
                                },
                                style = AppTypography.bodyMedium,
                                textAlign = TextAlign.End,
                            )
                        }
                        Spacer(modifier = Modifier.height(SizeTokens.Hairline))
                        Row {
                            ZalneviaText(
                                modifier = Modifier
                                    .height(SizeTokens.Large)
                                    .wrapContentWidth(),
                                text = buildAnnotatedString {
                                    // getStatusStyle returns a pair that is used as (colour,
                                    // label). It is called twice with the same arguments, once for
                                    // the span colour and once for the text.
                                    withStyle(
                                        SpanStyle(
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight(500),
                                            color = getStatusStyle(
                                                detailsResponse?.state,
                                                handlers.rideHistoryText
                                            ).first
                                        )
                                    ) {
                                        append(
                                            getStatusStyle(
                                                detailsResponse?.state,
                                                handlers.rideHistoryText
                                            ).second
                                        )
                                    }
                                },
                                style = AppTypography.bodySmall,
                                textAlign = TextAlign.Start,
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            ZalneviaText(
                                modifier = Modifier
                                    .height(SizeTokens.Large)
                                    .wrapContentWidth(),
                                text = buildAnnotatedString {
                                    withStyle(
                                        SpanStyle(
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight(400),
                                            color = Color(0xFF6C737F)
                                        )
                                    ) {
                                        // The second element of getPickupAddress is shown at the
                                        // end of the row in a fixed grey, with an empty string
                                        // when it is null.
                                        append(getPickupAddress(detailsResponse).second ?: "")
                                    }
                                },
                                style = AppTypography.bodySmall,
                                textAlign = TextAlign.End,
                            )
                        }
                        Spacer(modifier = Modifier.height(SizeTokens.Medium))
                        // A divider separates the summary rows from the route.
                        ZalneviaDivider()
                        Spacer(modifier = Modifier.height(SizeTokens.Small))
                        // A missing or blank destination line one shows the "guided_driver" text
                        // instead. The other address lines fall back to empty strings.
                        PickUpDropOff(
                            pickUp = PickUpDropOffItem(
                                detailsResponse?.lineAddress?.pickup?.lineOne ?: "",
                                detailsResponse?.lineAddress?.pickup?.lineTwo ?: ""
                            ),
                            dropOff = PickUpDropOffItem(
                                detailsResponse?.lineAddress?.destination?.lineOne?.takeUnless { it.isBlank() }
                                    ?: handlers.rideHistoryText("guided_driver"),
                                detailsResponse?.lineAddress?.destination?.lineTwo ?: ""
                            )
                        )
                        // Rebooking is offered only for rides that isScheduledStatus does not
                        // report as scheduled. A null scheduling state is passed to the same
                        // check.
                        if (!isScheduledStatus(detailsResponse?.schedulingState)) {
                            RebookButtonsView(
                                response = detailsResponse,
                                onRideHistoryAction = onRideHistoryAction,
                                rideHistoryText = handlers.rideHistoryText
                            )
                        }
                        Spacer(
                            modifier = Modifier
                                .height(SizeTokens.Small)
                                .clip(RoundedCornerShape(SizeTokens.Medium))
                        )
                    }
                }
            }
            // The bottom section depends on the raw scheduling-state string. "SCHEDULED" and
            // "DELAYED_ASSIGNED" show the estimate and a cancel option, "CANCELLED" shows the
            // charged fee, and every other value, null included, shows the fare breakdown and the
            // report row.
            when (detailsResponse?.schedulingState) {
                "SCHEDULED",
                "DELAYED_ASSIGNED",
                -> {
                    Spacer(modifier = Modifier.height(SizeTokens.Large))
                    // The currency symbol comes from state here. The cancelled branch reads it
                    // from the current area instead.
                    ScheduleRideInformation(
                        response = detailsResponse,
                        currencySymbol = rideHistoryState?.currencySymbol,
                        rideHistoryText = handlers.rideHistoryText,
                        onCancelClick = { onRideHistoryAction(RideHistoryIntent.OnCancelRideClicked) }
                    )
                    Spacer(modifier = Modifier.navigationBarsPadding())
                }

                "CANCELLED" -> {
                    Spacer(modifier = Modifier.height(SizeTokens.Large))
                    // A receipt fine of exactly 0.0, or a missing one, falls back to
                    // cancellationFine. For example, a receipt fine of 0.0 with cancellationFine
                    // 5.0 gives 5.0, and a receipt fine of 3.5 gives 3.5 whatever cancellationFine
                    // holds.
                    val cancellationFee =
                        detailsResponse.cancellationReceipt?.fine?.takeUnless { it == 0.0 }
                            ?: detailsResponse.cancellationFine
                    // The fee is turned into a Float before formatting, using the currency symbol
                    // of the area that AreaManager reports as current.
                    BookingDetailRow(
                        state = BookingDetailItem(
                            leadingText = handlers.rideHistoryText("cancellation_charges"),
                            trailingText = CurrencyFormatter.format(
                                cancellationFee.toFloat(),
                                AreaManager.getInstance().currentArea.currencySymbol,
                            ),
                            leadingIcon = R.drawable.ic_info
                        )
                    )
                    Spacer(modifier = Modifier.navigationBarsPadding())
                }

                else -> {
                    Spacer(modifier = Modifier.height(SizeTokens.Large))
                    RideFareBreakdown(
                        rideHistoryDetails = detailsResponse,
                        uiState = rideHistoryState,
                        onRideHistoryAction = onRideHistoryAction,
                        rideHistoryText = handlers.rideHistoryText
                    )
                    // A null createdAt is passed on as an empty string, and the three-day check
                    // inside showReportAnIssue decides whether the row appears.
                    showReportAnIssue(handlers = handlers, response = detailsResponse, onRideHistoryAction = onRideHistoryAction, createdAt = detailsResponse?.createdAt ?: "")
                    // Each branch ends with a navigation-bar spacer so the last item is not drawn
                    // under the system navigation bar.
                    Spacer(modifier = Modifier.navigationBarsPadding())
                }
            }
        }
    }

    // Keyed on the whole state, so the check runs again after every state change. While the rating
    // stays null or at most zero on a ride whose state is "FINISHED" in any letter case,
    // ShowDriverRating is sent again each time. For example, rideRating null becomes 0, 0 <= 0
    // holds, and the intent is sent.
    LaunchedEffect(rideHistoryState) {
        if ((rideHistoryState?.rideRating ?: 0) <= 0) {
            if (detailsResponse?.state?.equals("FINISHED", ignoreCase = true) == true) {
                onRideHistoryAction(RideHistoryIntent.ShowDriverRating)
            }
        }
    }
}
// endregion

// region Rebook Buttons
/**
 * Displays the Reverse Route and Rebook action buttons of the ride details card.
 * Reverse Route is only shown when the ride has a non-blank drop-off name.
 */
@Composable
internal fun RebookButtonsView(
    response: RideHistoryResponse? = null,
    onRideHistoryAction: (RideHistoryIntent) -> Unit = {},
    rideHistoryText: (String) -> String
) {
    // Both buttons have weight 1f and share the width. When the reverse button is hidden, the
    // rebook button fills the whole row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = SpacingTokens.Large),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.Small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This check reads the same field that the details card falls back from when it shows
        // "guided_driver", so a ride whose destination shows that fallback gets no reverse option.
        if (!response?.lineAddress?.destination?.lineOne.isNullOrBlank()) {
            // The reverse button sends the same rebook intent with true as its second argument,
            // and the plain rebook button below sends false, so the handler tells the two apart by
            // that flag alone.
            ZalneviaButton(
                modifier = Modifier.weight(1f),
                text = rideHistoryText("reverse_route"),
                icon = AppIcons.reverseRoute,
                iconTint = ColorFilter.tint(LocalAppColors.current.primary),
                textStyle = AppTypography.bodySmall.copy(color = LocalAppColors.current.primary),
                onClick = {
                    onRideHistoryAction(RideHistoryIntent.OnRideRebookClicked(response, true))
                    onRideHistoryAction(
                        RideHistoryIntent.OnEventTracking(
                            event = "reverse_rebook_from_ride_detail",
                        )
                    )
                },
            )
        }
        // The order of the rebook steps is analytics log, then the rebook intent, then event
        // tracking, and all three go through the same callback.
        ZalneviaButton(
            modifier = Modifier.weight(1f),
            text = rideHistoryText("rebook"),
            icon = AppIcons.rebook,
            textStyle = AppTypography.bodySmall.copy(color = LocalAppColors.current.primary),
            onClick = {
                onRideHistoryAction(
                    RideHistoryIntent.LogRideHistoryEvent(
                        CleverTapKeys.EventNames.rideDetailsRebook,
                        "RideDetailsRebook",
                        "ride_detail_screen"
                    )
                )
                onRideHistoryAction(RideHistoryIntent.OnRideRebookClicked(response, false))
                onRideHistoryAction(
                    RideHistoryIntent.OnEventTracking(
                        event = "rebook_from_ride_detail",
                    )
                )
            },
        )
    }
}

// endregion
// region Internal Composables
@Composable
internal fun RideScheduleComponent(
    modifier: Modifier = Modifier,
    isScheduled: Boolean? = false
) {
    // Anything other than true, including the null that the screen passes when state is missing,
    // renders nothing and takes no space.
    if (isScheduled == true) {
        // The shadow comes first in the chain and is drawn around the bordered, rounded surface.
        // The background carries its own rounded shape so that the fill matches the border
        // corners.
        Box(
            modifier = modifier
                .shadow(
                    elevation = ElevationTokens.Small,
                    spotColor = LocalAppColors.current.shadow,
                    ambientColor = LocalAppColors.current.shadow
                )
                .border(
                    BorderTokens.Default,
                    GreenBorder,
                    RoundedCornerShape(CornerTokens.Medium)
                )
                .fillMaxWidth()
                .background(
                    LocalAppColors.current.surface,
                    RoundedCornerShape(CornerTokens.Medium)
                ),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.padding(vertical = SpacingTokens.Small),
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.Small),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = AppDrawables.checkIcon),
                    contentDescription = "ic_check"
                )
                ZalneviaText(
                    text = LocalTranslationManager.current.getTranslation("your_ride_just_scheduled"),
                    style = AppTypography.bodyMedium,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }

}

/**
 * Draws one row of the scheduled-ride section: an icon in a circular tinted badge, then a one-line
 * title cut off with an ellipsis and a description with no line limit. Null or omitted texts show
 * as empty strings through orEmpty.
 */
@Composable
internal fun ScheduleInfoItem(
    title: String? = String(),
    description: String? = String(),
    @DrawableRes icon: Int = AppDrawables.defaultAvatar
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = SpacingTokens.Small),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.Medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(SpacingTokens.AvatarSize)
                .background(MaterialTheme.colorScheme.surfaceTint, CircleShape),
            contentAlignment = Alignment.Center
        )  {
            Image(
                painter = painterResource(id = icon),
                contentDescription = "driver_avatar",
            )
        }

        // weight(1f) gives the text column all the width that the badge leaves, which lets the
        // title's ellipsis start at the row edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.Large),
            horizontalAlignment = AbsoluteAlignment.Left
        ) {
            ZalneviaText(
                text = title.orEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                color = LocalAppColors.current.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium,
            )
            ZalneviaText(
                text = description.orEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                color = LocalAppColors.current.textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Shows the estimate for a scheduled ride. It writes the estimated total, the tip and the currency
 * symbol into the response, builds payment items from it, and shows only the first item as a
 * collapsed dropdown. Fixed info rows and a cancel link follow, separated by hairline dividers.
 */
@Composable
internal fun ScheduleRideInformation(
    modifier: Modifier = Modifier,
    response: RideHistoryResponse? = null,
    currencySymbol: String? = null,
    onCancelClick: () -> Unit = {},
    rideHistoryText: (String) -> String,
) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // The estimate is the sum of the base amount, VAT and surcharge. For example, 20.0 + 3.0 +
        // 2.0 gives 25.0. A null estimatedFare gives 0.0.
        val estimatedAmount = response?.estimatedFare
            ?.let { it.estimatedAmount + it.vatAmount + it.surcharge }
            ?: 0.0
        val tipAmount = response?.rideReceipt?.tip

        // The response gets the estimated fare so that the payment items show it
        val capturedTransaction = RideHistoryResponse.CapturedTransaction().apply {
            amount = estimatedAmount
        }
        val estimatedReceipt = RideReceipt().apply {
            totalAmount = estimatedAmount
            tip = tipAmount
        }

        // Any captured transactions that the payment held are replaced by a single one carrying
        // the estimate. Without a payment object, neither this nor the currency assignment
        // happens.
        response?.payment?.apply {
            capturedTransactions = listOf(capturedTransaction)
        }
        response?.payment?.apply {
            this.currencySymbol = currencySymbol
        }
        response?.apply {
            rideReceipt = estimatedReceipt
        }

        // These writes must come first, because buildPaymentItems reads them through the
        // RideHistory wrapper. A null response gives null items, and the dropdown is skipped.
        val paymentItems = response?.let {
            buildPaymentItems(
                ride = RideHistory(it),
                text = rideHistoryText
            )
        }

        if (!paymentItems.isNullOrEmpty()) {
            // Only the first payment item is shown, with its value placed into the
            // "estimated_amount_value" text as the subtitle.
            paymentItems.firstOrNull()?.let { paymentItem ->
                DropdownWithIconAndTexts(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = SpacingTokens.ExtraLarge),
                    iconRes = paymentItem.icon,
                    title = paymentItem.name,
                    subtitle = LocalTranslationManager.current.getTranslation("estimated_amount_value")
                        .fillPlaceholders(paymentItem.value),
                    initiallyExpanded = false,
                )
            }
        }

        // Modifier order matters here. The padding is added outside the Hairline height, and the
        // background paints only that height, so the result is a thin line with space below it.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = SpacingTokens.Medium)
                .height(SizeTokens.Hairline)
                .background(LocalAppColors.current.divider)
        )

        ScheduleInfoItem(
            title = LocalTranslationManager.current.getTranslation("driver_to_be_assigned"),
            description = LocalTranslationManager.current.getTranslation("driver_to_be_assigned_description"),
            icon = AppDrawables.defaultAvatar
        )

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = SpacingTokens.Medium)
                .height(SizeTokens.Hairline)
                .background(LocalAppColors.current.divider)
        )

        ScheduleInfoItem(
            title = LocalTranslationManager.current.getTranslation("cancellation_policy"),
            description = LocalTranslationManager.current.getTranslation("cancellation_policy_description"),
            icon = AppDrawables.cancellationPolicy
        )

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = SpacingTokens.Medium)
                .height(SizeTokens.Hairline)
                .background(LocalAppColors.current.divider)
        )
        // The cancel link only calls onCancelClick. The screen maps it to OnCancelRideClicked, and
        // no confirmation happens here.
        ZalneviaText(
            modifier = Modifier
                .clickable  {
                    onCancelClick()
                },
            text = LocalTranslationManager.current.getTranslation("cancel_ride"),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // Padding on an empty spacer gives it 2 × Medium of height, which leaves room below the
        // cancel link.
        Spacer(modifier = Modifier.padding(vertical = SpacingTokens.Medium))

    }
}

/**
 * Always adds a Medium gap. The clickable report row follows only when DateHelper reports
 * createdAt, read with the pattern "yyyy-MM-dd HH:mm:ss", as within the last three days.
 */
@Composable
internal fun showReportAnIssue(
    handlers: RideDetailsHandlers,
    response: RideHistoryResponse? = null,
    onRideHistoryAction: (RideHistoryIntent) -> Unit,
    createdAt: String? = null
) {
    Spacer(modifier = Modifier.height(SizeTokens.Medium))
    if (DateHelper.isWithinLastThreeDays(
            createdAt.orEmpty(),
            "yyyy-MM-dd HH:mm:ss"
        )
    ) {
        BookingDetailRow(
            modifier = Modifier.noRippleClickable {
                // noRippleClickable sends the intent without the ripple feedback that the plain
                // clickable in ScheduleRideInformation would show.
                onRideHistoryAction(RideHistoryIntent.OnReportAnIssueClicked)
            },
            state = BookingDetailItem(
                leadingText = handlers.rideHistoryText(
                    if (response?.isOrder == true) "report_an_issue_order" else "report_an_issue_ride"
                ),
                leadingIcon = AppIcons.chevronRight,
            ),
        )
    }
}
// endregion

// region Previews
@Preview
@Composable
private fun RideDetailsPreview() {
    AppTheme { }
}
// endregion
