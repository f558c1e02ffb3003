package me.com.bravono.v2.ui.sideMenu.subscription

import kotlinx.coroutines.CoroutineScope
import me.com.bravono.onboarding.utlis.EmptyState

/**
 * Emits `EmptyState`, then collects `repository.getPackages()` and forwards each result
 * to [PackagesListCollector].
 */
class PackagesListFetcher(private val viewModel: SubscriptionViewModel) {
    suspend fun fetch(scope: CoroutineScope) {
        // Unlike the card fetcher, there is no delay between EmptyState and the request.
        viewModel.uiState.emit(EmptyState)
        viewModel.repository.getPackageList()
            .collect(PackagesListCollector(scope, viewModel))
    }
}
