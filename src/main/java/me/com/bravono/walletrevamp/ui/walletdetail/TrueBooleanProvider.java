/*
 * Hands out WalletDetailModule.EnabledFlag.isEnabled(), which returns true, as a boxed Boolean
 * from get(), through one shared instance.
 */
package me.com.bravono.walletrevamp.ui.walletdetail;

import dagger.internal.Provider;

public final class TrueBooleanProvider implements dagger.internal.Factory {

    public static TrueBooleanProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean isEnabled() {
        return WalletDetailModule.EnabledFlag.isEnabled();
    }

    @Override
    public Boolean get() {
        return isEnabled();
    }

    /**
     * INSTANCE is built when getInstance first loads this holder class, and class initialization
     * runs once, so every caller gets the same object.
     */
    private static final class InstanceHolder {
        static final TrueBooleanProvider INSTANCE = new TrueBooleanProvider();
    }
}
