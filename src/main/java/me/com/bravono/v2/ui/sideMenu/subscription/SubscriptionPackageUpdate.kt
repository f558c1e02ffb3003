/*
 * Starts a package update: it emits EmptyState, then collects the repository flow with
 * SubscriptionPackageCollector, suspending until that flow completes.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import app.dto.SubscribePackage
import kotlinx.coroutines.CoroutineScope
import me.com.bravono.onboarding.utlis.EmptyState

suspend fun subscriptionPackageUpdate(
    model: SubscriptionViewModel,
    subscribePackage: SubscribePackage,
    status: String,
    scope: CoroutineScope,
) {
    // This is emitted before the request, so observers see a state before any result arrives.
    model.errorEvents.emit(EmptyState)
    model.repository.updateSubscriptionPackage(subscribePackage).collect(
        SubscriptionPackageCollector(model = model, status = status, scope = scope)
    )
}
