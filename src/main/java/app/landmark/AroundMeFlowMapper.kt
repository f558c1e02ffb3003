package app.landmark

import app.dto.AroundMeDto
import kotlinx.coroutines.flow.Flow
import me.com.bravono.v3.landmark.data.repository.LandmarkRepository

class AroundMeFlowMapper(
    val repository: LandmarkRepository,
) : AroundMeFlowFunction {

    /**
     * Passes the whole AroundMeDto to the repository's fetch without unpacking it.
     */
    override fun invoke(aroundMe: AroundMeDto): Flow<*> =
        repository.fetchLandmarks(aroundMe)
}
