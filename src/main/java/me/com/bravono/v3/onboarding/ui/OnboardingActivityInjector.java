/*
 * Lets the generated component inject dependencies into an OnboardingActivity.
 */
package me.com.bravono.v3.onboarding.ui;

public interface OnboardingActivityInjector {
    void inject(OnboardingActivity onboardingActivity);
}
