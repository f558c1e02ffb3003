/*
 * Collects the view model's events and dispatches each code through EventCodeCollector.
 */
package me.com.bravono.v3.onboarding.ui

suspend fun OnboardingActivity.onObserveEvents() {
    viewModel.events.collect(EventCodeCollector(this))
}
