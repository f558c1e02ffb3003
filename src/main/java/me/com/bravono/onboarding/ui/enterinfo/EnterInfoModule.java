/*
 * Holds the EnterInfo enabled flag, which is fixed to true, and an abstract binding that takes an
 * EnterInfoViewModel and exposes it as a ViewModel. Private constructors block instantiation from
 * outside.
 */
package me.com.bravono.onboarding.ui.enterinfo;

import androidx.lifecycle.ViewModel;

public final class EnterInfoModule {
    private EnterInfoModule() {}

    public static final class EnabledFlag {
        private EnabledFlag() {}

        public static boolean isEnabled() {
            return true;
        }
    }

    public abstract static class BindsModule {
        private BindsModule() {}

        public abstract ViewModel bind(EnterInfoViewModel vm);
    }
}
