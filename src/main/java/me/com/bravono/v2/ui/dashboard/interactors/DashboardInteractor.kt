/*
 * Wraps three network endpoints for the dashboard: the area for a geohash, the taxis near a
 * position, and a ride summary for a date range. Each method makes a new endpoint object per call
 * and passes an anonymous ApiCallback that turns the endpoint's success or failure into calls on
 * the caller's callback. Results arrive later through that callback, not as return values. Area
 * and summary successes with no model are replaced with empty defaults, while taxi positions are
 * passed on as they are, which may be null.
 */
package me.com.bravono.v2.ui.dashboard.interactors

import com.google.android.gms.maps.model.LatLng
import app.dto.AroundMeDTO
import me.com.bravono.models.Area
import me.com.bravono.models.TaxiPositionAround
import me.com.bravono.models.WalletDetailsV2
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.network.retrofit.endpoints.HistoryEndpoints
import me.com.bravono.network.retrofit.endpoints.RideEndpoints
import me.com.bravono.network.retrofit.endpoints.TopUpConfigEndpoint
import me.com.bravono.ridehailing.utils.ArgsCallback

class DashboardInteractor {

    fun fetchAreaByGeohash(
        geohash: String,
        callback: AreaCallback
    ) {
        val endpoint = TopUpConfigEndpoint()
        endpoint.getAreaByGeoHash(geohash, object : ApiCallback<Area> {
            override fun onFailed(apiResponseData: ApiResponseData<out Area>) {
                callback.onError()
            }

            override fun onSucceed(apiResponseData: ApiResponseData<out Area>) {
                // A success with no model still reaches the caller as a default Area, so onSuccess
                // never receives null.
                callback.onSuccess(apiResponseData.model ?: Area())
            }
        })
    }

    fun fetchTaxiPositions(
        position: LatLng,
        radius: Float,
        callback: ArgsCallback<TaxiPositionAround?>
    ) {
        val endpoint = RideEndpoints()
        // The request carries only the search radius and the raw latitude and longitude of the
        // given position.
        val dto = AroundMeDTO(
            radius = radius,
            latitude = position.latitude,
            longitude = position.longitude
        )
        endpoint.fetchNearbyTaxis(dto, object : ApiCallback<TaxiPositionAround?> {
            override fun onFailed(apiResponseData: ApiResponseData<out TaxiPositionAround?>) {
                // A failure gives a null model plus the status code, so the caller can tell it
                // apart from a success.
                callback.acceptWithArgs(null, apiResponseData.statusCode)
            }

            override fun onSucceed(apiResponseData: ApiResponseData<out TaxiPositionAround?>) {
                // A success passes the model with no status code, and the model may itself be
                // null.
                callback.acceptWithArgs(apiResponseData.model)
            }
        })
    }

    fun fetchRideSummary(
        dateFrom: String,
        dateTo: String,
        callback: SummaryCallback
    ) {
        val endpoint = HistoryEndpoints()
        endpoint.fetchDateRangeSummary(dateFrom, dateTo, object : ApiCallback<WalletDetailsV2?> {
            override fun onFailed(apiResponseData: ApiResponseData<out WalletDetailsV2?>) {
                callback.onError()
            }

            override fun onSucceed(apiResponseData: ApiResponseData<out WalletDetailsV2?>) {
                // A success with no model becomes a WalletDetailsV2 with both fields null, so
                // onSuccess always gets an object.
                callback.onSuccess(apiResponseData.model ?: WalletDetailsV2(null, null))
            }
        })
    }

    interface AreaCallback {
        fun onLoading()
        fun onError()
        fun onSuccess(area: Area)
    }

    interface SummaryCallback {
        fun onError()
        fun onSuccess(walletDetails: WalletDetailsV2)
    }
}
