/*
 * Builds a ride history screen in Compose from a network banner, a toolbar, a row of tenant chips
 * and a paged list. The list shows the rider's own rides on the first chip and a tenant's history
 * on any other chip. The selected chip index is local state in RideHistoryScreen and is passed
 * down to RideHistoryOrTenantHistory, which picks the content. Each content composable collects a
 * paging flow taken from RideHistoryState and shows a shimmer, an empty screen or a listing,
 * depending on load state and item count. Listing builders add a sticky header whenever a row's
 * grouping key changes, then a loading or error footer and a navigation bar spacer. Taps and
 * rebooks become RideHistoryIntent values sent to onAction; within this code, only opening ride
 * details also navigates directly.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import coil3.compose.rememberAsyncImagePainter
import me.com.synetra.theme.common.AppIcons
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.bravono.R
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.tenants.common.data.model.Tenant
import me.com.bravono.v3.extensions.statusBarsPaddingIf
import me.com.bravono.v3.helpcenter.ToolbarWithTrailingLeadingIcon
import me.com.bravono.v3.helpcenter.presentation.ui.components.ListConfig
import me.com.bravono.v3.helpcenter.presentation.ui.components.ListWithTrailingLeadingIcon
import me.com.bravono.v3.helpcenter.presentation.ui.components.rememberListingState
import me.com.bravono.v3.landmark.presentation.ui.navigation.navigateToRoute
import me.com.bravono.v3.ridehistory.data.models.RideHistoryIntent
import me.com.bravono.v3.ridehistory.presentation.ui.components.RideHistoryEmptyScreen
import me.com.bravono.v3.ridehistory.presentation.ui.components.RideHistoryListingData
import me.com.bravono.v3.ridehistory.presentation.ui.components.RideHistoryShimmer
import me.com.bravono.v3.ridehistory.presentation.ui.components.RideHistoryState
import me.com.bravono.v3.ridehistory.presentation.ui.components.Screen
import me.com.bravono.v3.ridehistory.presentation.ui.components.formatFare
import me.com.bravono.v3.ridehistory.presentation.ui.components.formatMonthYear
import me.com.bravono.v3.ridehistory.presentation.ui.components.formatMonthYearSafe
import me.com.bravono.v3.ridehistory.presentation.ui.components.getStatusStyle
import me.com.bravono.v3.ridehistory.presentation.ui.components.getPickupAddress
import me.com.bravono.v3.ridehistory.presentation.ui.components.isActiveStatus
import me.com.bravono.v3.ridehistory.presentation.ui.components.isFinishedStatus
import me.com.bravono.v3.ridehistory.presentation.ui.components.isScheduledOrCancelled
import app.geo.paging.TenantHistoryItem
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.providers.LocalTranslations
import me.com.synetra.components.ZalneviaText

@Composable
fun RideHistoryScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    state: RideHistoryState? = null,
    onAction: (RideHistoryIntent) -> Unit = {},
    rideHistoryText: (String) -> String,
) {
    // The chip selection is kept with remember, so it lasts only while this composable stays in
    // composition. 0 means the first chip, which RideHistoryOrTenantHistory maps to the ride list.
    var tabIndex by remember { mutableStateOf(0) }
    // Only an explicit false counts as offline. A null state or a null isNetworkConnected both
    // give true, so the preview and the first frames render as connected.
    val isConnected = state?.isNetworkConnected != false

    // The Unit key never changes, so the screen is tagged once each time this composable enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) { UxCamTracker.tagScreen(ScreenTags.RIDE_HISTORY_SCREEN) }

    Column(
        modifier = modifier
    ) {
        NetworkConnectionView(Modifier.statusBarsPadding(), isConnected)

        // The back arrow goes through onMyRidesClicked, and the title is looked up with the
        // translation key "my_rides".
        ToolbarWithTrailingLeadingIcon(
            Modifier.statusBarsPaddingIf(isConnected).padding(
                start = DimensionTokens.spacingLarge,
                top = DimensionTokens.toolbarTopPadding,
                end = DimensionTokens.spacingLarge
            ),
            AppIcons.arrowBack,
            { onMyRidesClicked(onAction) },
            rideHistoryText("my_rides")
        )

        // Chips appear only when a state exists and has at least one tenant. A null or empty list
        // hides both the spacer and the row.
        if (state != null && !state.categoriesTabsItems.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(ComponentIndices.tabsTopSpacing))
            RideHistoryChips(
                categoriesTabsItems = state.categoriesTabsItems,
                selectedIndex = tabIndex,
                onAction = onAction,
                tabIndexSteAction = { tabIndex = it }
            )
        }

        Spacer(modifier = Modifier.height(ComponentIndices.listTopSpacing))

        when {
            // The state's shimmer flag takes precedence over all content. If it is false or the
            // state is null, RideHistoryOrTenantHistory still shows the shimmer for a null state.
            state?.shouldShowRideHistoryShimmer == true -> {
                RideHistoryShimmer()
            }

            else -> {
                RideHistoryOrTenantHistory(
                    navController = navController,
                    state = state,
                    tabIndex = tabIndex,
                    onAction = onAction,
                    rideHistoryText = rideHistoryText
                )
            }
        }
    }
}

/**
 * Only emits OnBackClicked and does no navigation itself, so whoever receives onAction decides
 * what going back means.
 */
private fun onMyRidesClicked(onAction: (RideHistoryIntent) -> Unit) {
    onAction(RideHistoryIntent.OnBackClicked)
}

/**
 * With a null state, the preview renders the toolbar and the shimmer only, with no chips.
 * Translations echo their keys, so the title reads "my_rides".
 */
@Preview
@Composable
private fun RideHistoryScreenPreview() {
    AppTheme {
        RideHistoryScreen(
            navController = rememberNavController(),
            rideHistoryText = { key -> key }
        )
    }
}

@Composable
fun RideHistoryOrTenantHistory(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    state: RideHistoryState? = null,
    tabIndex: Int,
    onAction: (RideHistoryIntent) -> Unit,
    rideHistoryText: (String) -> String,
) {
    // A null state shows the shimmer. The first chip (Rides) picks the ride list, any other chip
    // the tenant list.
    when {
        state == null -> RideHistoryShimmer()
        tabIndex == 0 -> RideHistoryContent(
            modifier = modifier,
            navController = navController,
            state = state,
            onAction = onAction,
            rideHistoryText = rideHistoryText
        )

        else -> TenantHistoryContent(
            modifier = modifier,
            tabIndex = tabIndex,
            state = state,
            onAction = onAction,
            rideHistoryText = rideHistoryText
        )
    }
}

@Composable
fun TenantHistoryContent(
    modifier: Modifier = Modifier,
    tabIndex: Int,
    state: RideHistoryState,
    onAction: (RideHistoryIntent) -> Unit,
    rideHistoryText: (String) -> String,
) {
    // The list state is remembered at this call site, so it belongs to the tenant branch and not
    // to the ride list.
    val listState: LazyListState = rememberLazyListState()
    // The paging field is cast to a flow of TenantHistoryItem pages without a type check. A null
    // flow yields null items, and the when below then ends in the shimmer branch.
    @Suppress("UNCHECKED_CAST")
    val tenantPagingItems = (state.tenantsHistoryPagingItems as Flow<PagingData<TenantHistoryItem>>?)?.collectAsLazyPagingItems()

    when {
        // A running refresh shows the shimmer before any other check, even if rows from an earlier
        // load are already counted.
        tenantPagingItems?.loadState?.refresh is LoadState.Loading -> {
            RideHistoryShimmer()
        }

        // This also catches a failed refresh with no rows, because isEmptyPagingState only rules
        // out the loading state. Such a failure shows the empty screen instead of an error.
        tenantPagingItems?.isEmptyPagingState() == true -> {
            // Through RideHistoryOrTenantHistory the index here is always above 0. getOrNull gives
            // null when the index is past the tenant list, for example index 3 with two tenants,
            // and the empty screen then gets no tenant.
            val tabName = if (tabIndex > 0)
                state.categoriesTabsItems.getOrNull(tabIndex)
            else
                null
            RideHistoryEmptyScreen(
                modifier = modifier,
                text = rideHistoryText,
                onAction = onAction,
                tenant = tabName
            )
        }

        // Any count above zero shows the list. The final else is reached only when the paging flow
        // was null.
        tenantPagingItems?.hasPagingItems() == true -> {
            TenantHistoryListing(
                listState = listState,
                items = tenantPagingItems,
                categoriesTabsItems = state.categoriesTabsItems,
                tabIndex = tabIndex,
                onAction = onAction,
                rideHistoryText = rideHistoryText
            )
        }

        else -> RideHistoryShimmer()
    }
}

@Composable
fun TenantHistoryListing(
    listState: LazyListState,
    items: LazyPagingItems<TenantHistoryItem>?,
    categoriesTabsItems: List<Tenant>?,
    tabIndex: Int,
    onAction: (RideHistoryIntent) -> Unit,
    rideHistoryText: (String) -> String
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = DimensionTokens.horizontalPadding,
                top = DimensionTokens.spacingSmall,
                end = DimensionTokens.horizontalPadding
            )
            .background(LocalColorScheme.current.background),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(DimensionTokens.listItemSpacing)
    ) {
        // The builder is a plain function that receives this LazyListScope. Only the lambdas it
        // passes to stickyHeader and item are composed.
        buildTenantHistoryItems(
            items = items,
            categoriesTabsItems = categoriesTabsItems,
            tabIndex = tabIndex,
            onAction = onAction,
            rideHistoryText = rideHistoryText,
            scope = this
        )
    }
}

// The "upcoming" label is compared as is; any other date is reduced to its month and year.
private fun normalizeForComparison(date: String?, upcomingLabel: String?): String? =
    when (date) {
        // A date equal to the translated upcoming label keeps its text, so all upcoming rides
        // share one key. Null with a null label returns null, and any other value is reduced by
        // formatMonthYearSafe.
        upcomingLabel -> date
        else -> formatMonthYearSafe(date.orEmpty())
    }

/**
 * True only for a non-null instance with zero items whose refresh is not loading. A refresh that
 * ended in an error with no rows also counts as empty.
 */
fun LazyPagingItems<*>?.isEmptyPagingState(): Boolean =
    this != null && itemCount == 0 && loadState.refresh != LoadState.Loading

/**
 * A null instance counts as zero items, so it never reports content.
 */
fun LazyPagingItems<*>?.hasPagingItems(): Boolean = (this?.itemCount ?: 0) > 0

@OptIn(ExperimentalFoundationApi::class)
private fun buildTenantHistoryItems(
    items: LazyPagingItems<TenantHistoryItem>?,
    categoriesTabsItems: List<Tenant>?,
    tabIndex: Int,
    onAction: (RideHistoryIntent) -> Unit,
    rideHistoryText: (String) -> String,
    scope: LazyListScope
) {
    // A null previous item forces a header before the first row. Tenant rows compare
    // formatMonthYear results directly and have no upcoming special case.
    var previous: TenantHistoryItem? = null
    // The loop reads each row during list building to decide where headers go. Rows can be null
    // while a page is unloaded, which is why every access uses a safe call.
    for (index in 0 until (items?.itemCount ?: 0)) {
        val current = items?.get(index)

        // A month header starts the list and every new month
        if (previous == null ||
            formatMonthYear(previous.date) != formatMonthYear(current?.date.orEmpty())
        ) {
            // The header is built from the row that starts the new group, so it shows the month of
            // that row.
            scope.stickyHeader {
                TenantHeaderTitleContent(current).renderTitle()
            }
        }
        // The row content receives the whole paging list and its index instead of the current
        // item, and reads its own data when composed.
        scope.item {
            TenantHistoryItemContent(
                translate = rideHistoryText,
                onIntent = onAction,
                items = items,
                tenantIndex = tabIndex,
                index = index,
                tenants = categoriesTabsItems
            ).Content(this)
        }
        previous = current
    }

    // The footer comes after all rows. The trailing spacer lets the last entry scroll clear of the
    // navigation bar.
    scope.appendPagingStateItem(items?.loadState)
    scope.item {
        Spacer(modifier = Modifier.navigationBarsPadding())
    }
}

fun LazyListScope.appendPagingStateItem(loadStates: CombinedLoadStates?) {
    // Loading is checked before errors, so a refresh that is loading while append has failed shows
    // only the spinner.
    if (loadStates?.refresh is LoadState.Loading || loadStates?.append is LoadState.Loading) {
        item {
            LoadingFooterContent.LoadingFooter()
        }
    } else if (loadStates?.refresh is LoadState.Error || loadStates?.append is LoadState.Error) {
        item {
            // Any refresh or append error adds a single text row with the "generic_server_error"
            // translation. No retry is offered here.
            ZalneviaText(LocalTranslations.current.getTranslation("generic_server_error"))
        }
    }
}

@Composable
fun RideHistoryChips(
    modifier: Modifier = Modifier,
    categoriesTabsItems: List<Tenant>,
    selectedIndex: Int,
    onAction: (RideHistoryIntent) -> Unit = {},
    tabIndexSteAction: (Int) -> Unit = {},
) {
    // The row fills the width inside horizontal padding and is aligned to the start, so a short
    // chip list sits on the left.
    Box(
        modifier = modifier.fillMaxWidth()
            .padding(
                start = DimensionTokens.horizontalPadding,
                top = DimensionTokens.spacingLarge,
                end = DimensionTokens.horizontalPadding
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(DimensionTokens.spacingSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A fresh TenantChipItem with the same arguments is made for each index, and
            // renderChip runs in its scope with that index.
            items(categoriesTabsItems.size) { index ->
                with(TenantChipItem(categoriesTabsItems, selectedIndex, tabIndexSteAction, onAction)) {
                    renderChip(index)
                }
            }
        }
    }
}

@Composable
fun RideHistoryContent(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    state: RideHistoryState,
    onAction: (RideHistoryIntent) -> Unit,
    rideHistoryText: (String) -> String,
) {
    val listState: LazyListState = rememberLazyListState()
    // Same unchecked cast as the tenant branch, here to pages of RideHistoryResponse. A null flow
    // falls through to the shimmer.
    @Suppress("UNCHECKED_CAST")
    val rideHistoryPagingItems = (state.rideHistoryPagingItems as Flow<PagingData<RideHistoryResponse>>?)?.collectAsLazyPagingItems()

    when {
        // Unlike the tenant branch there is no refresh check first. While a refresh loads,
        // existing rows stay listed with a loading footer, and zero rows fall to the shimmer.
        rideHistoryPagingItems?.isEmptyPagingState() == true -> {
            RideHistoryEmptyScreen(
                text = rideHistoryText,
                onAction = onAction
            )
        }

        rideHistoryPagingItems?.hasPagingItems() == true -> {
            RideHistoryListing(
                modifier = modifier,
                ridesListState = listState,
                items = rideHistoryPagingItems,
                navController = navController,
                onAction = onAction,
                rideHistoryText = rideHistoryText
            )
        }

        else -> RideHistoryShimmer()
    }
}

@Composable
fun RideHistoryListing(
    modifier: Modifier,
    ridesListState: LazyListState,
    items: LazyPagingItems<RideHistoryResponse>?,
    navController: NavHostController,
    onAction: (RideHistoryIntent) -> Unit,
    rideHistoryText: (String) -> String,
) {
    // The translated upcoming label is read once per composition of the listing and serves as a
    // grouping key for the headers.
    val upcomingString = LocalTranslations.current.getTranslation("upcoming")
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(
                start = DimensionTokens.horizontalPadding,
                top = DimensionTokens.spacingSmall,
                end = DimensionTokens.horizontalPadding
            )
            .background(LocalColorScheme.current.background),
        state = ridesListState,
        verticalArrangement = Arrangement.spacedBy(DimensionTokens.listItemSpacing)
    ) {
        buildRideHistoryItems(
            items = items,
            upcomingString = upcomingString,
            onAction = onAction,
            rideHistoryText = rideHistoryText,
            navController = navController,
            scope = this
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
private fun buildRideHistoryItems(
    items: LazyPagingItems<RideHistoryResponse>?,
    upcomingString: String?,
    onAction: (RideHistoryIntent) -> Unit,
    rideHistoryText: (String) -> String,
    navController: NavHostController,
    scope: LazyListScope
) {
    var previous: RideHistoryResponse? = null
    for (index in 0 until (items?.itemCount ?: 0)) {
        val current = items?.get(index)

        // Both rows are reduced to a grouping key. For example, two rides in the same month share
        // a key and get one header, and a ride after an upcoming one starts a new header.
        val currentNormalized = normalizeForComparison(current?.createdAt, upcomingString)
        val previousNormalized = normalizeForComparison(previous?.createdAt, upcomingString)

        // The first row compares against the key of a null date, so it gets a header only if its
        // own key differs from that. A first row with a null createdAt normalizes to the same key
        // and gets no header.
        if (currentNormalized != previousNormalized) {
            scope.stickyHeader {
                HeaderTitleContent(current).renderTitle()
            }
        }
        scope.item {
            RideHistoryListItem(
                response = items?.get(index),
                onAction = onAction,
                rideHistoryText = rideHistoryText,
                navController = navController
            )
        }
        previous = current
    }

    scope.appendPagingStateItem(items?.loadState)
    scope.item {
        Spacer(modifier = Modifier.navigationBarsPadding())
    }
}

@Composable
fun RideHistoryListItem(
    response: RideHistoryResponse? = null,
    onAction: (RideHistoryIntent) -> Unit = {},
    rideHistoryText: (String) -> String,
    navController: NavHostController,
) {
    // Find matching service icon
    val serviceIcon = AreaManager.getInstance()
        ?.currentArea
        ?.proxyServices
        ?.find { it.param?.equals(response?.acceptedBy?.vehicle?.serviceType.orEmpty(), ignoreCase = true) ?: false }
        ?.icon

    // The drawable is used both as the error painter, when a load fails, and as the fallback, for
    // a null model. The null model happens when no area service matches the vehicle's service
    // type, which is compared ignoring case, with a missing type compared as "".
    val errorPainter = painterResource(R.drawable.ic_audi_orange)
    val fallbackPainter = painterResource(R.drawable.ic_audi_orange)

    // Create painter using coil3's rememberAsyncImagePainter
    val painter: Painter = rememberAsyncImagePainter(
        model = serviceIcon,
        error = errorPainter,
        fallback = fallbackPainter
    )

    // --- Fare Title ---
    val titleLabel = buildAnnotatedString {
        // The two parts of the pickup pair get a darker, heavier style and a lighter style. The ",
        // " between them is added even when both parts are empty.
        withStyle(
            SpanStyle(
                color = Color(0xFF1F2A37),
                fontSize = 14.sp,
                fontWeight = FontWeight(500)
            )
        ) { append(getPickupAddress(response).first.orEmpty()) }
        append(", ")
        withStyle(
            SpanStyle(
                color = Color(0xFF6C737F),
                fontSize = 14.sp,
                fontWeight = FontWeight(400)
            )
        ) { append(getPickupAddress(response).second.orEmpty()) }
    }

    // --- Destination / To Text ---
    val destinationLabel = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = Color(0xFF4D5761),
                fontSize = 12.sp,
                fontWeight = FontWeight(500)
            )
        ) { append(rideHistoryText("to_text")) }
        append(" ")
        // A missing or blank destination line falls back to the "guided_driver" translation. For
        // example, "   " becomes that text after the "to_text" label.
        val destination = response?.lineAddress?.destination?.lineOne?.ifBlank { null }
            ?: rideHistoryText("guided_driver")
        append(destination)
    }

    // Amount is left empty once the ride reached a finished state
    val amountLabel = buildAnnotatedString {
        // The amount uses the theme's primary text color, while the other labels use fixed colors.
        withStyle(
            SpanStyle(
                color = LocalColorScheme.current.primaryText,
                fontSize = 14.sp,
                fontWeight = FontWeight(500)
            )
        ) { append(if (!isFinishedStatus(response?.state)) formatFare(response) else String()) }
    }

    val statusLabel = buildAnnotatedString {
        // getStatusStyle is called twice: the first element of its pair sets the color and the
        // second supplies the text.
        withStyle(
            SpanStyle(
                color = getStatusStyle(response?.state, rideHistoryText).first,
                fontSize = 12.sp,
                fontWeight = FontWeight(500)
            )
        ) { append(getStatusStyle(response?.state, rideHistoryText).second) }
    }

    // Every row built here has a divider and no trailing icon.
    val item = RideHistoryListingData(
        item = response,
        leadingIcon = painter,
        firstTextTitle = titleLabel,
        firstTextSubtitle = destinationLabel,
        secondTextTitle = amountLabel,
        secondTextSubtitle = statusLabel,
        trailingIcon = null,
        shouldShowDivider = true
    )

    // --- List Configuration ---
    val config = ListConfig(
        shouldShowDivider = item.shouldShowDivider ?: false,
        shouldShowReverseButton = !response?.lineAddress?.destination?.lineOne.isNullOrBlank(),
        isScheduleRide = isScheduledOrCancelled(response),
        shouldShowRebook = !isFinishedStatus(response?.schedulingState)
    )

    // In the config above, the reverse button appears only when the ride has a non-blank
    // destination line. Rebook appears unless the scheduling state counts as finished.
    val rebookText = rideHistoryText("rebook")
    // Any null label in the listing data becomes an empty AnnotatedString before it is handed to
    // rememberListingState.
    val listData = rememberListingState(
        leadingIcon = item.leadingIcon,
        firstTextTitle = buildAnnotatedString { append(item.firstTextTitle ?: AnnotatedString("")) },
        firstTextSubtitle = buildAnnotatedString { append(item.firstTextSubtitle ?: AnnotatedString("")) },
        secondTextTitle = buildAnnotatedString { append(item.secondTextTitle ?: AnnotatedString("")) },
        secondTextSubtitle = buildAnnotatedString { append(item.secondTextSubtitle ?: AnnotatedString("")) },
        rebookText = rebookText,
        trailingIcon = item.trailingIcon
    )

    // A row tap goes to handleRideHistoryClick and the rebook control to handleRebookClick. Both
    // only emit intents, apart from the details navigation.
    ListWithTrailingLeadingIcon(
        listingState = listData,
        listConfig = config,
        onClick = {
            handleRideHistoryClick(onAction, response, item, navController)
        },
        onRebookToggle = { isReverse ->
            handleRebookClick(onAction, item, isReverse)
        }
    )
}

private fun handleRideHistoryClick(
    onAction: (RideHistoryIntent) -> Unit,
    response: RideHistoryResponse?,
    item: RideHistoryListingData,
    navController: NavHostController
) {
    // The analytics event is sent on every tap, before the ride is routed.
    onAction(
        RideHistoryIntent.LogRideHistoryEvent(
            CleverTapKeys.EventNames.rideHistory,
            "RideHistory",
            "ridehistory_screen"
        )
    )

    when {
        // An active ride sends OnGoToInRide without navigating from here. Any other state,
        // including a null response, sends the details intent and then opens the details route.
        response?.state?.let(::isActiveStatus) == true -> {
            onAction(RideHistoryIntent.OnGoToInRide(item.item))
        }

        else -> {
            onAction(RideHistoryIntent.OnRideDetailsClicked(item.item))
            navController.navigateToRoute(Screen.RideDetailsScreen.route)
        }
    }
}

private fun handleRebookClick(
    onAction: (RideHistoryIntent) -> Unit,
    item: RideHistoryListingData,
    isReverse: Boolean
) {
    // The rebook intent is always sent first. A reverse rebook then logs one tracking event, while
    // a normal rebook logs a tracking event and a CleverTap event.
    onAction(RideHistoryIntent.OnRideRebookClicked(item.item, isReverse))

    if (isReverse) {
        onAction(RideHistoryIntent.OnEventTracking("reverse_rebook_from_ride_history"))
    } else {
        onAction(RideHistoryIntent.OnEventTracking("rebook_from_ride_history"))
        onAction(
            RideHistoryIntent.LogRideHistoryEvent(
                CleverTapKeys.EventNames.rideHistoryRebook,
                "RideHistoryRebook",
                "ridehistory_screen"
            )
        )
    }
}
