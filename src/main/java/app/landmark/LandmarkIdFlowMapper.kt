/*
 * Implements the Long function by sending its argument to the repository's deleteFavorites.
 */
package app.landmark

import kotlinx.coroutines.flow.Flow
import me.com.bravono.v3.landmark.data.repository.LandmarkRepository

class LandmarkIdFlowMapper(
    val repository: LandmarkRepository,
) : LandmarkIdFlowFunction {

    /**
     * Delegates to observeLandmark, which takes the same value.
     */
    override fun invoke(timestamp: Long): Flow<*> =
        observeLandmark(timestamp)

    /**
     * The timestamp value is passed to deleteFavorites unchanged.
     */
    fun observeLandmark(timestamp: Long) =
        repository.deleteFavorites(timestamp)
}
