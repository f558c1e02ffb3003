/*
 * Prepares an address for saving and starts the save in the caller's scope without waiting for it.
 * For example, if the last sample favorite has id 4, the new one gets 5.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v3.landmark.presentation.ui.screens.sampleFavoriteAddresses

class LandMarkViewModelSaveFavoriteLauncher(
    private val address: AddressV2,
    private val model: LandMarkViewModel,
    private val onSuccess: ((Boolean) -> Unit)?
) {
    operator fun invoke(scope: CoroutineScope) {
        val favorites = sampleFavoriteAddresses()
        // The new favorite takes the id after the last one in the list
        val nextId = if (favorites.isNotEmpty()) favorites.last().favoriteId + 1L else 1L
        // The passed address is changed in place before launching, so the use case sees the new
        // id.
        address.favoriteId = nextId
        scope.launch {
            LandMarkViewModelSaveFavoriteCoroutine(model, address, onSuccess)()
        }
    }
}
