/*
 * Declares two suspending lookups of nearby restaurants, each taking one request object and
 * returning a flow of untyped results.
 */
package me.com.bravono.v3.sybelia.domain.usecase

import app.dto.NearByRestaurantDTO
import kotlinx.coroutines.flow.Flow

interface SybeLiaRepository {
    suspend fun getNearByRestaurants(nearByRestaurant: NearByRestaurantDTO): Flow<Any>
    suspend fun getNearByRestaurantsFromAPI(nearByRestaurant: NearByRestaurantDTO): Flow<Any>
}
