/*
 * Returns WalletTopUpAmountModule.EnabledFlag.isEnabled(), which is true, as a boxed Boolean from
 * get(), via a single shared instance.
 */
package me.com.bravono.walletrevamp.ui.wallettopup;

import dagger.internal.Provider;

public final class WalletTopUpTrueBooleanProvider implements dagger.internal.Factory {

    public static WalletTopUpTrueBooleanProvider getInstance() {
        return WalletTopUpTrueBooleanProvider.InstanceHolder.INSTANCE;
    }

    public static boolean isEnabled() {
        return WalletTopUpAmountModule.EnabledFlag.isEnabled();
    }

    @Override
    public Boolean get() {
        return isEnabled();
    }

    /**
     * INSTANCE is created when getInstance first loads this holder class; class initialization
     * runs once, so every caller receives the same object.
     */
    private static final class InstanceHolder {
        static final WalletTopUpTrueBooleanProvider INSTANCE = new WalletTopUpTrueBooleanProvider();
    }
}
