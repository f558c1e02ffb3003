/*
 * Implements the area-code function by passing the code to the repository's getAreaByGeoHash.
 */
package app.landmark

import kotlinx.coroutines.flow.Flow
import me.com.bravono.v3.landmark.data.repository.LandmarkRepository

class AreaCodeFlowMapper(
    val repository: LandmarkRepository,
) : AreaCodeFlowFunction {

    /**
     * The string is forwarded as is, so a blank code is not rejected here.
     */
    override fun invoke(areaCode: String): Flow<*> =
        repository.getAreaByGeoHash(areaCode)
}
