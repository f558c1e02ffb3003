/*
 * Defines the closed set of actions for the filter and location flow as immutable values. Because
 * the interface is sealed, a when over an action can name every case without an else branch.
 * Filter selections travel as maps from SybeLiaFilters to an option.
 */
package me.com.bravono.v3.sybelia.presentation.ui.components

import sybelia.SybeLiaFilters
import sybelia.Options as SybeLiaOption

sealed interface SybeLiaAction {

    /**
     * All three flags default to false, so GetFilteredRestaurants() with no arguments requests no
     * next page, ctaFilter or refresh.
     */
    data class GetFilteredRestaurants(
        val loadNextPage: Boolean = false,
        val ctaFilter: Boolean = false,
        val refresh: Boolean = false
    ) : SybeLiaAction

    data class ResetFilter(val sybeLiaFilters: SybeLiaFilters?) : SybeLiaAction

    data object BackStackRecommendedFilter : SybeLiaAction

    data class SetCurrentFilter(val sybeLiaFilters: SybeLiaFilters?) : SybeLiaAction

    data class SetRecommendedFilter(val sybeLiaFilters: SybeLiaFilters?) : SybeLiaAction

    data class SetAppliedFilter(val filterMap: Map<SybeLiaFilters, SybeLiaOption>) : SybeLiaAction

    data class OnFilterOptionSelected(val filterMap: Map<SybeLiaFilters, SybeLiaOption>) : SybeLiaAction

    data class GetAddressFromLocation(
        val confirmDestination: Boolean,
        val lat: Double,
        val lng: Double
    ) : SybeLiaAction


    data object ResetNavigation : SybeLiaAction
}
