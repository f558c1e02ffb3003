/*
 * Renders a help center screen in Compose from a HelpCenterState, turning taps into
 * HelpCenterEvent values passed to onAction and resolving visible strings through the
 * helpCenterText key lookup. HelpCenterScreen draws the connection banner, toolbar and divider,
 * then shows either a shimmer placeholder or HelpCenterContent. HelpCenterContent maps ride
 * history into RideListItem rows, keeps the newest three and adds a see-previous entry when there
 * are more. It then lays out shortcut cards, recent rides, support topics and an empty-state block
 * in one vertical scroll. Inbox taps navigate directly through navController, other actions go to
 * onAction, and trackHelpCategory adds category analytics for some titles.
 */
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
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.material3.MaterialTheme
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.R
import me.com.bravono.v3.extensions.statusBarsPaddingIf
import me.com.bravono.v3.helpcenter.ToolbarWithTrailingLeadingIcon
import me.com.bravono.v3.helpcenter.data.models.HelpCenterEvent
import me.com.bravono.v3.helpcenter.presentation.ui.components.HelpCenterShimmer
import me.com.bravono.v3.helpcenter.presentation.ui.components.HelpCenterState
import me.com.bravono.v3.helpcenter.presentation.ui.components.ListConfig
import me.com.bravono.v3.helpcenter.presentation.ui.components.ListWithTrailingLeadingIcon
import me.com.bravono.v3.helpcenter.presentation.ui.components.RideListItem
import me.com.synetra.components.ZalneviaActionCard
import me.com.bravono.v3.helpcenter.presentation.ui.components.rememberListingState
import me.com.bravono.v3.landmark.presentation.ui.navigation.navigateSafely
import me.com.bravono.v3.ridehistory.presentation.ui.components.getPickupAddress as getRideDateTime
import me.com.bravono.v3.ridehistory.presentation.ui.components.formatFare as getRideFare
import me.com.bravono.v3.ridehistory.presentation.ui.components.getStatusStyle as getRideStatus
import me.com.synetra.components.PrimaryButton as ZalneviaButton
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Builds the scrollable body below the toolbar from state and emits nothing at all while
 * state.helpCenterResponse is null; ride rows are prepared before that check on every composition,
 * and each tap is reported through onAction or, for the inbox, a direct navigation.
 */
@Composable
fun HelpCenterContent(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    state: HelpCenterState,
    onAction: (HelpCenterEvent) -> Unit,
    helpCenterText: (String) -> String
) {
    // Recomputed whenever lastRides changes, so the title, the ride list and the empty-state
    // block follow the current state.
    val isLastRideTitleVisible = remember(state.helpCenterResponse?.lastRides) {
        // True when at least one entry of lastRides has a non-blank rideId; a null response, a
        // null list, or a list holding only null or blank ids all yield false, so three rides with
        // ids "", " " and null leave the flag false and the empty-state block is shown instead.
        mutableStateOf(state.helpCenterResponse?.lastRides?.any { ride ->
            ride?.rideId?.isNotBlank() == true
        } ?: false)
    }
    // Each ride-history entry becomes one RideListItem with icon, title, subtitle, fare and status
    // texts, no trailing icon and isRide set to true; the whole result is null when
    // rideHistoryResponse or its ridesHistory list is null.
    val rideItems = state.rideHistoryResponse?.ridesHistory?.map { ride ->
        // Icon of the proxy service whose name matches the ride's vehicle model
        val proxyIcon = AreaManager.getInstance()?.currentArea?.proxyServices?.find {
            // The match ignores case; a ride without a vehicle model is compared against an empty
            // string, so it only matches a service whose param is empty.
            it.param?.equals(ride?.acceptedBy?.vehicle?.model ?: "", true) == true
        }?.icon
        // Coil shows the fallback drawable when proxyIcon is null, for example when no area or no
        // matching service exists, and the error drawable when loading the icon fails.
        RideListItem(
            ride,
            rememberAsyncImagePainter(
                model = proxyIcon,
                fallback = painterResource(R.drawable.ic_proxy_fallback),
                error = painterResource(R.drawable.ic_proxy_fallback)
            ),
            buildAnnotatedString {
                // The first element of the pair from getRideDateTime is styled darker and heavier,
                // the second lighter after a comma; a null element becomes an empty string, so a
                // missing first part still leaves the leading ", ".
                withStyle(SpanStyle(color = Color(0xFF1F2A37), fontSize = 14.sp, fontWeight = FontWeight(500))) {
                    append(getRideDateTime(ride).first.orEmpty())
                }
                append(", ")
                withStyle(SpanStyle(color = Color(0xFF6C737F), fontSize = 14.sp, fontWeight = FontWeight(400))) {
                    append(getRideDateTime(ride).second.orEmpty())
                }
            },
            buildAnnotatedString {
                withStyle(SpanStyle(color = Color(0xFF4D5761), fontSize = 12.sp, fontWeight = FontWeight(500))) {
                    // The "to_text" label is styled separately from the address that follows it.
                    append(helpCenterText("to_text"))
                }
                append(" ")
                // A null or blank destination address falls back to the "guided_driver" text, so
                // the subtitle never ends with just the label and a space.
                append(
                    ride?.destination?.formattedAddress?.takeIf { it.isNotBlank() }
                        ?: helpCenterText("guided_driver")
                )
            },
            buildAnnotatedString {
                withStyle(SpanStyle(color = Color(0xFF1F2A37), fontSize = 14.sp, fontWeight = FontWeight(500))) {
                    // The fare string comes from getRideFare unchanged and only gets the styling
                    // here.
                    append(getRideFare(ride))
                }
            },
            buildAnnotatedString {
                // getRideStatus returns a pair whose first element is the text colour and second
                // the label; it is called once for each element with the same arguments.
                withStyle(
                    SpanStyle(
                        color = getRideStatus(ride?.state, helpCenterText).first,
                        fontSize = 12.sp,
                        fontWeight = FontWeight(500)
                    )
                ) {
                    append(getRideStatus(ride?.state, helpCenterText).second)
                }
            },
            null,
            true
        )
    }
    // Newest rides first, at most three of them
    val latestRides = rideItems?.sortedByDescending {
        // Kotlin orders a null key before any non-null key, so in this descending sort rides
        // without createdAt end up last and are the first to be dropped by the cut to three.
        it.ride?.createdAt
    }?.take(if (rideItems.size <= 3) rideItems.size else 3)
    // With more than three rides an extra entry leads to the full ride history
    val shownRides = latestRides?.plus(
        if ((rideItems?.size ?: 0) > 3) {
            // The extra entry has no ride, isRide false, blank fare and status texts and an arrow
            // as trailing icon, so its click later maps to OnSeeAllRidesClicked instead of a ride
            // event.
            mutableListOf(
                RideListItem(
                    null,
                    painterResource(R.drawable.ic_proxy_fallback),
                    buildAnnotatedString {
                        withStyle(SpanStyle(color = Color(0xFF1F2A37), fontSize = 14.sp, fontWeight = FontWeight(500))) {
                            append(helpCenterText("see_previous_rides"))
                        }
                    },
                    buildAnnotatedString {
                        // The subtitle joins the rideCount from helpCenterResponse with the
                        // "rides" text, not the size of the local ride list.
                        append("${state.helpCenterResponse?.rideCount} ${helpCenterText("rides")}")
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

    // Without a response the whole column is skipped, so the screen shows only the toolbar area
    // above.
    if (state.helpCenterResponse != null) {
        Column(
            modifier = modifier.verticalScroll(rememberScrollState())
        ) {
            // The shortcut title, spacing and card row appear only for a non-null, non-empty
            // quickAccessItems list.
            state.quickAccessItems?.takeUnless { it.isEmpty() }
                ?.let { shortcuts ->
                    Spacer(modifier = Modifier.height(DimensionTokens.sectionSpacing))
                    ZalneviaText(
                        text = helpCenterText("shortcut_title"),
                        modifier = Modifier
                            .padding(horizontal = SpacingTokens.horizontalPadding)
                            .height(DimensionTokens.titleHeight)
                            .wrapContentHeight(),
                        style = MaterialTheme.typography.titleMedium
                    )
                    Spacer(modifier = Modifier.height(DimensionTokens.titleSpacing))
                    Row(
                        modifier = Modifier
                            .horizontalScroll(rememberScrollState())
                            .padding(horizontal = SpacingTokens.horizontalPadding),
                        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.itemSpacing)
                    ) {
                        // Cards are drawn in reverse of the list order, so the last quick-access
                        // item appears first at the left of the row.
                        shortcuts.reversed().forEach { item ->
                            ZalneviaActionCard(
                                modifier = Modifier.padding(),
                                image = item?.imageUrl ?: "",
                                description = helpCenterText(
                                    if (item?.titleEn?.equals("INBOX", true) == true) "access_to" else "concerns_about"
                                ),
                                title = item?.getTitle() ?: "",
                                onClick = {
                                    trackHelpCategory(item?.titleEn ?: "")
                                    when {
                                        // Branches compare titleEn ignoring case, and
                                        // trackHelpCategory has already run for every card;
                                        // "INBOX" and "PAYMENTS" match none of its titles, so they
                                        // send no category event. Any other title, or an empty one
                                        // when titleEn is null, falls to the generic
                                        // OnReportAnIssue with all non-null list groups.
                                        item?.titleEn?.equals("INBOX", true) == true -> {
                                            onAction(HelpCenterEvent.OnEventTracking("inbox_tap"))
                                            // The inbox is opened here by route name rather than
                                            // through onAction, after the tap event is sent.
                                            navController.navigateSafely(HelpCenterDestination.SUPPORT_INBOX_SCREEN.name)
                                        }
                                        // PAYMENTS sends no OnEventTracking, unlike the inbox and
                                        // report branches.
                                        item?.titleEn?.equals("PAYMENTS", true) == true ->
                                            onAction(
                                                HelpCenterEvent.OnReportAnIssue(
                                                    state.helpCenterResponse.listItems?.filterNotNull(),
                                                    "PAYMENTS"
                                                )
                                            )
                                        // Two events go out in order: the tap tracking first, then
                                        // the report request.
                                        item?.titleEn?.equals("Report an Issue", true) == true -> {
                                            onAction(HelpCenterEvent.OnEventTracking("report_an_issue_tap"))
                                            onAction(
                                                HelpCenterEvent.OnReportAnIssue(
                                                    state.helpCenterResponse.listItems?.filterNotNull(),
                                                    "Report an Issue"
                                                )
                                            )
                                        }
                                        else -> onAction(
                                            HelpCenterEvent.OnReportAnIssue(
                                                state.helpCenterResponse.listItems?.filterNotNull(),
                                                item?.titleEn ?: ""
                                            )
                                        )
                                    }
                                }
                            )
                        }
                    }
                }
            Spacer(modifier = Modifier.height(32.dp))
            // The recent-rides section follows the lastRides flag, while its rows come from
            // rideHistoryResponse, so the two are driven by different parts of the state.
            if (isLastRideTitleVisible.value) {
                ZalneviaText(
                    text = helpCenterText("recent_rides_title"),
                    modifier = Modifier
                        .padding(horizontal = SpacingTokens.horizontalPadding)
                        .height(28.dp)
                        .wrapContentHeight(),
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(modifier = Modifier.height(DimensionTokens.titleSpacing))
                // A null shownRides draws only the title. Each row's click picks the event from
                // isRide: a ride row sends OnRideItemClicked with its ride, the see-previous row
                // sends OnSeeAllRidesClicked.
                shownRides?.forEach { rideItem ->
                    ListWithTrailingLeadingIcon(
                        modifier = Modifier.padding(
                            start = SpacingTokens.horizontalPadding,
                            end = SpacingTokens.horizontalPadding,
                            top = SpacingTokens.rideItemTopPadding
                        ),
                        listingState = rememberListingState(
                            leadingIcon = rideItem.icon,
                            firstTextTitle = buildAnnotatedString { append(rideItem.title) },
                            firstTextSubtitle = buildAnnotatedString { append(rideItem.subtitle) },
                            secondTextTitle = buildAnnotatedString { append(rideItem.fare) },
                            secondTextSubtitle = buildAnnotatedString { append(rideItem.status) },
                            trailingIcon = rideItem.trailingIcon
                        ),
                        listConfig = ListConfig(rideItem.isRide == true),
                        onClick = {
                            onAction(
                                if (rideItem.isRide == true) HelpCenterEvent.OnRideItemClicked(rideItem.ride)
                                else HelpCenterEvent.OnSeeAllRidesClicked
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
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(modifier = Modifier.height(DimensionTokens.titleSpacing))
            // Only the first group of listItems is used, and within it an item is kept only when
            // its type is neither "ride" nor "order", ignoring case, and it is not flagged
            // isQuickAccess; a group of About, Ride and a quick-access Inbox keeps only About.
            state.helpCenterResponse.listItems?.firstOrNull()?.listItems?.filterNotNull()?.filter {
                with(it) {
                    // none { it } is true only when all three tests are false, which is what keeps
                    // an item.
                    listOf(
                        type.equals("ride", true),
                        type.equals("order", true),
                        isQuickAccess == true
                    ).none { it }
                }
            }?.forEach { item ->
                ListWithTrailingLeadingIcon(
                    modifier = Modifier.padding(
                        horizontal = SpacingTokens.horizontalPadding,
                        vertical = SpacingTokens.supportItemVerticalPadding
                    ),
                    listingState = rememberListingState(
                        leadingIcon = rememberAsyncImagePainter(item.imageUrl),
                        firstTextTitle = buildAnnotatedString {
                            // A null localized title is shown as an empty string rather than
                            // dropping the row.
                            withStyle(SpanStyle(color = Color(0xFF0D121C), fontSize = 14.sp, fontWeight = FontWeight(500))) {
                                append(item.getTitle() ?: "")
                            }
                        },
                        trailingIcon = painterResource(AppIcons.arrowForward)
                    ),
                    height = DimensionTokens.listItemMinHeight,
                    listConfig = ListConfig(true, false),
                    onClick = {
                        if (item.titleEn?.equals("INBOX", true) == true) {
                            // The inbox row logs the helpSupport event directly, then sends
                            // inbox_tap through onAction and navigates, matching the shortcut path
                            // plus this extra event.
                            EventTracker.trackEvent(
                                CleverTapKeys.EventNames.helpSupport,
                                TrackingEvent("help_center_main", "HelpSupport")
                            )
                            onAction(HelpCenterEvent.OnEventTracking("inbox_tap"))
                            navController.navigateSafely(HelpCenterDestination.SUPPORT_INBOX_SCREEN.name)
                        } else {
                            // Other rows get category tracking for known titles and then ask for
                            // the report flow with all non-null groups and the row's titleEn.
                            trackHelpCategory(item.titleEn)
                            onAction(
                                HelpCenterEvent.OnReportAnIssue(
                                    state.helpCenterResponse.listItems?.filterNotNull(),
                                    item.titleEn ?: ""
                                )
                            )
                        }
                    }
                )
            }
            // Shown when no last ride has an id, after the support list, with an illustration, a
            // message and a button that sends OnRequestRideClicked.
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
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(DimensionTokens.titleSpacing))
                ZalneviaButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(DimensionTokens.buttonHeight)
                        .padding(horizontal = SpacingTokens.horizontalPadding),
                    text = helpCenterText("request_ride"),
                    onClick = { onAction(HelpCenterEvent.OnRequestRideClicked) }
                )
            }
            // The empty spacer only carries the navigation-bar inset, so the end of the scrolled
            // content can move clear of the system bar.
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }
}

/**
 * Lays out the fixed frame of the help center and chooses between the loading placeholder and the
 * content; the modifier applies to this outer column only and is not passed on to
 * HelpCenterContent.
 */
@Composable
fun HelpCenterScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    state: HelpCenterState,
    onAction: (HelpCenterEvent) -> Unit,
    helpCenterText: (String) -> String
) {

    // Sends the screen-view event once when this screen enters the composition.
    LaunchedEffect(Unit) {
        onAction(HelpCenterEvent.OnEventTracking("help_center_screen_sv"))
    }

    Column(
        modifier = modifier.fillMaxSize()
    ) {
        // The banner always takes the status-bar padding itself, and the toolbar below passes the
        // connection flag to statusBarsPaddingIf to decide its own status-bar padding.
        NetworkConnectionView(
            modifier = Modifier.statusBarsPadding(),
            isConnected = state.isNetworkConnected
        )
        ToolbarWithTrailingLeadingIcon(
            modifier = Modifier
                .statusBarsPaddingIf(state.isNetworkConnected)
                .padding(
                    start = SpacingTokens.contentPadding,
                    end = SpacingTokens.contentPadding,
                    top = SpacingTokens.itemSpacing
                ),
            leadingIcon = AppIcons.back,
            title = helpCenterText("zalnevia_help_center"),
            onLeadingClick = { onAction(HelpCenterEvent.OnBackClicked) }
        )
        Spacer(modifier = Modifier.height(DimensionTokens.sectionSpacing))
        // The divider is a spacer whose height and background colour come from the theme tokens
        // and the extended colour scheme.
        Spacer(
            modifier = Modifier
                .height(DimensionTokens.dividerHeight)
                .fillMaxWidth()
                .background(LocalAppColors.current.divider)
        )
        // While the shimmer flag is set the content composable is not called at all, so no ride
        // rows are built during loading.
        if (state.shouldShowHelpCenterShimmer) {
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

/**
 * Preview of the whole screen inside the app theme, with a fresh navigation controller and no-op
 * actions.
 */
@Composable
@Preview(showBackground = true)
private fun HelpCenterScreenPreview() {
    AppTheme {
        // The identity lookup makes every text show its raw key, which keeps key placement visible
        // in the preview.
        HelpCenterScreen(
            navController = rememberNavController(),
            state = HelpCenterState(false, null, null, null, null, true),
            onAction = {},
            helpCenterText = { it }
        )
    }
}

// Sends the analytics event that belongs to a help category title
private fun trackHelpCategory(title: String?) {
    // Titles are compared ignoring case; a null title matches none of them, and any unlisted title
    // such as "INBOX" or "PAYMENTS" sends no event.
    when {
        title.equals("Zalnevia Handbook", true) ->
            EventTracker.trackEvent(
                CleverTapKeys.EventNames.helpHandbook,
                TrackingEvent("help_center_main", "HelpHandbook")
            )
        title.equals("Report an Issue", true) ->
            EventTracker.trackEvent(
                CleverTapKeys.EventNames.helpReport,
                TrackingEvent("help_center_main", "HelpReport")
            )
        title.equals("Delivery Services Issues", true) ->
            EventTracker.trackEvent(
                CleverTapKeys.EventNames.helpDelivery,
                TrackingEvent("help_center_main", "HelpDelivery")
            )
        title.equals("About", true) ->
            EventTracker.trackEvent(
                CleverTapKeys.EventNames.helpAbout,
                TrackingEvent("help_center_main", "HelpAbout")
            )
    }
}
