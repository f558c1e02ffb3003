package me.com.bravono.v3.helpcenter.presentation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import coil3.compose.rememberAsyncImagePainter
import me.com.synetra.theme.common.AppIcons
import me.com.synetra.theme.common.AppIllustrations
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalAppColors
import me.com.synetra.theme.common.SpacingTokens
import designtokens.jeenyTypography
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.v3.extensions.networkBannerPadding
import me.com.bravono.v3.helpcenter.HelpCenterTopBar
import me.com.bravono.v3.helpcenter.data.models.HelpCenterEvent
import me.com.bravono.v3.helpcenter.presentation.ui.components.HelpCenterShimmer
import me.com.bravono.v3.helpcenter.presentation.ui.components.HelpCenterState
import me.com.bravono.v3.helpcenter.presentation.ui.components.ListConfig
import me.com.bravono.v3.helpcenter.presentation.ui.components.ListingItem
import me.com.bravono.v3.helpcenter.presentation.ui.components.RideListItem
import me.com.bravono.v3.helpcenter.presentation.ui.components.ShortcutCard
import me.com.bravono.v3.helpcenter.presentation.ui.components.ShortcutIcon
import me.com.bravono.v3.helpcenter.presentation.ui.components.rememberListingData
import me.com.bravono.v3.landmark.presentation.ui.navigation.navigateSafely
import me.com.bravono.v3.ridehistory.presentation.ui.components.getRideDateTime
import me.com.bravono.v3.ridehistory.presentation.ui.components.getRideFare
import me.com.bravono.v3.ridehistory.presentation.ui.components.getRideStatus
import me.com.synetra.components.PrimaryButton as ZalneviaButton
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun HelpCenterContent(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    state: HelpCenterState,
    onAction: (HelpCenterEvent) -> Unit,
    helpCenterText: (String) -> String
) {
    // Computed from state only on the first composition, because remember has no keys. Later
    // changes to lastRides leave the title, the ride list and the empty-state block as they were.
    val isLastRideTitleVisible = remember {
        mutableStateOf(state.helpCenterResponse?.lastRides?.any { ride ->
            ride?.rideId?.isNotBlank() == true
        } ?: false)
    }
    // Ride rows come from rideHistoryResponse, but whether they show at all is decided by
    // helpCenterResponse.lastRides. The two can disagree, for example rows that exist while the
    // section stays hidden.
    val rideItems = state.rideHistoryResponse?.rides?.map { ride ->
        // Icon of the proxy service whose name matches the ride's vehicle model
        val proxyIcon = AreaManager.getInstance()?.currentArea?.proxyServices?.find {
            // Matching ignores case. A missing vehicle model is compared as an empty string, and a
            // null param never matches. With no match the icon is null and the fallback painter is
            // used.
            it.param?.equals(ride?.driver?.vehicle?.model ?: "", true) == true
        }?.icon
        // Passed by position: a null trailing icon and isRide true. The see-all entry passes an
        // arrow icon and false. The list click relies on this flag to choose between a ride and
        // the full history.
        RideListItem(
            ride,
            rememberAsyncImagePainter(
                model = proxyIcon,
                fallback = painterResource(2131231799),
                error = painterResource(2131231799)
            ),
            buildAnnotatedString {
                // getRideDateTime is called once per part. The first value is drawn darker at
                // weight 500, and the second lighter after a comma.
                withStyle(SpanStyle(color = Color(0xFF1F2A37), fontSize = 14.sp, fontWeight = FontWeight(500))) {
                    append(getRideDateTime(ride).first)
                }
                append(", ")
                withStyle(SpanStyle(color = Color(0xFF6C737F), fontSize = 14.sp, fontWeight = FontWeight(400))) {
                    append(getRideDateTime(ride).second)
                }
            },
            buildAnnotatedString {
                withStyle(SpanStyle(color = Color(0xFF4D5761), fontSize = 12.sp, fontWeight = FontWeight(500))) {
                    append(helpCenterText("to_text"))
                }
                append(" ")
                // A blank or missing destination shows the guided-driver text instead.
                append(
                    ride?.addresses?.destination?.address?.takeIf { it.isNotBlank() }
                        ?: helpCenterText("guided_driver")
                )
            },
            buildAnnotatedString {
                withStyle(SpanStyle(color = Color(0xFF1F2A37), fontSize = 14.sp, fontWeight = FontWeight(500))) {
                    append(getRideFare(ride))
                }
            },
            buildAnnotatedString {
                // getRideStatus returns the color first and the label second, so it is called once
                // for each.
                withStyle(
                    SpanStyle(
                        color = getRideStatus(ride.status, helpCenterText).first,
                        fontSize = 12.sp,
                        fontWeight = FontWeight(500)
                    )
                ) {
                    append(getRideStatus(ride.status, helpCenterText).second)
                }
            },
            null,
            true
        )
    }
    // Newest rides first, at most three of them
    val latestRides = rideItems?.sortedByDescending {
        it.ride?.createdAt
    }?.take(if (rideItems.size <= 3) rideItems.size else 3)
    // With more than three rides an extra entry leads to the full ride history
    val shownRides = latestRides?.plus(
        if ((rideItems?.size ?: 0) > 3) {
            mutableListOf(
                RideListItem(
                    null,
                    painterResource(2131231799),
                    buildAnnotatedString {
                        withStyle(SpanStyle(color = Color(0xFF1F2A37), fontSize = 14.sp, fontWeight = FontWeight(500))) {
                            append(helpCenterText("see_previous_rides"))
                        }
                    },
                    buildAnnotatedString {
                        // Uses totalRides from the help center response, not the number of loaded
                        // rides.
                        append("${state.helpCenterResponse?.totalRides} ${helpCenterText("rides")}")
                    },
                    buildAnnotatedString { append("") },
                    buildAnnotatedString { append("") },
                    painterResource(AppIcons.arrowForward),
                    false
                )
            )
        } else {
            mutableListOf()
        }
    )

    // Nothing is drawn until the help center response exists, even when loading has finished.
    if (state.helpCenterResponse != null) {
        Column(
            modifier = modifier.verticalScroll(rememberScrollState())
        ) {
            // A null or empty shortcut list drops the whole section, including its spacer and
            // title.
            state.shortcuts?.takeUnless { it.isEmpty() }
                ?.let { shortcuts ->
                    Spacer(modifier = Modifier.height(DimensionTokens.sectionSpacing))
                    ZalneviaText(
                        text = helpCenterText("shortcut_title"),
                        modifier = Modifier
                            .padding(horizontal = SpacingTokens.horizontalPadding)
                            .height(DimensionTokens.titleHeight)
                            .wrapContentHeight(),
                        style = jeenyTypography().titleMedium
                    )
                    Spacer(modifier = Modifier.height(DimensionTokens.titleSpacing))
                    Row(
                        modifier = Modifier
                            .horizontalScroll(rememberScrollState())
                            .padding(horizontal = SpacingTokens.horizontalPadding),
                        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.itemSpacing)
                    ) {
                        // Shortcuts are shown in the reverse of the received order.
                        shortcuts.reversed().forEach { item ->
                            ShortcutCard(
                                modifier = Modifier.padding(),
                                icon = ShortcutIcon.Url(item?.icon ?: ""),
                                subtitle = helpCenterText(
                                    if (item?.title?.equals("INBOX", true) == true) "access_to" else "concerns_about"
                                ),
                                title = item?.label ?: "",
                                onClick = {
                                    trackHelpCategory(item?.title ?: "")
                                    when {
                                        // Titles are compared ignoring case. INBOX navigates
                                        // directly; every other title becomes a category click on
                                        // the full list of categories.
                                        item?.title?.equals("INBOX", true) == true -> {
                                            onAction(HelpCenterEvent.OnEventTracking("inbox_tap"))
                                            navController.navigateSafely(HelpCenterDestinations.Inbox.route)
                                        }
                                        item?.title?.equals("PAYMENTS", true) == true ->
                                            onAction(
                                                HelpCenterEvent.OnCategoryClick(
                                                    state.helpCenterResponse.listItems,
                                                    "PAYMENTS"
                                                )
                                            )
                                        item?.title?.equals("Report an Issue", true) == true -> {
                                            onAction(HelpCenterEvent.OnEventTracking("report_an_issue_tap"))
                                            onAction(
                                                HelpCenterEvent.OnCategoryClick(
                                                    state.helpCenterResponse.listItems,
                                                    "Report an Issue"
                                                )
                                            )
                                        }
                                        else -> onAction(
                                            HelpCenterEvent.OnCategoryClick(
                                                state.helpCenterResponse.listItems,
                                                item?.title ?: ""
                                            )
                                        )
                                    }
                                }
                            )
                        }
                    }
                }
            // This gap is always present, even when the shortcut section is dropped.
            Spacer(modifier = Modifier.height(32.dp))
            if (isLastRideTitleVisible.value) {
                ZalneviaText(
                    text = helpCenterText("recent_rides_title"),
                    modifier = Modifier
                        .padding(horizontal = SpacingTokens.horizontalPadding)
                        .height(28.dp)
                        .wrapContentHeight(),
                    style = jeenyTypography().titleMedium
                )
                Spacer(modifier = Modifier.height(DimensionTokens.titleSpacing))
                // ListConfig and the click target both follow isRide. Ride rows open that ride,
                // and the see-all row opens the full history.
                shownRides?.forEach { rideItem ->
                    ListingItem(
                        modifier = Modifier.padding(
                            start = SpacingTokens.horizontalPadding,
                            end = SpacingTokens.horizontalPadding,
                            top = SpacingTokens.rideItemTopPadding
                        ),
                        data = rememberListingData(
                            leadingIcon = rideItem.icon,
                            title = buildAnnotatedString { append(rideItem.title) },
                            subtitle = buildAnnotatedString { append(rideItem.subtitle) },
                            description = buildAnnotatedString { append(rideItem.fare) },
                            status = buildAnnotatedString { append(rideItem.status) },
                            trailingIcon = rideItem.trailingIcon
                        ),
                        config = ListConfig(rideItem.isRide == true),
                        onClick = {
                            onAction(
                                if (rideItem.isRide == true) HelpCenterEvent.OnRideClick(rideItem.ride)
                                else HelpCenterEvent.OnSeeAllRides
                            )
                        }
                    )
                }
                Spacer(modifier = Modifier.height(32.dp))
            }
            ZalneviaText(
                text = helpCenterText("support_title"),
                modifier = Modifier
                    .padding(horizontal = SpacingTokens.horizontalPadding)
                    .height(28.dp)
                    .wrapContentHeight(),
                style = jeenyTypography().titleMedium
            )
            Spacer(modifier = Modifier.height(DimensionTokens.titleSpacing))
            // Only the first category group is listed. Items typed ride or order (any case) and
            // items flagged isQuickAccess are left out. Null items are dropped first.
            state.helpCenterResponse.listItems?.firstOrNull()?.listItems?.filterNotNull()?.filter {
                with(it) {
                    listOf(
                        type.equals("ride", true),
                        type.equals("order", true),
                        isQuickAccess == true
                    ).none { it }
                }
            }?.forEach { item ->
                ListingItem(
                    modifier = Modifier.padding(
                        horizontal = SpacingTokens.horizontalPadding,
                        vertical = SpacingTokens.supportItemVerticalPadding
                    ),
                    data = rememberListingData(
                        leadingIcon = rememberAsyncImagePainter(item.icon),
                        title = buildAnnotatedString {
                            withStyle(SpanStyle(color = Color(0xFF0D121C), fontSize = 14.sp, fontWeight = FontWeight(500))) {
                                append(item.label ?: "")
                            }
                        },
                        trailingIcon = painterResource(AppIcons.arrowForward)
                    ),
                    minHeight = DimensionTokens.listItemMinHeight,
                    config = ListConfig(true, false),
                    onClick = {
                        if (item.title?.equals("INBOX", true) == true) {
                            EventTracker.trackEvent(
                                CleverTapKeys.Events.helpSupport,
                                TrackingEvent("help_center_main", "HelpSupport")
                            )
                            onAction(HelpCenterEvent.OnEventTracking("inbox_tap"))
                            navController.navigateSafely(HelpCenterDestinations.Inbox.route)
                        } else {
                            // Titles that trackHelpCategory does not know send no analytics event,
                            // but the category click is still sent.
                            trackHelpCategory(item.title)
                            onAction(
                                HelpCenterEvent.OnCategoryClick(
                                    state.helpCenterResponse.listItems,
                                    item.title ?: ""
                                )
                            )
                        }
                    }
                )
            }
            // The empty state appears below the support list when no last ride has a non-blank id.
            if (!isLastRideTitleVisible.value) {
                Spacer(modifier = Modifier.height(32.dp))
                Image(
                    painter = painterResource(AppIllustrations.noRecentRides),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = SpacingTokens.horizontalPadding)
                        .align(Alignment.CenterHorizontally)
                )
                ZalneviaText(
                    text = helpCenterText("no_recent_rides"),
                    modifier = Modifier
                        .padding(vertical = SpacingTokens.contentPadding)
                        .align(Alignment.CenterHorizontally),
                    style = jeenyTypography().bodyMedium
                )
                Spacer(modifier = Modifier.height(DimensionTokens.titleSpacing))
                ZalneviaButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(DimensionTokens.buttonHeight)
                        .padding(horizontal = SpacingTokens.horizontalPadding),
                    text = helpCenterText("request_ride"),
                    onClick = { onAction(HelpCenterEvent.OnRequestRide) }
                )
            }
            // Keeps the last item clear of the navigation bar while scrolling.
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }
}

@Composable
fun HelpCenterScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    state: HelpCenterState,
    onAction: (HelpCenterEvent) -> Unit,
    helpCenterText: (String) -> String
) {

    // Runs on every composition of this screen, so each recomposition sends the screen-view event
    // again.
    onAction(HelpCenterEvent.OnEventTracking("help_center_screen_sv"))

    Column(
        modifier = modifier.fillMaxSize()
    ) {
        NetworkConnectionView(
            modifier = Modifier.statusBarsPadding(),
            isNetworkConnected = state.isNetworkConnected
        )
        // The top padding depends on the connection state, so the bar sits below the offline
        // banner while it is shown.
        HelpCenterTopBar(
            modifier = Modifier
                .networkBannerPadding(state.isNetworkConnected)
                .padding(
                    start = SpacingTokens.contentPadding,
                    end = SpacingTokens.contentPadding,
                    top = SpacingTokens.itemSpacing
                ),
            icon = AppIcons.back,
            title = helpCenterText("zalnevia_help_center"),
            onBackClick = { onAction(HelpCenterEvent.OnBackClick) }
        )
        Spacer(modifier = Modifier.height(DimensionTokens.sectionSpacing))
        // The divider is a one-line spacer with a background color.
        Spacer(
            modifier = Modifier
                .height(DimensionTokens.dividerHeight)
                .fillMaxWidth()
                .background(LocalAppColors.current.divider)
        )
        // The shimmer replaces the content while loading. The content gets its default modifier,
        // not the one passed to this screen.
        if (state.isLoading) {
            HelpCenterShimmer()
        } else {
            HelpCenterContent(
                navController = navController,
                state = state,
                onAction = onAction,
                helpCenterText = helpCenterText
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun HelpCenterScreenPreview() {
    // The identity text function makes each text key render as itself.
    AppTheme {
        HelpCenterScreen(
            navController = rememberNavController(),
            state = HelpCenterState(),
            onAction = {},
            helpCenterText = { it }
        )
    }
}

// Sends the analytics event that belongs to a help category title
private fun trackHelpCategory(title: String?) {
    // Titles are compared ignoring case. Any other title, or a null one, sends nothing.
    when {
        title.equals("Zalnevia Handbook", true) ->
            EventTracker.trackEvent(
                CleverTapKeys.Events.helpHandbook,
                TrackingEvent("help_center_main", "HelpHandbook")
            )
        title.equals("Report an Issue", true) ->
            EventTracker.trackEvent(
                CleverTapKeys.Events.helpReport,
                TrackingEvent("help_center_main", "HelpReport")
            )
        title.equals("Delivery Services Issues", true) ->
            EventTracker.trackEvent(
                CleverTapKeys.Events.helpDelivery,
                TrackingEvent("help_center_main", "HelpDelivery")
            )
        title.equals("About", true) ->
            EventTracker.trackEvent(
                CleverTapKeys.Events.helpAbout,
                TrackingEvent("help_center_main", "HelpAbout")
            )
    }
}
