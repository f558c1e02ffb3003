/*
 * Starts a package subscription. It emits EmptyState on the view model's error events, then
 * collects the repository's subscription flow with a SubscribePackageCollector that gets the
 * caller's scope. invoke suspends until that flow completes.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import app.dto.SubscribePackage
import kotlinx.coroutines.CoroutineScope
import me.com.bravono.onboarding.utlis.EmptyState

internal class SubscribePackageAction(
    private val model: SubscriptionViewModel,
    private val subscribePackage: SubscribePackage,
    private val scope: CoroutineScope,
) {
    suspend operator fun invoke() {
        model.errorEvents.emit(EmptyState)
        model.repository.subscribeToPackage(subscribePackage)
            .run {
                collect(
                    SubscribePackageCollector(
                        model = model,
                        scope = scope,
                    )
                )
            }
    }
}
