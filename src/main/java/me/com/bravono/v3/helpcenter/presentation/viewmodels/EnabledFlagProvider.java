/*
 * Supplies a Boolean read from HelpCenterViewModelModule.Enabled, which returns true. One shared
 * instance is created lazily by the holder class on the first getInstance call.
 */
package me.com.bravono.v3.helpcenter.presentation.viewmodels;

import dagger.internal.Provider;

public final class EnabledFlagProvider implements dagger.internal.Factory {

    private static final class InstanceHolder {
        static final EnabledFlagProvider INSTANCE = new EnabledFlagProvider();
    }

    public static EnabledFlagProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean isEnabled() {
        return HelpCenterViewModelModule.Enabled.isEnabled();
    }

    @Override
    public Boolean get() {
        return isEnabled();
    }
}
