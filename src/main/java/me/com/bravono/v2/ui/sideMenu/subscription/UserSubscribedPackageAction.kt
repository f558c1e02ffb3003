/*
 * Loads the user's current package. It emits EmptyState on the error events, then collects the
 * repository's user-package flow with a UserSubscribedPackageCollector until the flow completes.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import kotlinx.coroutines.CoroutineScope
import me.com.bravono.onboarding.utlis.EmptyState

internal class UserSubscribedPackageAction(
    private val model: SubscriptionViewModel,
    private val scope: CoroutineScope,
) {
    suspend operator fun invoke() {
        model.errorEvents.emit(EmptyState)
        model.repository.getUserPackage().run {
            collect(
                UserSubscribedPackageCollector(
                    model = model,
                    scope = scope
                )
            )
        }
    }
}
