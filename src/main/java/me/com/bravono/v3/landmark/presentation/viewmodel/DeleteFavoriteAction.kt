/*
 * Deletes one favorite by id: sets the UI state to empty, then collects the delete request flow
 * with a collector that handles success and failure.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel

import me.com.bravono.onboarding.utlis.EmptyState

internal class DeleteFavoriteAction(
    private val viewModel: LandMarkViewModel,
    private val favoriteId: Long,
    private val onSuccess: (() -> Unit)?
) {
    suspend operator fun invoke() {
        viewModel.uiState.value = EmptyState
        viewModel.deleteFavoriteRequest(favoriteId)
            .collect(DeleteFavoriteCollector(viewModel, onSuccess))
    }
}
