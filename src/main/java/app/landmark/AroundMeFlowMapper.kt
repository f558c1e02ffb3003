package app.landmark

import app.dto.AroundMeDTO
import kotlinx.coroutines.flow.Flow
import me.com.bravono.v3.landmark.data.repository.LandmarkRepository

class AroundMeFlowMapper(
    val repository: LandmarkRepository,
) : AroundMeFlowFunction {

    /**
     * Passes the whole AroundMeDTO to the repository's fetch without unpacking it.
     */
    override fun invoke(aroundMe: AroundMeDTO): Flow<*> =
        repository.getTaxiPositionAroundMe(aroundMe)
}
