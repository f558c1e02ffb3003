/*
 * Wraps ride, passenger and tenant service calls from dataManager as cold Flows of ApiResult. Each
 * method passes its call to apiCallService and re-emits everything it yields. Nothing runs until a
 * caller collects, and each collection makes a fresh request.
 */
package me.com.bravono.v3.ridehistory.data.repositories

import app.di.AppComponent
import app.geo.paging.TenantHistory
import app.phone.ApiResult
import app.velverel.CancelReasonsKeys
import app.velverel.VelveRelRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import me.com.bravono.infrastructure.network.response.ride.RideListResponse
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.onboarding.ui.base.BaseRepository
import me.com.bravono.tenants.limousine.data.toBearerHeader
import ride.cancel.CancelScheduleRideModel

class RideHistoryRepository(dataManager: AppComponent) : BaseRepository(dataManager) {

    fun cancelRide(velveRelRequest: VelveRelRequest): Flow<ApiResult<CancelScheduleRideModel>> {
        // There is no flowOn here, so the request runs in whatever context the collector uses,
        // unlike the history methods below.
        return flow { emitAll(apiCallService { dataManager.getRideService().cancelRide(velveRelRequest) }) }
    }

    fun getCancelReasons(rideID: String): Flow<ApiResult<CancelReasonsKeys>> {
        return flow { emitAll(apiCallService { dataManager.getRideService().getCancelReasons(rideID) }) }
    }

    fun getRideHistory(rideID: String): Flow<ApiResult<RideListResponse>> {
        // flowOn(Dispatchers.IO) moves the upstream request onto the IO pool, while results still
        // reach the collector in its own context.
        return flow { emitAll(apiCallService { dataManager.getPassengerService().getRideHistoryV3(rideID) }) }.flowOn(
            Dispatchers.IO
        )
    }

    fun getRidesHistory(pageNumber: Int): Flow<ApiResult<RideListResponse>> {
        return flow { emitAll(apiCallService { dataManager.getPassengerService().getRidesHistoryV3(pageNumber) }) }.flowOn(
            Dispatchers.IO
        )
    }

    /**
     * pageNumber defaults to 0, so callers may pass only categoryId, by name.
     */
    fun getTenantHistory(pageNumber: Int = 0, categoryId: Int): Flow<ApiResult<TenantHistory>> {
        return flow {
            emitAll(apiCallService {
                // A missing auth token becomes an empty string before toBearerHeader, and the sort
                // argument asks for results by id, descending.
                dataManager.getTenantService().getBookingHistory(
                    (AppPreferences.getAuthToken() ?: "").toBearerHeader(),
                    categoryId,
                    pageNumber,
                    "id,desc"
                )
            })
        }.flowOn(
            Dispatchers.IO
        )
    }
}
