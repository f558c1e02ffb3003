/*
 * Implements the country, area and point function by forwarding a country, an area code and one
 * latitude and longitude to the repository's getRCRCStations.
 */
package app.landmark

import kotlinx.coroutines.flow.Flow
import me.com.bravono.v3.landmark.data.repository.LandmarkRepository

class CountryAreaPointFlowMapper(
    val repository: LandmarkRepository,
) : CountryAreaPointFlowFunction {

    /**
     * The lambda form only delegates to observeLandmarksNear.
     */
    override fun invoke(
        country: String,
        areaCode: String,
        latitude: Double,
        longitude: Double,
    ): Flow<*> = observeLandmarksNear(country, areaCode, latitude, longitude)

    /**
     * Arguments keep their order, latitude before longitude, with no range check.
     */
    fun observeLandmarksNear(
        country: String,
        areaCode: String,
        latitude: Double,
        longitude: Double,
    ) = repository.getRCRCStations(country, areaCode, latitude, longitude)
}
