package landmark

import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkEnabledProvider

/**
 * Whether landmarks are loaded for the current area; follows the LandMarkEnabled flag of the
 * landmark view model module.
 */
object LandmarkConfig {
    @JvmStatic
    fun isLandmarksEnabled(): Boolean = LandMarkEnabledProvider.isEnabled()
}
