/*
 * Passes each saved phone-number emission, including null, to SavedPhoneNumberCollector.
 */
package me.com.bravono.v3.onboarding.ui

suspend fun OnboardingActivity.onObserveSavedPhoneNumber() {
    viewModel.savedPhoneNumber.collect(SavedPhoneNumberCollector(this))
}
