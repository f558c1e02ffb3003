/*
 * Implements the fare function by passing the whole FareRateDTO to the repository's
 * getFareEstimates.
 */
package app.landmark

import app.dto.FareRateDTO
import kotlinx.coroutines.flow.Flow
import me.com.bravono.v3.landmark.data.repository.LandmarkRepository

class FareRateFlowMapper(
    val repository: LandmarkRepository,
) : FareRateFlowFunction {

    /**
     * The DTO is not unpacked or checked before it is sent.
     */
    override fun invoke(fareRate: FareRateDTO): Flow<*> =
        repository.getFareEstimates(fareRate)
}
