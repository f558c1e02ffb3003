/*
 * Implements the id function by forwarding the id to getScheduleRideDetail.
 */
package app.landmark

import kotlinx.coroutines.flow.Flow
import me.com.bravono.v3.landmark.data.repository.LandmarkRepository

class IdFlowMapper(
    val repository: LandmarkRepository,
) : IdFlowFunction {

    /**
     * The id is passed as given, so an empty id is not rejected here.
     */
    override fun invoke(id: String): Flow<*> =
        repository.getScheduleRideDetail(id)
}
