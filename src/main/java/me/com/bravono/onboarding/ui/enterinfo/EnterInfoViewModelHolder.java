/*
 * Static slot for one EnterInfoViewModel, plus a public, reassignable string naming its class.
 */
package me.com.bravono.onboarding.ui.enterinfo;

public final class EnterInfoViewModelHolder {
    static EnterInfoViewModel currentViewModel;
    public static String viewModelClassName = "me.com.bravono.onboarding.ui.enterinfo.EnterInfoViewModel";
}
