/*
 * Declares the data operations for the landmark screens: nearby taxis, fares, scheduled rides,
 * area and station lookups, favorites and landmarks. Each operation returns an untyped Flow, so
 * callers must cast what it emits.
 */
package me.com.bravono.v3.landmark.data.repository

import app.di.AppComponent
import app.dto.AroundMeDTO
import app.dto.FareRateDTO
import app.filter.LandmarkFilter
import kotlinx.coroutines.flow.Flow
import me.com.bravono.v2.common.model.AddressV2

interface LandmarkRepository {
    fun getApi(): AppComponent
    fun getTaxiPositionAroundMe(aroundMe: AroundMeDTO): Flow<*>
    fun getFareEstimates(fareRateDTO: FareRateDTO): Flow<*>
    fun getScheduleRideDetail(id: String): Flow<*>
    fun getRCRCValidateOuterDistance(
        areaCode: String,
        pickupLat: Double,
        pickupLng: Double,
        destLat: Double,
        destLng: Double
    ): Flow<*>

    fun getRCRCStations(
        country: String,
        areaCode: String,
        lat: Double,
        lng: Double
    ): Flow<*>

    fun saveFavorite(address: AddressV2): Flow<*>

    fun getAreaByGeoHash(areaCode: String): Flow<*>

    /**
     * The filter defaults to null, so callers can pass only the country and area.
     */
    fun getLandMarks(
        country: String,
        area: String,
        landmarkPickupDestLatLng: LandmarkFilter? = null
    ): Flow<*>

    fun deleteFavorites(id: Long): Flow<*>
}
