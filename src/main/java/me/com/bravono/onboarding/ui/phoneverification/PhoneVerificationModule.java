/*
 * Pairs the phone-verification enabled flag, hardwired to true, with an abstract binding that
 * exposes a PhoneVerificationViewModel as a ViewModel. No outer instance can be made.
 */
package me.com.bravono.onboarding.ui.phoneverification;

import androidx.lifecycle.ViewModel;

public final class PhoneVerificationModule {
    private PhoneVerificationModule() {}

    public static final class EnabledFlag {
        private EnabledFlag() {}
        public static boolean isEnabled() {
            return true;
        }
    }

    public abstract static class BindsModule {
        private BindsModule() {}

        public abstract ViewModel bind(PhoneVerificationViewModel vm);
    }
}
