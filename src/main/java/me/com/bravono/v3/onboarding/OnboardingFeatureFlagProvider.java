/*
 * Exposes the onboarding feature flag to Dagger as a singleton factory whose get boxes the result
 * of OnboardingModule.FeatureFlags.isEnabled, which currently returns true.
 */
package me.com.bravono.v3.onboarding;

import dagger.internal.Provider;

public final class OnboardingFeatureFlagProvider implements dagger.internal.Factory {

    /**
     * INSTANCE is created on the first getInstance call, and JVM class initialization makes that
     * creation thread-safe.
     */
    private static final class InstanceHolder {
        static final OnboardingFeatureFlagProvider INSTANCE = new OnboardingFeatureFlagProvider();
    }

    public static OnboardingFeatureFlagProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean isEnabled() {
        return OnboardingModule.FeatureFlags.isEnabled();
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(isEnabled());
    }
}
