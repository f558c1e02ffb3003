/*
 * Keeps the splash enabled flag, always true, and an abstract binding that exposes a
 * SplashViewModel as a ViewModel. Private constructors prevent outside instantiation.
 */
package me.com.bravono.onboarding.ui.splash;

import androidx.lifecycle.ViewModel;

public final class SplashModule {
    private SplashModule() {}

    public static final class EnabledFlag {
        private EnabledFlag() {}

        public static boolean isEnabled() {
            return true;
        }
    }

    public abstract static class BindsModule {
        private BindsModule() {}

        public abstract ViewModel bind(SplashViewModel vm);
    }
}
