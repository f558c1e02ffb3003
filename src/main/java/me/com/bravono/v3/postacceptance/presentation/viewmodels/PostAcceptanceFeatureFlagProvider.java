/*
 * Dagger factory for the post-acceptance feature flag: a lazily created singleton whose get boxes
 * PostAcceptanceViewModelModule.FeatureFlags.isEnabled, which currently returns true.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels;

import dagger.internal.Provider;

public final class PostAcceptanceFeatureFlagProvider implements dagger.internal.Factory {

    /**
     * The holder class is initialized on the first getInstance call, and the JVM makes that
     * initialization thread-safe.
     */
    private static final class InstanceHolder {
        static final PostAcceptanceFeatureFlagProvider INSTANCE = new PostAcceptanceFeatureFlagProvider();
    }

    public static PostAcceptanceFeatureFlagProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean isEnabled() {
        return PostAcceptanceViewModelModule.FeatureFlags.isEnabled();
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(isEnabled());
    }
}
