/*
 * Implements the address function by handing the address straight to the repository's
 * saveFavorite.
 */
package app.landmark

import kotlinx.coroutines.flow.Flow
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v3.landmark.data.repository.LandmarkRepository

class AddressLandmarkFlowMapper(
    val repository: LandmarkRepository,
) : AddressLandmarkFlowFunction {

    /**
     * Adds no mapping of its own and returns the repository's Flow unchanged.
     */
    override fun invoke(address: AddressV2): Flow<*> =
        repository.saveFavorite(address)
}
