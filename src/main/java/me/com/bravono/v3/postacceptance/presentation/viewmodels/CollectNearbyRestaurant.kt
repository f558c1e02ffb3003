/*
 * Streams nearby-restaurant results for a place into a NearbyRestaurantCollector for this view
 * model.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

internal suspend fun PostAcceptanceViewModel.collectNearbyRestaurant(placeId: String) {
    repository.getNearbyRestaurant(placeId).collect(NearbyRestaurantCollector(this))
}
