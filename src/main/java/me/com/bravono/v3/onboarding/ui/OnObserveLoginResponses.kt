/*
 * Collects social-login events but keeps only LoginResponse instances, so other event types never
 * reach LoginResponseCollector.
 */
package me.com.bravono.v3.onboarding.ui

import kotlinx.coroutines.flow.filterIsInstance
import me.com.bravono.infrastructure.network.response.customer.LoginResponse

suspend fun OnboardingActivity.onObserveLoginResponses() {
    viewModel.socialLoginEvents.filterIsInstance<LoginResponse>().collect(LoginResponseCollector(this))
}
