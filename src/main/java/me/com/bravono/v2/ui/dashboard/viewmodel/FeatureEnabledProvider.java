/*
 * Exposes the dashboard feature flag as an injection factory: get() boxes isEnabled(), which
 * delegates to DashboardModule.FeatureFlags. getInstance() hands out one shared instance, created
 * by the holder class on its first call.
 */
package me.com.bravono.v2.ui.dashboard.viewmodel;

/**
 * Provides the dashboard feature flag through a lazily created singleton.
 */
public final class FeatureEnabledProvider implements dagger.internal.Factory {

    private static final class SingletonHolder {
        static final FeatureEnabledProvider INSTANCE = new FeatureEnabledProvider();
    }

    public static FeatureEnabledProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static boolean isEnabled() {
        return DashboardModule.FeatureFlags.isEnabled();
    }

    @Override
    public Boolean get() {
        return isEnabled();
    }
}
