/*
 * Lazily created singleton factory for the splash flag. get() boxes isEnabled(), which reads
 * SplashModule.EnabledFlag and so yields true.
 */
package me.com.bravono.onboarding.ui.splash;

public final class SplashFlagProvider implements dagger.internal.Factory {
    public static SplashFlagProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static boolean isEnabled() {
        return SplashModule.EnabledFlag.isEnabled();
    }

    @Override
    public Boolean get() {
        return isEnabled();
    }

    private static final class SingletonHolder {
        static final SplashFlagProvider INSTANCE = new SplashFlagProvider();
    }
}
