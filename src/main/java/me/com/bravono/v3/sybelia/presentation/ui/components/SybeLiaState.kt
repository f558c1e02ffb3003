/*
 * Holds one immutable snapshot of the restaurant-recommendation screen: the restaurant results,
 * the applied and draft filter selections, the address data, the loading flags and the current
 * ride request. rememberSybeLiaState reads each piece from the view model, mostly by collecting
 * its flows as Compose state, and packs them into one SybeLiaState. It only builds a new object
 * when one of those values changes, so composables read a single value instead of many flows.
 * defaultState supplies a complete value that needs no view model.
 */
package me.com.bravono.v3.sybelia.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import app.places.RestaurantDTO
import app.places.RestaurantResponse
import app.velverel.RideHailingRequest
import sybelia.AddressFetched
import sybelia.SybeLiaFilters
import sybelia.Options as SybeLiaOption
import kotlin.reflect.KProperty
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel

/**
 * As a data class, two snapshots with equal fields compare equal, and copy() can change individual
 * fields while keeping the others.
 */
data class SybeLiaState(
    val restaurantResponse: RestaurantResponse?,
    val currentFilter: SybeLiaFilters?,
    val appliedFilters: Map<SybeLiaFilters, SybeLiaOption>,
    val selectedFilterMap: Map<SybeLiaFilters, SybeLiaOption>,
    val sybeLiaDestination: AddressV2?,
    val recommendationsFilter: SybeLiaFilters?,
    val sybeLiaFilters: ArrayList<SybeLiaFilters>,
    val allFilters: ArrayList<SybeLiaFilters>,
    val currentFilterOptions: List<SybeLiaOption>,
    val addressFetched: AddressFetched?,
    val isRefreshing: Boolean,
    val isSybeLiaFilterApplied: Boolean?,
    val fromSybeLiaAPI: Boolean,
    val rideHailingRequestV2: RideHailingRequest
) {
    companion object {
        /**
         * Starts with one restaurant named Sushi in the results, no filters, destination or
         * fetched address, not refreshing, and fromSybeLiaAPI set to true.
         */
        val defaultState = SybeLiaState(
            restaurantResponse = RestaurantResponse(
                results = ArrayList(listOf(RestaurantDTO(
                    name = "Sushi",
                )))
            ),
            currentFilter = null,
            appliedFilters = mutableMapOf(),
            selectedFilterMap = mutableMapOf(),
            sybeLiaDestination = null,
            recommendationsFilter = null,
            sybeLiaFilters = arrayListOf(),
            allFilters = arrayListOf(),
            currentFilterOptions = arrayListOf(),
            addressFetched = null,
            isRefreshing = false,
            isSybeLiaFilterApplied = false,
            fromSybeLiaAPI = true,
            rideHailingRequestV2 =  RideHailingRequest.load(false),
        )
    }
    // Lets the state be used as a property delegate.
    operator fun getValue(thisRef: Any?, property: KProperty<*>): SybeLiaState {
        return this
    }
}

@Composable
fun rememberSybeLiaState(sybeLiaViewModel: SybeLiaViewModel): SybeLiaState {
    // Each collectAsState subscribes to its view-model flow and recomposes on every emission. The
    // view-model names differ from the state fields, for example originAddress feeds
    // sybeLiaDestination and sortOptions feeds allFilters, so keep this mapping in step when
    // renaming.
    val restaurantResponse by sybeLiaViewModel.restaurants.collectAsState()
    val currentFilter by sybeLiaViewModel.pendingFilter.collectAsState()
    val appliedFilters by sybeLiaViewModel.appliedFilters.collectAsState()
    val selectedFilterMap by sybeLiaViewModel.draftFiltersView.collectAsState()
    val sybeLiaDestination by sybeLiaViewModel.originAddress.collectAsState()
    val recommendationsFilter by sybeLiaViewModel.selectedFilter.collectAsState()
    val sybeLiaFilters by sybeLiaViewModel.filterOptions.collectAsState()
    val allFilters by sybeLiaViewModel.sortOptions.collectAsState()
    val currentFilterOptions by sybeLiaViewModel.subOptions.collectAsState()
    val addressFetched by sybeLiaViewModel.addressSelection.collectAsState()
    // These three flags are read through .value during composition rather than through
    // collectAsState.
    val isRefreshing = sybeLiaViewModel.loading.value

    val isSybeLiaFilterApplied = sybeLiaViewModel.filtersApplied.value
    val fromSybeLiaApi = sybeLiaViewModel.sybeLiaEnabled.value
    // This is called on every recomposition, and its result is also a remember key, so the
    // snapshot is rebuilt whenever it returns a value unequal to the previous one.
    val rideHailingRequestV2 = sybeLiaViewModel.currentRideRequest()

    // All fourteen values are keys, compared with equals. If none has changed since the last
    // composition, the same SybeLiaState instance is returned; otherwise the lambda builds a fresh
    // one.
    return remember(
        restaurantResponse,
        currentFilter,
        appliedFilters,
        selectedFilterMap,
        sybeLiaDestination,
        recommendationsFilter,
        sybeLiaFilters,
        allFilters,
        currentFilterOptions,
        addressFetched,
        isRefreshing,
        isSybeLiaFilterApplied,
        fromSybeLiaApi,
        rideHailingRequestV2
    ) {
        SybeLiaState(
            restaurantResponse = restaurantResponse,
            currentFilter = currentFilter,
            appliedFilters = appliedFilters,
            selectedFilterMap = selectedFilterMap,
            sybeLiaDestination = sybeLiaDestination,
            recommendationsFilter = recommendationsFilter,
            sybeLiaFilters = sybeLiaFilters,
            allFilters = allFilters,
            currentFilterOptions = currentFilterOptions,
            addressFetched = addressFetched,
            isRefreshing = isRefreshing,
            isSybeLiaFilterApplied = isSybeLiaFilterApplied,
            fromSybeLiaAPI = fromSybeLiaApi,
            rideHailingRequestV2 = rideHailingRequestV2,
        )
    }
}
