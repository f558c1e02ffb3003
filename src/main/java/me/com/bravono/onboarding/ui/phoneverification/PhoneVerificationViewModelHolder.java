/*
 * Static slot for one PhoneVerificationViewModel, plus a public, reassignable string holding that
 * class's full name.
 */
package me.com.bravono.onboarding.ui.phoneverification;

public final class PhoneVerificationViewModelHolder {
    static PhoneVerificationViewModel currentViewModel;

    public static String viewModelClassName = "me.com.bravono.onboarding.ui.phoneverification.PhoneVerificationViewModel";
}
