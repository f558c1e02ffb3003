/*
 * Implements the country-and-area function by sending country, area and an optional filter to the
 * repository's getLandMarks.
 */
package app.landmark

import app.filter.LandmarkFilter
import kotlinx.coroutines.flow.Flow
import me.com.bravono.v3.landmark.data.repository.LandmarkRepository

class CountryAreaFlowMapper(
    val repository: LandmarkRepository,
) : CountryAreaFlowFunction {

    /**
     * Only delegates, so the lambda call and observeLandmarks always return the same result.
     */
    override fun invoke(
        country: String,
        area: String,
        filter: LandmarkFilter?,
    ): Flow<*> = observeLandmarks(country, area, filter)

    /**
     * A null filter is passed on as null.
     */
    fun observeLandmarks(
        country: String,
        area: String,
        filter: LandmarkFilter?,
    ) = repository.getLandMarks(country, area, filter)
}
