/*
 * Exposes the EnterInfo enabled flag as a Dagger factory with one lazily created instance. get()
 * boxes isEnabled(), which forwards to EnterInfoModule.EnabledFlag and so returns true.
 */
package me.com.bravono.onboarding.ui.enterinfo;

public final class EnterInfoFlagProvider implements dagger.internal.Factory {
    public static EnterInfoFlagProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static boolean isEnabled() {
        return EnterInfoModule.EnabledFlag.isEnabled();
    }

    @Override
    public Boolean get() {
        return isEnabled();
    }

    private static final class SingletonHolder {
        static final EnterInfoFlagProvider INSTANCE = new EnterInfoFlagProvider();
    }
}
