/*
 * Mirrors PhoneVerificationViewModelHolder: a package-private view model slot plus a mutable
 * class-name string.
 */
package me.com.bravono.onboarding.ui.phoneverification;

public final class PhoneVerificationViewModelRegistry {
    static PhoneVerificationViewModel currentViewModel;

    public static String viewModelClassName = "me.com.bravono.onboarding.ui.phoneverification.PhoneVerificationViewModel";
}
