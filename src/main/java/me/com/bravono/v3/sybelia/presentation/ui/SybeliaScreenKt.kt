/*
 * Composables for a restaurant search screen. SybeLiaScreen reads a SybeLiaState and stacks a top
 * bar, a row of filter chips and a lazy restaurant list inside a pull-to-refresh box. Every user
 * intent leaves through onSybeLiaAction as a SybeLiaAction, and the resulting state comes back in
 * as new parameters. The screen fetches on first composition, fetches with refresh on pull, and
 * asks for the next page when the last restaurant row scrolls into view. While a recommendations
 * filter is open, back clears it instead of navigating, its chip is dropped from the row and the
 * recommended-places row is hidden.
 */
package me.com.bravono.v3.sybelia.presentation.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.navigation.NavController
import sybelia.SybeLiaFilters
import sybelia.Options as SybeLiaOption
import sybelia.RecommendedPlaces
import app.places.RestaurantResponse
import app.places.RestaurantDTO
import app.map.event.MapEvent
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.providers.LocalTranslations
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.service.tracking.getTracker
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.v2.network.utils.GsonUtils
import me.com.bravono.v3.sybelia.presentation.ui.components.SybeLiaAction
import me.com.bravono.v3.sybelia.presentation.ui.components.SybeLiaState
import me.com.bravono.v3.sybelia.presentation.ui.components.Filters
import me.com.bravono.v3.sybelia.presentation.ui.components.RecommendedOptions
import me.com.bravono.v3.sybelia.presentation.ui.components.SearchTopBar
import me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel
import me.com.bravono.v3.landmark.presentation.ui.navigation.handleBackAction
import me.com.synetra.components.ZalneviaText
import me.com.bravono.v3.sybelia.presentation.ui.components.RestaurantItem

/**
 * Top bar whose back handling depends on sybeLiaFilter: with an open filter it sends a reset and
 * then a refetch and stays on the screen; with null it hands navigation to handleBackAction along
 * with onAction.
 */
@Composable
fun SybeLiaTopBar(onSybeLiaAction: (SybeLiaAction) -> Unit, sybeLiaFilter: SybeLiaFilters?, navController: NavController, onAction: ((MapEvent) -> Unit)) {
    SearchTopBar(
        modifier = Modifier
            .statusBarsPadding()
            .padding(
                start = DimensionTokens.spacingM,
                top = DimensionTokens.spacingS,
                end = DimensionTokens.spacingM
            ),
        sybeLiaFilters = sybeLiaFilter,
        onBack = {
            sybeLiaFilter?.let { sybeLiaFilter ->
                onSybeLiaAction(SybeLiaAction.ResetFilter(sybeLiaFilter))
                // Sent after ResetFilter, so the fetch request follows the reset action in the
                // same click.
                onSybeLiaAction(SybeLiaAction.GetFilteredRestaurants())
            } ?: handleBackAction(
                navController,
                onAction = onAction
            )

        }
    )
}

@Composable
fun PreviewRestaurantCardView() {
    AppTheme {
    }
}

/**
 * A null name does nothing. The name is compared to the SORT filter's value ignoring case, so
 * "Sort" and "SORT" both tag the sort screen; any other name, including an empty one, is tracked
 * as the filter screen.
 */
private fun sendFilterTracking(name: String?) {
    name?.let {
        if (it.equals(SybeLiaViewModel.SybeLiaFilterName.SORT.value, true)) {
            UxCamTracker.tagScreen(ScreenTags.SYBELIA_SORT_SCREEN)
            getTracker().trackAbTest("sybelia_sort_screen_sv", "sybelia_sort_screen")
            getTracker().trackDualEvent("sybelia_sort_screen", "sybelia_sort_screen")
        } else {
            UxCamTracker.tagScreen(ScreenTags.SYBELIA_FILTER_SCREEN)
            getTracker().trackAbTest("sybelia_filter_screen_sv", "sybelia_filter_screen")
            getTracker().trackDualEvent("sybelia_filter_screen", "sybelia_filter_screen")
        }
    }
}

/**
 * Chip row of every filter except the open one. The open filter is removed from both the chip list
 * and the applied map, so their sizes compare like for like in the selection rule below.
 */
@Composable
fun SybeLiaFilterSelection(
    sybeLiaState: SybeLiaState,
    sybeLiaFilter: SybeLiaFilters?,
    appliedFiltersMap: Map<SybeLiaFilters, SybeLiaOption>,
    showBottomSheet: () -> Unit,
    onSybeLiaAction: (SybeLiaAction) -> Unit
) {
    // A null sybeLiaFilter keeps every filter, because the condition is then true for each one.
    // Matching is done by nameKey, not by object identity.
    val filterList = sybeLiaState.allFilters
        .filter { filter -> sybeLiaFilter == null || filter.nameKey != sybeLiaFilter.nameKey }
    val filterMap: Map<SybeLiaFilters, SybeLiaOption> = appliedFiltersMap.filter { sybeLiaMap ->
        sybeLiaFilter == null || sybeLiaMap.key.nameKey != sybeLiaFilter.nameKey
    }

    LazyRow(modifier = Modifier
        .padding(
            start = DimensionTokens.spacingL,
            top = DimensionTokens.spacingM
        )
        .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            DimensionTokens.spacingS
        ),
        verticalAlignment = Alignment.CenterVertically,
        contentPadding = PaddingValues(
            start = 0.dp,
            end = DimensionTokens.spacingM
        )
    ) {
        // Chips are keyed by position only. Example for the first-chip rule below: with 5 chips
        // and 4 applied filters, chip 0 is shown selected even when it is not one of the 4.
        items(filterList.size) { index ->
            val filter: SybeLiaFilters = filterList[index]
            // The first chip is also selected when all or all but one of the filters are applied
            val isSelected: Boolean = (0 == index && (filterMap.size == filterList.size - 1
                    || filterMap.size == filterList.size)
                    || filterMap.containsKey(filter))
            // The click sends SetCurrentFilter before opening the sheet, and tracking runs last,
            // keyed on the tapped filter's nameKey.
            Filters(
                filter,
                index,
                isSelected
            ) { selectedFilter ->
                onSybeLiaAction(SybeLiaAction.SetCurrentFilter(selectedFilter))
                showBottomSheet()
                sendFilterTracking(selectedFilter.nameKey)
            }
        }
    }
}

/**
 * Emits two children straight into the caller's layout. A spacer grows to refreshBarHeight over
 * 300 ms while refreshing and shrinks back to 0 when it stops. A column holds the Material pull
 * indicator.
 */
@Composable
fun SybeLiaPullRefreshIndicator(
    isRefreshing: Boolean,
    pullRefreshState: PullRefreshState,
    modifier: Modifier = Modifier
) {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(if (isRefreshing) DimensionTokens.refreshBarHeight else 0.dp)
            .animateContentSize(tween(300))
    )

    // zIndex 2 draws the indicator above lower siblings when the parent is a Box, as it is in
    // SybeLiaScreen.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = DimensionTokens.indicatorTopPadding)
            .zIndex(2f),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            contentColor = LocalColorScheme.current.primary,
            scale = true
        )
    }
}

/**
 * Builds the list items in a fixed order: the recommended title and row (only with no open filter
 * and a non-empty list), then the explore title, one item per restaurant, and a bottom spacer.
 * Example with recommendations and 10 results: the title is index 0, the row 1, the explore title
 * 2, restaurants 3 to 12, and the spacer 13.
 */
@Composable
fun SybeLiaRestaurantList(
    listState: LazyListState,
    restaurantResponse: RestaurantResponse?,
    sybeLiaFilter: SybeLiaFilters?,
    navController: NavController,
    sybeLiaState: SybeLiaState,
    onSybeLiaAction: (SybeLiaAction) -> Unit
) {
    // Places without an image are left out.
    val isEmpty = false
    val translations = LocalTranslations.current

    // An empty config string leaves the list empty. If parsing returns null, the list also stays
    // empty and no error is raised here.
    val configValue = RemoteConfigProvider.getRemoteString("dine_out_recommended_places")
    // Keyed on the raw config string, so the JSON is parsed again only when that string changes.
    val recommendedPlacesList = remember(configValue) {
        arrayListOf<RecommendedPlaces>().apply {
            if (configValue.isNotEmpty()) {
                GsonUtils.fromJson(
                    configValue,
                    Array<RecommendedPlaces>::class.java
                )?.toMutableList()
                    ?.let {
                        addAll(it.filter {
                            it.imageUrl != null || isEmpty
                        })
                    }
            }
        }
    }
    // toMap copies the selected filters into a read-only map that is passed to every recommended
    // card.
    val sybeLiaSelectedFilterMap = sybeLiaState.selectedFilterMap.toMap()

    LazyColumn(
        modifier = Modifier
            .padding(start = DimensionTokens.spacingL, top = DimensionTokens.spacingL)
            .fillMaxWidth(),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(DimensionTokens.listSpacing)
    ) {
        // Hiding both recommended items shifts every later index down by 2, which the paging index
        // in SybeLiaScreen follows through totalItemsCount.
        if (sybeLiaFilter == null) {
            if (recommendedPlacesList.isNotEmpty()) {
                item {
                    ZalneviaText(
                        text = translations.getString("recommended_places"),
                        modifier = Modifier.padding(top = DimensionTokens.titleTopPadding),
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                item {
                    LazyRow(
                        modifier = Modifier.fillMaxWidth(),
                        contentPadding = PaddingValues(end = DimensionTokens.spacingM),
                        horizontalArrangement = Arrangement.spacedBy(DimensionTokens.listSpacing),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        items(recommendedPlacesList.size) { index ->
                            RecommendedOptions(
                                sybeLiaSelectedFilterMap,
                                sybeLiaState,
                                recommendedPlacesList[index],
                                onSybeLiaAction
                            )
                        }
                    }
                }
            }
        }
        item {
            ZalneviaText(
                text = translations.getString("explore_dining_spots"),
                modifier = Modifier.padding(top = DimensionTokens.titleTopPadding),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.titleMedium
            )
        }

        // A null response or null results adds no rows. Only the explore title and the spacer
        // remain, so the item count is 2 or 4.
        restaurantResponse?.results?.let { items ->
            val size = items.size
            items(size) { index ->
                Box(
                    modifier = Modifier.padding(
                        end = DimensionTokens.spacingL,
                        bottom = DimensionTokens.spacingS
                    )
                ) {
                    val itemData: RestaurantDTO = items[index]
                    RestaurantItem(itemData, navController, sybeLiaState, onSybeLiaAction)
                }
            }
        }

        // Must stay the last item: lastRestaurantIndex in SybeLiaScreen is computed as the index
        // just before it. It also pads the end of the list for the navigation bar.
        item {
            Spacer(
                modifier = Modifier.navigationBarsPadding()
            )
        }
    }
}

/**
 * Entry composable that ties state to the layout and owns the list scroll state, which is used for
 * paging. It also owns the pull-refresh state, which drives the indicator.
 */
@Composable
fun SybeLiaScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    sybeLiaState: SybeLiaState,
    onAction: ((MapEvent) -> Unit) = {},
    sybeLiaViewModelAction: () -> Unit = {},
    onSybeLiaAction: (SybeLiaAction) -> Unit
) {

    val isRefreshing = sybeLiaState.isRefreshing
    // A pull sends a refresh fetch. The indicator's refreshing flag follows isRefreshing from
    // state, not the gesture itself.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = { onSybeLiaAction(SybeLiaAction.GetFilteredRestaurants(refresh = true)) }
    )

    // The open category (the filter destination); the filter sheet's own filter is currentFilter.
    val sybeLiaFilter: SybeLiaFilters? = sybeLiaState.recommendationsFilter
    val selectedFilterMap: Map<SybeLiaFilters, SybeLiaOption> = sybeLiaState.selectedFilterMap
    val restaurantResponse: RestaurantResponse? = sybeLiaState.restaurantResponse

    // The Unit key runs this once each time the screen enters composition, not on every state
    // change.
    LaunchedEffect(key1 = Unit) {
        onSybeLiaAction(SybeLiaAction.GetFilteredRestaurants())
        UxCamTracker.tagScreen(ScreenTags.SYBELIA_SCREEN)
        getTracker().trackAbTest("sybelia_screen_sv", "home_screen")
        getTracker().trackDualEvent("sybelia_screen", "home_screen")
    }

    val listState = rememberLazyListState()

    // Equals -1 when nothing is laid out, which fails the "> 0" check below, so no page is
    // requested.
    val lastVisibleItemIndex by remember {
        derivedStateOf {
            listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
        }
    }

    // LazyColumn index of the last restaurant row: the row just before the bottom spacer.
    val lastRestaurantIndex by remember {
        // Example: 14 items (two recommended items, the explore title, 10 restaurants and the
        // spacer) give 12, the last restaurant.
        derivedStateOf {
            listState.layoutInfo.totalItemsCount - 2
        }
    }

    // Loads the next page once the last loaded restaurant becomes visible
    LaunchedEffect(lastVisibleItemIndex, isRefreshing, lastRestaurantIndex) {
        // A null response or null results counts as zero, and then no page is loaded.
        val size = restaurantResponse?.results?.size ?: 0
        // Fires only when the last visible row's LazyColumn index reaches the last restaurant
        // row, and not while refreshing. "> 0" keeps a list showing only its first row from
        // paging.
        if (!isRefreshing && size > 0 && lastVisibleItemIndex > 0 && lastVisibleItemIndex >= lastRestaurantIndex) {
            // With the 14-item example, scrolling until index 12 is visible requests the next
            // page. The effect runs again only when a key changes, so resting at index 12 does not
            // send repeated requests until the list grows or the refresh state flips.
            onSybeLiaAction(SybeLiaAction.GetFilteredRestaurants(loadNextPage = true))
        }
    }

    // pullRefresh on the outer Box receives the list's overscroll through nested scrolling, so
    // pulling past the top of the list starts a refresh.
    Box(modifier = modifier
        .fillMaxSize()
        .pullRefresh(pullRefreshState)
    ) {
        Column(modifier = Modifier
            .fillMaxSize()) {
            SybeLiaTopBar(onSybeLiaAction, sybeLiaFilter, navController, onAction)
            SybeLiaFilterSelection(sybeLiaState, sybeLiaFilter, selectedFilterMap, sybeLiaViewModelAction, onSybeLiaAction)
            SybeLiaRestaurantList(
                listState,
                restaurantResponse,
                sybeLiaFilter,
                navController,
                sybeLiaState,
                onSybeLiaAction
            )
        }
        // Placed after the Column and aligned to the top centre, so the indicator is drawn over
        // the top bar and the list rather than beside them.
        SybeLiaPullRefreshIndicator(
            isRefreshing = isRefreshing,
            pullRefreshState = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}
