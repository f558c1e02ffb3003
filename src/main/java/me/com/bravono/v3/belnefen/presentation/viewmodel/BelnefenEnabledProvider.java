/*
 * A factory whose get() boxes BelnefenEnabled.alwaysEnabled(), which is true.
 */
package me.com.bravono.v3.belnefen.presentation.viewmodel;

import dagger.internal.Provider;

/**
 * Provides the BelnefenEnabled flag.
 */
public final class BelnefenEnabledProvider implements dagger.internal.Factory {
    /**
     * Gets the shared instance.
     */
    public static BelnefenEnabledProvider getInstance() {
        return BelnefenEnabledInstanceHolder.INSTANCE;
    }

    public static boolean isEnabled() {
        return BelnefenViewModelModule.BelnefenEnabled.alwaysEnabled();
    }

    @Override
    public Boolean get() {
        return isEnabled();
    }

    /**
     * The holder class is initialised on the first getInstance() call, which creates INSTANCE
     * once.
     */
    private static final class BelnefenEnabledInstanceHolder {
        static final BelnefenEnabledProvider INSTANCE = new BelnefenEnabledProvider();
    }
}
