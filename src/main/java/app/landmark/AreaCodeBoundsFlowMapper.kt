/*
 * Implements the bounds function by passing an area code and two coordinate pairs through to one
 * repository call.
 */
package app.landmark

import kotlinx.coroutines.flow.Flow
import me.com.bravono.v3.landmark.data.repository.LandmarkRepository

class AreaCodeBoundsFlowMapper(
    val repository: LandmarkRepository,
) : AreaCodeBoundsFlowFunction {

    /**
     * Calling the object as a lambda and calling observeLandmarksInBounds give the same result.
     */
    override fun invoke(
        areaCode: String,
        lat1: Double,
        lng1: Double,
        lat2: Double,
        lng2: Double,
    ): Flow<*> = observeLandmarksInBounds(areaCode, lat1, lng1, lat2, lng2)

    /**
     * All five arguments reach the repository in the same order, with no check that lat1 and lng1
     * are below lat2 and lng2.
     */
    fun observeLandmarksInBounds(
        areaCode: String,
        lat1: Double,
        lng1: Double,
        lat2: Double,
        lng2: Double,
    ) = repository.getRCRCValidateOuterDistance(areaCode, lat1, lng1, lat2, lng2)
}
