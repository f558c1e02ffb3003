/*
 * Renders the dashboard from one DashboardState2 snapshot and does not handle user actions itself:
 * each tap is forwarded to the caller as a DashboardEvent through onEvent. A fixed Column holds an
 * offline notice, shown only when disconnected, and the title bar above a LazyColumn. The list
 * stacks a pinned active-ride banner, subscription tile, proxy and tenant service lists, search
 * bar, address list, and promotion and feature banners, each included only when its flag or list
 * allows. The only local state is the list scroll position, which resets to the top when the ride
 * changes to a non-null value.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import kotlinx.coroutines.launch
import me.com.bravono.R
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.v2.ui.noInternet.NoInternetView
import me.com.bravono.v2.ui.ride.utils.DashboardState
import me.com.bravono.v3.extensions.statusBarsPadding
import me.com.synetra.components.ZalneviaText
import me.com.synetra.providers.LocalTranslations
import app.dashboard.DashboardState2
import app.dashboard.navigation.DashboardEvent
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.ComponentDimensionTokens

/**
 * Stateless apart from scroll position: everything shown comes from uiState, so the screen redraws
 * whenever the caller passes a new state.
 */
@Composable
internal fun DashboardV2Screen(
    uiState: DashboardState2,
    onEvent: (DashboardEvent) -> Unit
) {
    // The top status-bar inset is added only when connected; offline, the NoInternetView placed
    // first applies systemBarsPadding itself.
    val dashboardModifier = Modifier
        .fillMaxSize()
        .then(
            when (uiState.isNetworkConnected) {
                true -> Modifier
                    .statusBarsPadding(DimensionTokens.topInset)
                else -> Modifier
            }
        )
        .background(MaterialTheme.colorScheme.background)

    // Null when either area or its subscription is absent; the null is passed to the subscription
    // tile unchanged.
    val service = uiState.area?.subscription
    // Exact string match: only "in_active" counts as inactive, while a null customer or any other
    // status gives false.
    val isSubscriptionInactive = uiState.customer?.subscriptionStatus == "in_active"
    val proxyServices = uiState.zalneviaServices
    val tenantServices = uiState.tenantServices
    val translations = LocalTranslations.current

    // Remembered so the scroll position survives recomposition; the ride effect below moves it.
    val lazyColumnState = rememberLazyListState()
    val scope = rememberCoroutineScope()

    // Keyed on ride, so this reruns only when the ride value changes. Example: null to ride A
    // scrolls to the top once; A to null reruns but does nothing.
    LaunchedEffect(uiState.ride) {
        if (uiState.ride != null) {
            // scrollToItem(0) jumps without animation to the first list item, which is the sticky
            // ride banner when one is shown.
            scope.launch { lazyColumnState.scrollToItem(0) }
        }
    }

    // Children stack top to bottom: offline notice, title bar, then the list, which takes the
    // remaining height.
    Column(modifier = dashboardModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // Only false shows the notice; the rest of the screen still renders below it.
        when (uiState.isNetworkConnected) {
            false -> {
                NoInternetView(
                    modifier = Modifier.systemBarsPadding(),
                    title = stringResource(id = R.string.no_internet),
                    description = stringResource(R.string.please_connect_your_device_to_the_internet_to_proceed)
                )
            }

            else -> {}
        }

        //title bar
        TitleBar(
            modifier = Modifier,
            locationSetting = uiState.locationSetting,
            onMenuClick = { onEvent(DashboardEvent.ToggleSideMenu) },
            onNotificationClick = { onEvent(DashboardEvent.NavigateNotification) },
            onLocationClick = { onEvent(DashboardEvent.ShowLocationBottomSheet(true)) }
        )
        // fillMaxSize inside the Column fills the height left after the title bar and any offline
        // notice.
        LazyColumn(modifier = Modifier.fillMaxSize(), state = lazyColumnState) {
            // Needs both a ride and a ride id; a ride without an id shows no banner.
            if (uiState.ride != null && uiState.ride?.id != null) {
                // A sticky header stays pinned to the top of the list while the items below scroll
                // under it.
                stickyHeader {
                    ActiveRideBannerV2(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(
                                start = DimensionTokens.horizontalPadding,
                                top = DimensionTokens.topInset,
                                end = DimensionTokens.horizontalPadding
                            ),
                        uiState = uiState,
                        chat = uiState.chatDashboard,
                        onEvent = onEvent
                    )
                }
            }
            // Fills the width but sets no height, so it adds no visible space; it still takes up a
            // list index.
            item {
                Spacer(modifier = Modifier.fillMaxWidth())
            }

            // Depends only on the flag; the tile is still added when service is null.
            if (uiState.isSubscriptionBannerEnabled) {
                item {
                    SubscriptionTileV2View(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(
                                start = DimensionTokens.horizontalPadding,
                                top = DimensionTokens.sectionTopPadding,
                                end = DimensionTokens.horizontalPadding
                            ),
                        dashboardState = DashboardState.EXPANDED_PRESENTATION,
                        subscription = service,
                        isSubscriptionInactive = isSubscriptionInactive,
                        onClick = { onEvent(DashboardEvent.SubscriptionClicked) }
                    )
                }
            }


            // An empty list adds no item at all rather than an empty section.
            if (proxyServices.isNotEmpty()) {
                item {
                    DisplayProxyServices(
                        modifier = Modifier.padding(top = DimensionTokens.servicesTopPadding),
                        uiState = uiState,
                        translationManager = translations,
                        proxyServices = proxyServices,
                        onEvent = onEvent
                    )
                }
            }

            // The title and the list are two separate items, and both are skipped together when
            // tenantServices is empty.
            if (tenantServices.isNotEmpty()) {
                item {
                    ZalneviaText(
                        text = translations.getString("tenant_service_title"),
                        modifier = Modifier.padding(
                            start = DimensionTokens.horizontalPadding,
                            top = DimensionTokens.sectionTopPadding,
                            end = DimensionTokens.horizontalPadding
                        ),
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                item {
                    // Reuses the proxy-services view with the tenant list; there is no top padding
                    // because the title item above supplies the spacing.
                    DisplayProxyServices(
                        modifier = Modifier,
                        uiState = uiState,
                        translationManager = translations,
                        proxyServices = tenantServices,
                        onEvent = onEvent
                    )
                }
            }

            // Always present, whatever the state's lists contain.
            item {
                WhereToSearchBar(
                    modifier = Modifier
                        .padding(
                            start = DimensionTokens.horizontalPadding,
                            top = DimensionTokens.searchBarTopPadding,
                            end = DimensionTokens.horizontalPadding,
                            bottom = DimensionTokens.servicesTopPadding
                        ),
                    phraseKeys = uiState.searchPhrases,
                    onEvent = onEvent
                )
            }

            // The remote config flag is read during composition, so the row count follows its
            // current value each time this item composes.
            item {
                // one extra row for the saved places entry when it is enabled
                val addressItemsCount = if (RemoteConfigProvider.getBooleanConfig("show_saved_places")) {
                    uiState.addressList.size + 1
                } else{
                    uiState.addressList.size
                }

                // The height is fixed as the count times one row plus spacing. Example: 3
                // addresses with the flag on gives 4 rows; 0 addresses with it off gives a height
                // of 0.
                DisplayAddress(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height((ComponentDimensionTokens.addressItemHeight + ComponentDimensionTokens.addressItemSpacing) * (addressItemsCount))
                        .padding(
                            start = DimensionTokens.horizontalPadding,
                            end = DimensionTokens.horizontalPadding,
                            bottom = DimensionTokens.bottomSpacing
                        ), addresses = uiState.addressList,
                    onEvent = onEvent
                )
            }

            // Promotional banners
            if (uiState.promotionBannerList.isNotEmpty()) {
                // Added only when at least one promotion banner exists.
                item {
                    PromotionBanners(
                        modifier = Modifier,
                        promotionBannerList = uiState.promotionBannerList,
                        onEvent = onEvent
                    )
                }
            }



            // The header and the banners are both gated on the same list, so the title never
            // appears alone.
            if (uiState.featureBannerList.isNotEmpty()) {
                item {
                    ZalneviaText(
                        text = translations.getString("discover_new_on_zalnevia"),
                        modifier = Modifier.padding(
                            start = DimensionTokens.horizontalPadding,
                            top = DimensionTokens.sectionTopPadding,
                            end = DimensionTokens.horizontalPadding
                        ),
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.titleMedium
                    )
                }

                // Placed after its title item, so it follows the title in list order.
                item {
                    FeatureBannersView(
                        modifier = Modifier,
                        featureBanners = uiState.featureBannerList,
                        onEvent = onEvent
                    )
                }
            }

            // A trailing zero-height item that closes the list after the last banner section.
            item {
                Spacer(modifier = Modifier.fillMaxWidth())
            }


        }
    }
}
