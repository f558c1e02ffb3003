/*
 * Implements both restaurant lookups on top of the base repository's apiCallService wrapper. One
 * path turns the request object into query parameters and calls a dynamic service at a
 * caller-supplied base URL. The other posts the whole object to the tenant service with a bearer
 * token read from stored preferences. Both wrap the call in a cold flow that re-emits the
 * wrapper's results. Any exception in the flow is reported and then swallowed, so the flow simply
 * completes.
 */
package me.com.bravono.v3.sybelia.domain.usecase

import app.di.AppComponent
import app.dto.NearByRestaurantDTO
import app.phone.ApiResult
import app.places.RestaurantResponse
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.service.utils.core.CrashReporter
import me.com.bravono.onboarding.ui.base.BaseRepository
import me.com.bravono.tenants.limousine.data.toBearerHeader

class SybeLiaRepositoryImp(dataManager: AppComponent) : BaseRepository(dataManager), SybeLiaRepository {

    override suspend fun getNearByRestaurants(nearByRestaurant: NearByRestaurantDTO): Flow<ApiResult<JsonElement>> {
        return flow {
            val response = apiCallService {
                val parameterMap: MutableMap<String, String> = mutableMapOf()
                // A null base URL is passed on as an empty string.
                val baseUrl: String = nearByRestaurant.baseUrl ?: ""
                // "lat,lng" only when both coordinates are known
                val location: String? = if (nearByRestaurant.latitude != null && nearByRestaurant.longitude != null)
                                                "${nearByRestaurant.latitude},${nearByRestaurant.longitude}" else null
                location?.let { parameterMap.put("location", it) }
                // Each optional field is added only when it is non-null, so absent fields send no
                // query parameter at all. Note that pageToken and rankBy go out under the keys
                // pagetoken and rankby.
                nearByRestaurant.keyword?.let { parameterMap.put("keyword", nearByRestaurant.keyword ?: "") }
                nearByRestaurant.key?.let { parameterMap.put("key", nearByRestaurant.key ?: "") }
                nearByRestaurant.type?.let { parameterMap.put("type", nearByRestaurant.type ?: "") }
                nearByRestaurant.radius?.let { parameterMap.put("radius", nearByRestaurant.radius ?: "") }
                nearByRestaurant.pageToken?.let { parameterMap.put("pagetoken", nearByRestaurant.pageToken ?: "") }
                nearByRestaurant.rankBy?.let { parameterMap.put("rankby", nearByRestaurant.rankBy ?: "") }
                nearByRestaurant.language?.let { parameterMap.put("language", nearByRestaurant.language ?: "") }
                dataManager.getDynamicApiService()
                    .getDynamicService(baseUrl, parameterMap)
            }
            emitAll(response)
        }.catch { e ->
            CrashReporter.reportException(e)
        }
    }

    override suspend fun getNearByRestaurantsFromAPI(nearByRestaurant: NearByRestaurantDTO): Flow<ApiResult<RestaurantResponse>> {
        return flow {
            val response = apiCallService {
                // A missing auth token becomes an empty string before toBearerHeader is applied.
                dataManager.getTenantService()
                    .postNearbyRestaurants((AppPreferences.getAuthToken() ?: "").toBearerHeader(), nearByRestaurant)
            }
            emitAll(response)
        }.catch { e ->
            CrashReporter.reportException(e)
        }
    }

}
