/*
 * Singleton Dagger factory for the phone-verification flag. get() boxes isEnabled(), which reads
 * PhoneVerificationModule.EnabledFlag and therefore returns true, and the instance is built lazily
 * on the first getInstance().
 */
package me.com.bravono.onboarding.ui.phoneverification;

public final class PhoneVerificationFlagProvider implements dagger.internal.Factory {
    public static PhoneVerificationFlagProvider getInstance() {
        return PhoneVerificationFlagProvider.SingletonHolder.INSTANCE;
    }

    public static boolean isEnabled() {
        return PhoneVerificationModule.EnabledFlag.isEnabled();
    }

    @Override
    public Boolean get() {
        return isEnabled();
    }

    private static final class SingletonHolder {
        static final PhoneVerificationFlagProvider INSTANCE = new PhoneVerificationFlagProvider();
    }
}
