/*
 * A factory whose get() boxes LandMarkEnabled.alwaysEnabled(), so it returns true.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel;

import dagger.internal.Provider;

/**
 * Provides the LandMarkEnabled flag.
 */
public final class LandMarkEnabledProvider implements dagger.internal.Factory {
    /**
     * Gets the shared instance.
     */
    public static LandMarkEnabledProvider getInstance() {
        return LandMarkEnabledInstanceHolder.INSTANCE;
    }

    public static boolean isEnabled() {
        return LandMarkViewModelModule.LandMarkEnabled.alwaysEnabled();
    }

    @Override
    public Boolean get() {
        return isEnabled();
    }

    /**
     * The holder class is loaded on the first getInstance() call, and INSTANCE is created once.
     */
    private static final class LandMarkEnabledInstanceHolder {
        static final LandMarkEnabledProvider INSTANCE = new LandMarkEnabledProvider();
    }
}
