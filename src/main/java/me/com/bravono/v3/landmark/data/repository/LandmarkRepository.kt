package me.com.bravono.v3.landmark.data.repository

import app.di.AppComponent
import app.dto.AroundMeDto
import app.dto.FareRate
import app.filter.LandmarkFilter
import kotlinx.coroutines.flow.Flow
import me.com.bravono.v2.common.model.AddressV2

/**
 * Every call returns Flow<*>, so callers must cast emitted values themselves.
 */
interface LandmarkRepository {
    fun getApi(): AppComponent
    fun fetchLandmarks(dto: AroundMeDto): Flow<*>
    fun searchLandmarks(rate: FareRate): Flow<*>
    fun getLandmarkById(id: String): Flow<*>
    fun getNearbyLandmarks(
        countryCode: String,
        lat: Double,
        lng: Double,
        radius: Double,
        maxRadius: Double
    ): Flow<*>

    fun getLandmarksByLatLng(
        city: String,
        region: String,
        lat: Double,
        lng: Double
    ): Flow<*>

    fun getLandmarksForAddress(address: AddressV2): Flow<*>

    fun getLandmarkByName(name: String): Flow<*>

    /**
     * filter defaults to null, so callers may leave it out.
     */
    fun getLandMarks(
        clientType: String,
        flow: String,
        filter: LandmarkFilter? = null
    ): Flow<*>

    fun getLandmarkByTimestamp(timestamp: Long): Flow<*>
}
