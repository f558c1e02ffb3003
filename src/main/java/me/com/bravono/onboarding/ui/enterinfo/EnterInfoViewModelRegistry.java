/*
 * Same shape as EnterInfoViewModelHolder: a package-private EnterInfoViewModel slot and a mutable
 * class-name string.
 */
package me.com.bravono.onboarding.ui.enterinfo;

public final class EnterInfoViewModelRegistry {
    static EnterInfoViewModel currentViewModel;

    public static String viewModelClassName = "me.com.bravono.onboarding.ui.enterinfo.EnterInfoViewModel";
}
