package me.com.bravono.v3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

internal suspend fun observeLocationBias(activity: MainActivity) {
    // A newer bias cancels a pending main-thread update; null keeps the current bias.
    activity.landMarkViewModel.locationBiasFlow().collectLatest {
        // Map updates have to happen on the main thread.
        it?.let {
            withContext(Dispatchers.Main) {
                activity.xMap.setLocationBias(it)
            }
        }
    }
}
