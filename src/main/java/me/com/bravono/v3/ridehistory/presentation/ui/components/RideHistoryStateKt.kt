/*
 * Turns the view model's flows and LiveData into one RideHistoryState for the ride-history screen,
 * with the category tabs built by prependRidesTenant. rememberRideHistoryState collects each
 * source as Compose state, reads the current values, and rebuilds the state object only when one
 * of the keyed values changes. The tabs list always starts with a fixed Rides tenant ahead of the
 * view model's tenants.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.tenants.common.data.model.Tenant
import me.com.bravono.v3.ridehistory.presentation.viewmodels.RideHistoryViewModel

/** Prepends the built-in "Rides" tenant to a non-empty tenant list; an empty or missing list stays empty. */
fun prependRidesTenant(tenantsList: List<Tenant>?): List<Tenant> {
    // A null list is handled the same as an empty one.
    val list = tenantsList ?: emptyList()
    // With no tenants there are no tabs at all, not even Rides.
    if (list.isEmpty()) return emptyList()
    val ridesTenant = Tenant(
        id = -111,
        nameEn = "Rides",
        nameAr = "المشاوير",
        enabled = true
    )
    // For example, [A, B] becomes [Rides, A, B].
    return listOf(ridesTenant) + list
}

@Composable
fun rememberRideHistoryState(
    viewModel: RideHistoryViewModel
): RideHistoryState {
    val loadingState = viewModel.loading.collectAsState()
    val refreshingState = viewModel.refreshing.collectAsState()
    val rideDetailState = viewModel.rideDetailFlow.collectAsState()
    val isCancelRequestLoading = viewModel.cancelLoadingState.collectAsState()
    val flowPage = viewModel.specialFlow
    val flowPaging = viewModel.specialPagingFlow
    // Until the LiveData emits, the network counts as connected.
    val networkStateLiveData = viewModel.connectivityObserver.observeAsState(true)

    val tenantsList = viewModel.tenantsList
    val scheduleRideState = viewModel.hasErrorFlow.collectAsState()
    val helpCenterLiveData = viewModel.helpCenterFlow.collectAsState()
    val loadingMoreState = viewModel.loadingMoreFlow.collectAsState()

    // This is read from the shared area on every recomposition and is null when there is no
    // current area.
    val currencySymbol = AreaManager.getInstance().currentArea?.currencySymbol

    val isLoading = loadingState.value
    val isRefreshing = refreshingState.value
    val detail = rideDetailState.value
    val cancel = isCancelRequestLoading.value
    val isNetAvailable = networkStateLiveData.value
    val helpHidden = helpCenterLiveData.value
    val isLoadingMore = loadingMoreState.value
    val isScheduleRide = scheduleRideState.value

    // tenantsList, specialPagingFlow, rideRating and currencySymbol are not keys, so a change in
    // only those keeps the earlier state.
    return remember(
        isLoading, isRefreshing, detail, cancel, flowPage,
        isNetAvailable, helpHidden, isLoadingMore, isScheduleRide
    ) {
        // goToRideDetails is the detail pair only when its second value is non-null: (a, b) stays
        // (a, b), but (a, null) gives null. isRideSchedule and showScheduleRideTag both carry
        // hasErrorFlow's value.
        RideHistoryState(
            shouldShowRideHistoryShimmer = loadingState.value,
            ridesHistoryResponse = refreshingState.value,
            goToRideDetails = detail?.second?.let { detail.first to it },
            rideRating = viewModel.rideRating,
            rideHistoryPagingItems = flowPage,
            tenantsHistoryPagingItems = flowPaging,
            categoriesTabsItems = prependRidesTenant(tenantsList),
            isNetworkConnected = networkStateLiveData.value,
            isRideSchedule = isScheduleRide,
            showScheduleRideTag = isScheduleRide,
            currencySymbol = currencySymbol
        )
    }
}
