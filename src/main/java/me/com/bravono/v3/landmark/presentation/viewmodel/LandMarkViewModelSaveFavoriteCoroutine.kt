/*
 * Resets the UI state to EmptyState, then runs the add-favorite use case for the address and hands
 * each emitted result to a save-favorite collector.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel

import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.v2.common.model.AddressV2

class LandMarkViewModelSaveFavoriteCoroutine(
    private val model: LandMarkViewModel,
    private val address: AddressV2,
    private val onSuccess: ((Boolean) -> Unit)?
) {
    suspend operator fun invoke() {
        model.uiStateFlow.value = EmptyState
        model.addFavoriteUseCase(address).collect(
            LandMarkViewModelSaveFavoriteCollector(model, onSuccess)
        )
    }
}
