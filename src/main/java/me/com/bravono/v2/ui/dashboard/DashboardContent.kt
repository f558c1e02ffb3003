/*
 * Builds the whole dashboard UI state on every composition and hands it to DashboardV2Screen,
 * which sends each event to view.handleDashboardEvent. Tenants, promotions and proxy services
 * start from the AreaManager singleton's current area. A successful tenant load from
 * deliveryViewModel.events replaces the area's tenants, and the sybeLia tenant is appended in
 * either case. Flows and LiveData are collected here, so a new emission recomposes and rebuilds
 * the state. The chat count is written into view.recentChatState during composition and read back
 * when the state is built.
 */
package me.com.bravono.v2.ui.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import app.dashboard.DashboardState2
import me.com.bravono.domain.managers.ActiveRideManager
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.network.response.config.FeatureBanner
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.models.Customer
import me.com.bravono.tenants.common.data.model.Tenant
import me.com.bravono.tenants.limousine.data.Result2
import me.com.bravono.v2.ui.dashboard.composeViews.DashboardV2Screen

internal class DashboardContent(
    private val view: OrderOptionsSheetHelperView
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val areaManager = AreaManager.getInstance()
        val currentArea = areaManager.currentArea
        // The tenants are copied into a new ArrayList, so adding the sybeLia tenant or clearing
        // the list leaves the manager's own list untouched.
        val allTenants = ArrayList(areaManager.getTenants())
        // The view's banners win when non-empty. An empty view list falls back to the area's
        // banners, and no area or null area banners gives an empty list.
        val promotions =
            view.bannerModelsState.value.ifEmpty { currentArea?.bannerModels }
                ?: emptyList()
        // This runs on every composition, so the preferences value overwrites any other value in
        // the state each time.
        view.recentChatState.value = AppPreferences.getDashboardChatCount()
        // The list is empty when there is no area, when the area has no proxy services, or when
        // orderServices returns null.
        val proxyServices =
            if (currentArea != null) {
                val proxy = currentArea.proxyServices
                if (proxy != null) {
                    view.deliveryViewModel
                        .orderServices(proxy, view.dynamicServiceVariant, currentArea.isDynamicService)
                        ?: emptyList()
                } else emptyList()
            } else emptyList()
        val tenantsState =
            view.deliveryViewModel.events.collectAsState(initial = null)
        val sybeLiaTenant = view.getSybeLiaTenant()
        if (sybeLiaTenant != null)
            allTenants.add(sybeLiaTenant)
        // A loaded tenant list replaces the area's tenants.
        if (tenantsState.value is Result2.Success<*>) {
            // The result is copied into a mutable list so the sybeLia tenant can be added without
            // changing the result's data.
            val tenants = (tenantsState.value as Result2.Success<List<Tenant>>).data.toMutableList()
            if (sybeLiaTenant != null)
                tenants.add(sybeLiaTenant)
            // Clearing drops the sybeLia tenant added above, so it appears exactly once in either
            // branch.
            allTenants.clear()
            allTenants.addAll(tenants)
        }
        val activeRide =
            view.activeRideState.collectAsState(initial = null).value
        val driverTaxiPosition =
            view.pendingRequestState.collectAsState( null).value
        val rideDetails =
            view.promotionState.collectAsState( null).value
        val customer: Customer = CustomerRepositoryImpl.getInstance().get()
        val searchPhrases = ArrayList<String>()
        // The welcome text is always the first phrase, followed by the where-to phrases.
        searchPhrases.add(view.getWelcomeText(view.mActivity, customer))
        searchPhrases.addAll(view.getWhereToPhrases())

        DashboardV2Screen(
            uiState = DashboardState2().apply {
                this.locationSetting = view.locationSettingState.value
                this.area = currentArea
                this.customer = customer
                this.zalneviaServices = proxyServices
                this.tenantServices = allTenants
                this.addressList = view.favoriteAddressesState.value
                this.promotionBannerList = promotions
                this.ride = activeRide
                // Banners are sorted by ascending displayOrder. No area or no banners gives an
                // empty list.
                this.featureBannerList = currentArea?.featureBanner
                    ?.toList()
                    ?.sortedWith(FeatureBannerComparator<FeatureBanner>()) ?: emptyList()
                this.chatDashboard = view.recentChatState.value
                this.isMoreThanOneRides = ActiveRideManager.getInstance().hasMultipleRides()
                // Inside apply, area resolves to the state's own area, which was just set to
                // currentArea.
                this.isSubscriptionBannerEnabled =
                    view.isSubscriptionTileVisible(area?.subscription)
                this.searchPhrases = searchPhrases
                // This stays true until the observer emits, so the screen starts in the connected
                // state.
                this.isNetworkConnected =
                    view.deliveryViewModel.networkConnectionObserver.observeAsState(true).value
                this.rideDetails = rideDetails
                this.driverTaxiPosition = driverTaxiPosition
            },
            onEvent = { event ->
                view.handleDashboardEvent(event)
            }
        )
    }
}
